package com.zenviro.app.module.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.TopicAnswerApi;
import com.zenviro.app.data.network.RequestManager;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.data.session.DraftAnswerDao;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.comment.CommentTest;
import com.zenviro.app.module.report.widget.ReportActivity;
import com.zenviro.app.module.topic.widget.TopicAnswerDetailActivity;
import com.zenviro.app.module.topic.widget.TopicAnswerEditActivity;
import com.zenviro.app.module.topic.widget.TopicDetailActivity;
import com.zenviro.app.module.user.widget.login.UserLoginActivity;
import com.zenviro.app.module.works.widget.WriteTopicActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TopicTest extends BackendTest {

    static int addTopic(String title, String body) throws Exception {
        return call(cb -> new BlogEditApi().addTopic(title, Arrays.asList("talk"), body, null, cb))
                .getInfo().optInt("id");
    }

    static int addAnswer(int topic, String body) throws Exception {
        return call(cb -> new TopicAnswerApi().addTopicAnswer(topic, body, null, cb)).getInfo().optInt("id");
    }

    static JSONArray answers(int topic) throws Exception {
        return call(cb -> new TopicAnswerApi().loadTopicAnswers(true, topic, 1, cb)).getList();
    }

    static <T extends Activity> T open(Class<T> screen, String key, int id) {
        Intent intent = new Intent(RuntimeEnvironment.application, screen);
        intent.putExtra(key, id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Whether a shown TextView under the view holds the text. */
    static boolean holds(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the list, scrolled to its end, shows the text. */
    static boolean listShows(Activity a, String text) {
        CommentTest.row(a, "\u0000");
        return holds(CommentTest.find(a.getWindow().getDecorView()), text);
    }

    /** The topic screen loads at create and again at start: drops replies a test ends before. */
    @After
    public void dropLateReplies() throws Exception {
        queue().cancelAll(request -> true);
    }

    static RequestQueue queue() throws Exception {
        Field queue = RequestManager.class.getDeclaredField("queue");
        queue.setAccessible(true);
        return (RequestQueue) queue.get(RequestManager.getInstance());
    }

    static java.util.Set<?> inFlight() throws Exception {
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        return (java.util.Set<?>) current.get(queue());
    }

    /** Replies to earlier tests' requests never come back once their looper is gone. */
    @Before
    public void forgetEarlierRequests() throws Exception {
        java.util.Set<?> requests = inFlight();
        synchronized (requests) {
            requests.clear();
        }
    }

    /** Whether no request is in flight, so the second load at start can't overwrite later changes. */
    static boolean settled() throws Exception {
        java.util.Set<?> requests = inFlight();
        synchronized (requests) {
            return requests.isEmpty();
        }
    }

    @Test
    public void aTopicPageShowsTheTopicAndItsAnswers() throws Exception {
        signUp("topicasker@example.com", "TopicAsker");
        int topic = addTopic("Best river", "<p>Which river is the best?</p>");
        signUp("topicanswerer@example.com", "TopicAnswerer");
        addAnswer(topic, "<p>The long one</p>");
        final TopicDetailActivity a = open(TopicDetailActivity.class, "topicId", topic);
        final View root = a.getWindow().getDecorView();
        waitFor(() -> holds(root, "All answers (1)"));
        assertEquals("Best river", text(a, R.id.tv_title));
        assertTrue(holds(root, "Which river is the best?"));
        assertTrue(listShows(a, "The long one"));
        assertTrue(shows(CommentTest.find(root), "The long one"));
        assertEquals(root.getWidth(), ((View) a.findViewById(R.id.tv_hot).getParent()).getWidth());
        assertEquals("See my answer", text(a, R.id.tv_discuss));
    }

    @Test
    public void joiningTheDiscussionPostsAnAnswerThatShowsOnTheTopic() throws Exception {
        signUp("topicasker2@example.com", "TopicAsker2");
        final int topic = addTopic("Best lake", "<p>Which lake?</p>");
        signUp("topicjoiner@example.com", "TopicJoiner");
        final TopicDetailActivity a = open(TopicDetailActivity.class, "topicId", topic);
        waitFor(() -> "Best lake".equals(text(a, R.id.tv_title)) && settled());
        assertEquals("Join the discussion", text(a, R.id.tv_discuss));
        a.findViewById(R.id.tv_discuss).performClick();
        TopicAnswerEditActivity edit = follow(a, TopicAnswerEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_answer)).setText("The blue one");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(edit::isFinishing);
        waitFor(() -> listShows(a, "The blue one"));
        assertEquals("See my answer", text(a, R.id.tv_discuss));
        assertEquals(1, answers(topic).length());
    }

    @Test
    public void leavingAnUnsentAnswerKeepsItAsADraft() throws Exception {
        signUp("topicasker3@example.com", "TopicAsker3");
        final int topic = addTopic("Best hill", "<p>Which hill?</p>");
        signUp("topicdrafter@example.com", "TopicDrafter");
        TopicAnswerEditActivity edit = open(TopicAnswerEditActivity.class, TopicAnswerEditActivity.EXTRA_TOPIC_ID, topic);
        ((EditText) edit.findViewById(R.id.et_answer)).setText("The green one");
        edit.onBackPressed();
        assertTrue(new DraftAnswerDao(edit).findByTopic(topic).getAnswer().contains("The green one"));
        TopicAnswerEditActivity again = open(TopicAnswerEditActivity.class, TopicAnswerEditActivity.EXTRA_TOPIC_ID, topic);
        assertTrue(text(again, R.id.et_answer).contains("The green one"));
    }

    @Test
    public void theAnswererEditsTheAnswerAndTheAnswerPageReloads() throws Exception {
        signUp("topicasker4@example.com", "TopicAsker4");
        final int topic = addTopic("Best sea", "<p>Which sea?</p>");
        signUp("topiceditor@example.com", "TopicEditor");
        final int answer = addAnswer(topic, "<p>The north one</p>");
        final TopicAnswerDetailActivity a = open(TopicAnswerDetailActivity.class,
                TopicAnswerDetailActivity.EXTRA_ANSWER_ID, answer);
        waitFor(() -> holds(a.getWindow().getDecorView(), "The north one"));
        assertEquals("Best sea", text(a, R.id.tv_title));
        menu(a, R.id.btn_reedit);
        TopicAnswerEditActivity edit = follow(a, TopicAnswerEditActivity.class);
        assertTrue(text(edit, R.id.et_answer).contains("The north one"));
        ((EditText) edit.findViewById(R.id.et_answer)).setText("The south one");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(edit::isFinishing);
        waitFor(() -> holds(a.getWindow().getDecorView(), "The south one"));
        assertTrue(answers(topic).getJSONObject(0).optString("cont").contains("The south one"));
    }

    @Test
    public void theAnswererDeletesTheAnswerAndMayJoinAgain() throws Exception {
        signUp("topicasker5@example.com", "TopicAsker5");
        final int topic = addTopic("Best bay", "<p>Which bay?</p>");
        signUp("topicdeleter@example.com", "TopicDeleter");
        addAnswer(topic, "<p>The west one</p>");
        Intent intent = new Intent(RuntimeEnvironment.application, TopicDetailActivity.class).putExtra("topicId", topic);
        ActivityController<TopicDetailActivity> screen = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup();
        final TopicDetailActivity a = screen.get();
        waitFor(() -> listShows(a, "The west one") && "See my answer".equals(text(a, R.id.tv_discuss)));
        a.findViewById(R.id.tv_discuss).performClick();
        screen.pause().stop();
        final TopicAnswerDetailActivity detail = follow(a, TopicAnswerDetailActivity.class);
        waitFor(() -> holds(detail.getWindow().getDecorView(), "The west one"));
        menu(detail, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(detail::isFinishing);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, answers(topic).length());
        screen.restart().resume();
        waitFor(() -> listShows(a, "All answers (0)"));
        assertEquals("Join the discussion", text(a, R.id.tv_discuss));
    }

    @Test
    public void joiningWhileSignedOutOpensTheLogin() throws Exception {
        signUp("topicasker6@example.com", "TopicAsker6");
        final int topic = addTopic("Best cave", "<p>Which cave?</p>");
        UserSession.logout();
        final TopicDetailActivity a = open(TopicDetailActivity.class, "topicId", topic);
        waitFor(() -> "Best cave".equals(text(a, R.id.tv_title)));
        a.findViewById(R.id.tv_discuss).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAskerEditsTheTopicThenDeletesItAfterConfirming() throws Exception {
        signUp("topicasker7@example.com", "TopicAsker7");
        final int topic = addTopic("Best dune", "<p>Which dune?</p>");
        final TopicDetailActivity a = open(TopicDetailActivity.class, "topicId", topic);
        waitFor(() -> "Best dune".equals(text(a, R.id.tv_title)));
        menu(a, R.id.btn_reedit);
        WriteTopicActivity edit = follow(a, WriteTopicActivity.class);
        assertEquals("Best dune", text(edit, R.id.et_title));
        ((EditText) edit.findViewById(R.id.et_title)).setText("Highest dune");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(edit::isFinishing);
        waitFor(() -> "Highest dune".equals(text(a, R.id.tv_title)));
        menu(a, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(a::isFinishing);
        try {
            call(cb -> new BlogEditApi().getTopicDetail(topic, cb));
            throw new IllegalStateException("the topic is still there");
        } catch (AssertionError gone) {
            assertTrue(gone.getMessage().contains("no longer exists"));
        }
    }

    @Test
    public void answersAreLikedAfterSigningInAndTopicsCollectedAndReported() throws Exception {
        signUp("topicasker8@example.com", "TopicAsker8");
        final int topic = addTopic("Best cliff", "<p>Which cliff?</p>");
        final int answer = addAnswer(topic, "<p>The white one</p>");
        UserSession.logout();
        final TopicAnswerDetailActivity a = open(TopicAnswerDetailActivity.class,
                TopicAnswerDetailActivity.EXTRA_ANSWER_ID, answer);
        waitFor(() -> "Like 0".equals(text(a, R.id.tv_like)));
        a.findViewById(R.id.tv_like).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        signUp("topicliker@example.com", "TopicLiker");
        a.findViewById(R.id.tv_like).performClick();
        waitFor(() -> "Liked 1".equals(text(a, R.id.tv_like)));
        final TopicDetailActivity t = open(TopicDetailActivity.class, "topicId", topic);
        waitFor(() -> "Best cliff".equals(text(t, R.id.tv_title)));
        menu(t, R.id.btn_collect);
        waitFor(() -> "Collected".equals(ShadowToast.getTextOfLatestToast()));
        menu(t, R.id.btn_report);
        Intent report = shadowOf(t).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(topic, report.getIntExtra(ReportActivity.EXTRA_ID, 0));
    }

    @Test
    public void theAnswerPageShowsTheAnswerAgainAfterItIsRecreated() throws Exception {
        signUp("topicasker9@example.com", "TopicAsker9");
        final int topic = addTopic("Best brook", "<p>Which brook?</p>");
        final int answer = addAnswer(topic, "<p>The quick one</p>");
        Intent intent = new Intent(RuntimeEnvironment.application, TopicAnswerDetailActivity.class)
                .putExtra(TopicAnswerDetailActivity.EXTRA_ANSWER_ID, answer);
        ActivityController<TopicAnswerDetailActivity> screen = Robolectric.buildActivity(TopicAnswerDetailActivity.class, intent).setup();
        waitFor(() -> holds(screen.get().getWindow().getDecorView(), "The quick one"));
        screen.recreate();
        waitFor(() -> holds(screen.get().getWindow().getDecorView(), "The quick one"));
    }

    @Test
    public void anAnswerWithoutItsTopicIsDeletedAndTheScreenCloses() throws Exception {
        signUp("topicasker10@example.com", "TopicAsker10");
        final int topic = addTopic("Best pond", "<p>Which pond?</p>");
        final int answer = addAnswer(topic, "<p>The still one</p>");
        final TopicAnswerDetailActivity a = open(TopicAnswerDetailActivity.class,
                TopicAnswerDetailActivity.EXTRA_ANSWER_ID, answer);
        waitFor(() -> holds(a.getWindow().getDecorView(), "The still one"));
        JSONObject reply = call(cb -> new TopicAnswerApi().loadTopicAnswerDetail(answer, cb)).getInfo();
        reply.remove("topic");
        a.showAnswer(ModelParser.parseTopicAnswer(reply));
        menu(a, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(a::isFinishing);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }
}

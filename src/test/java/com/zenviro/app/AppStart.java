/*
 * Drives the app from its loading screen to the main screen and records what each screen shows,
 * without asserting anything. start first creates one account and one blog through the API classes
 * and signs out. It then builds LoadingActivity, advances the main looper so that screen starts
 * its next activity, and builds MainActivity from that intent. Each page of the main pager, and
 * then the second page of the home tab's inner pager, goes to show. show prints the visible texts
 * through printTexts and draws the window into a PNG named after the step.
 */
package com.zenviro.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.main.LoadingActivity;
import com.zenviro.app.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The start: runs the app from its launcher activity against the backend stand-in, and for each
 * screen it reaches prints the visible texts and saves a PNG under target/screens. Run it with
 * mvn test -Dtest=AppStart; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends BackendTest {
    @Test
    public void start() throws Exception {
        // One writer and a blog, made through the app's calls, so the Recommend page has rows.
        signUp("writer@example.com", "First Writer");
        // call blocks until the reply arrives and fails the test on an error, so the blog exists
        // before the session is dropped.
        call(cb -> new BlogEditApi().addBlog(1, false, 0, "Morning walk", Arrays.asList("walk"),
                "<p>Out before the sun</p>", null, cb));
        // Signing out after the data is made means the launch below runs as a signed-out user.
        UserSession.logout();
        Activity launch = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        show("launch", launch);
        // A second of looper time lets the loading screen's posted or delayed work run, so the
        // activity it starts can be read next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(launch).getNextStartedActivity();
        // Building from the captured intent hands MainActivity whatever extras the loading screen
        // put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        String[] tabs = {"home", "topic", "find", "me"};
        for (int i = 0; i < tabs.length; i++) {
            pager.setCurrentItem(i, false);
            // The real sleep gives work off the main thread time to answer, and the idle that
            // follows delivers those replies before the screenshot.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show("main-" + tabs[i], main);
        }
        pager.setCurrentItem(0, false);
        // The outer pager shares the id R.id.viewpager, and findViewById on the activity returns
        // it first. Searching from the tab layout's parent reaches the home page's own pager
        // instead, whose index 1 is the page saved as recommend.
        View home = (View) main.findViewById(R.id.tab_layout).getParent();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("main-home-recommend", main);
    }

    /**
     * The decor view must already be laid out, because Bitmap.createBitmap throws on a zero width
     * or height. The file target/screens/<name>.png is overwritten if a step name repeats.
     */
    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first in child order. A view that is not shown stops the walk of its
     * whole subtree. A TextView is printed only if it has text and getGlobalVisibleRect finds part
     * of it on screen, so text on an off-screen pager page is skipped.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

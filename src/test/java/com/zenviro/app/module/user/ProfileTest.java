/*
 * Exercises the profile editor against the server that the base test class reaches. Each test
 * signs up a fresh account so that UserSession holds a logged-in user, builds UserProfileActivity
 * through Robolectric, and drives its fields and dialogs. It then checks both the server copy,
 * fetched by detail, and the cached session user. The save button tv_right closes the screen on
 * success, so the tests wait on isFinishing before reading server state; a refused change shows up
 * as a toast instead.
 */
package com.zenviro.app.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.main.MainActivity;
import com.zenviro.app.module.user.widget.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends BackendTest {
    /**
     * Reads the member record from the server and parses it with the app's own parser, so
     * assertions see what was stored rather than what the screen shows.
     */
    static User detail(int id) throws Exception {
        ApiResponse r = call(cb -> new MemberApi().getMemberDetail(id, cb));
        return ModelParser.parseUserJson(r.getInfo().toString());
    }

    @Test
    public void nameSexBirthdayAndDescriptionAreSaved() throws Exception {
        signUp("profile1@example.com", "Profile One");
        final UserProfileActivity a = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // A new account starts with an empty introduction, so the typed text becomes the field's
        // whole content.
        assertEquals("", ((EditText) a.findViewById(R.id.et_intro)).getText().toString());
        type(a, R.id.et_nickname, "Profile Renamed");
        type(a, R.id.et_intro, "Walks by the river");
        a.findViewById(R.id.ll_sex).performClick();
        // Item 1 of the sex chooser is the choice expected to be stored as "F".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        a.findViewById(R.id.ll_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 here is May; the expected birthday below
        // passes 5 for the same date.
        picker.updateDate(2001, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the picker's date callback reaches the screen before save is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);

        User saved = detail(UserSession.getUserId());
        assertEquals("Profile Renamed", saved.getNickname());
        assertEquals("Walks by the river", saved.getDescription());
        assertEquals("F", saved.getSex());
        // The expected value is built from the app's own time_birthday format with 2001, 5, 20, so
        // the check does not depend on that format's separators.
        assertEquals(a.getString(R.string.time_birthday, 2001, 5, 20), saved.getBirthday());
        // The session copy must change as well as the server copy.
        assertEquals("Profile Renamed", UserSession.getUser().getNickname());
    }

    @Test
    public void aSavedNameReachesTheOpenMeTab() throws Exception {
        signUp("profile4@example.com", "Profile Four");
        // The Me tab is built before the edit and its name view is kept, so the final assertion
        // proves this already open view is refreshed.
        View me = MeTabTest.meTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        final TextView name = (TextView) me.findViewById(R.id.tv_name);
        assertEquals("Profile Four", name.getText().toString());
        final UserProfileActivity a = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        type(a, R.id.et_nickname, "Profile Fourth");
        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);
        assertEquals("Profile Fourth", name.getText().toString());
    }

    @Test
    public void aTakenNicknameShowsTheServersMessage() throws Exception {
        signUp("profile2@example.com", "Profile Two");
        // The second sign-up becomes the session user, who then tries to take the first account's
        // nickname.
        signUp("profile3@example.com", "Profile Three");
        final UserProfileActivity a = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        type(a, R.id.et_nickname, "Profile Two");
        a.findViewById(R.id.tv_right).performClick();
        // The refusal is only visible as a toast, so the test waits for any toast, checks that its
        // text is the server's message, and checks that the editor stayed open.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This nickname is taken", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aPickedAndCroppedPictureBecomesTheAvatar() throws Exception {
        signUp("avatar1@example.com", "Avatar One");
        final UserProfileActivity a = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        a.findViewById(R.id.iv_camera).performClick();
        // Item 0 of the avatar chooser picks from the gallery and must start an ACTION_PICK
        // intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A content Uri is returned as the picked image, and the activity must answer by starting
        // the crop intent.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries a small bitmap in the "data" extra; its upload ends with a
        // non-empty avatar on the session user.
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        waitFor(() -> UserSession.getUser().getAvatar() != null && !UserSession.getUser().getAvatar().isEmpty());
        // The avatar held in the session must equal the one the server returns for the same user.
        assertEquals(UserSession.getUser().getAvatar(), detail(UserSession.getUserId()).getAvatar());
    }
}

/*
 * Exercises the login activity's sign-in, registration with a code typed into four boxes, the
 * resend countdown and both password reset paths. Each flow is chosen by the fragment type that
 * openLogin passes in, or by switching forms with a button on the open screen. openLogin and
 * typeCode are shared with AccountTest, and register takes a fresh sign-up to the code screen.
 * Results are checked on screen and, where a password was set or changed, by signing in again
 * through MemberApi.
 */
package com.zenviro.app.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.main.MainActivity;
import com.zenviro.app.module.user.widget.login.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTest {
    /**
     * Puts the screen to show in the FRAGMENT_TYPE_KEY extra, runs the activity through setup,
     * then runs the queued main-looper tasks so the fragment's views exist before the caller looks
     * them up.
     */
    static UserLoginActivity openLogin(int type) {
        Intent i = new Intent();
        i.putExtra(UserLoginActivity.FRAGMENT_TYPE_KEY, type);
        UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Signed out, fills in the register form and sends it, and waits for the code screen. */
    static UserLoginActivity register(String account, String name) throws Exception {
        // The password is fixed at pw1234; the wait ends once finish_register_btn exists, the
        // button of the code screen.
        UserSession.logout();
        final UserLoginActivity a = openLogin(UserLoginActivity.TYPE_REGISTER);
        type(a, R.id.et_account, account);
        type(a, R.id.et_nickname, name);
        type(a, R.id.et_password, "pw1234");
        a.findViewById(R.id.btn_register).performClick();
        waitFor(() -> a.findViewById(R.id.finish_register_btn) != null);
        return a;
    }

    /**
     * Types one character per box from the first four characters of code: for "4821" the boxes get
     * 4, 8, 2 and 1. A shorter code makes substring throw StringIndexOutOfBoundsException, and
     * characters past the fourth are ignored.
     */
    static void typeCode(Activity a, String code) {
        int[] ids = {R.id.first_number_tv, R.id.second_number_tv, R.id.third_number_tv, R.id.forth_number_tv};
        for (int i = 0; i < ids.length; i++) {
            type(a, ids[i], code.substring(i, i + 1));
        }
    }

    @Test
    public void signInStoresTheSessionAndTheMeTabShowsTheName() throws Exception {
        signUp("login1@example.com", "Login One");
        UserSession.logout();
        final UserLoginActivity login = openLogin(UserLoginActivity.TYPE_LOGIN);
        type(login, R.id.et_account, "login1@example.com");
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("Login One", UserSession.getUser().getNickname());

        // The me tab is page 3 of the main pager; ll_personal is its signed-in header, so waiting
        // until it is shown also waits for the page to load the user.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        waitFor(() -> main.findViewById(R.id.ll_personal).isShown());
        assertEquals("Login One", ((TextView) main.findViewById(R.id.ll_personal)
                .findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        signUp("login2@example.com", "Login Two");
        UserSession.logout();
        UserLoginActivity login = openLogin(UserLoginActivity.TYPE_LOGIN);
        type(login, R.id.et_account, "login2@example.com");
        type(login, R.id.et_password, "nope");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen shows the server's message unchanged, keeps the user signed out and
        // stays open.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithTheSentCodeSignsIn() throws Exception {
        UserSession.logout();
        final UserLoginActivity a = openLogin(UserLoginActivity.TYPE_LOGIN);
        // On the sign-in form btn_register switches to the register form; after idle the same id
        // finds that form's own send button, clicked below.
        a.findViewById(R.id.btn_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(a, R.id.et_account, "reg1@example.com");
        type(a, R.id.et_nickname, "Reg One");
        type(a, R.id.et_password, "pw1234");
        a.findViewById(R.id.btn_register).performClick();
        waitFor(() -> a.findViewById(R.id.finish_register_btn) != null);
        // The code comes from what the server stored for this address, not from anything on
        // screen.
        typeCode(a, backend.lastCode("reg1@example.com"));
        a.findViewById(R.id.finish_register_btn).performClick();
        waitFor(a::isFinishing);
        assertEquals("Reg One", UserSession.getUser().getNickname());
        UserSession.logout();
        // Signing in through the API confirms the account was saved with the password typed in the
        // form.
        call(cb -> new MemberApi().login("reg1@example.com", "pw1234", cb));
    }

    @Test
    public void resendingTheCodeStartsTheCountdownAndTheNewCodeRegisters() throws Exception {
        final UserLoginActivity a = register("reg3@example.com", "Reg Three");
        // Resend hides its link and shows the countdown text; after 1000 ms of main-looper time
        // the text reads 59.
        a.findViewById(R.id.resend_code_tv).performClick();
        final TextView countdown = (TextView) a.findViewById(R.id.resend_time_notice_tv);
        waitFor(countdown::isShown);
        assertFalse(a.findViewById(R.id.resend_code_tv).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals(a.getString(R.string.user_resend_countdown, 59), countdown.getText().toString());
        // lastCode is read after the resend, so it is the newest code; finishing with it shows the
        // resent code is the one accepted.
        typeCode(a, backend.lastCode("reg3@example.com"));
        a.findViewById(R.id.finish_register_btn).performClick();
        waitFor(a::isFinishing);
        assertEquals("Reg Three", UserSession.getUser().getNickname());
    }

    @Test
    public void withBothAnEmailAndAPhoneTheResetScreenLetsOnePick() throws Exception {
        signUp("both1@example.com", "Both One");
        // Binding a phone through the API gives the account both an email and a phone; saving the
        // returned info as the session lets the reset screen see both.
        call(cb -> new MemberApi().sendBindCode("13900000003", cb));
        UserSession.saveUser(call(cb -> new MemberApi().bindAccount("13900000003",
                backend.lastCode("13900000003"), cb)).getInfo().toString());
        final UserLoginActivity a = openLogin(UserLoginActivity.TYPE_RESET_PWD);
        EditText mail = (EditText) a.findViewById(R.id.mail);
        assertTrue(a.findViewById(R.id.radiogroup).isShown());
        // With both present the radio group is shown and the phone number fills the field first;
        // picking the email button swaps in the email.
        assertEquals("13900000003", mail.getText().toString());
        a.findViewById(R.id.rb_email).performClick();
        assertEquals("both1@example.com", mail.getText().toString());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        final UserLoginActivity a = register("reg2@example.com", "Reg Two");
        String code = backend.lastCode("reg2@example.com");
        // Picks a code sure to differ from the real one in its first digit: for a sent code 1573
        // the test types 2222, for 9041 it types 1111.
        typeCode(a, code.charAt(0) == '1' ? "2222" : "1111");
        a.findViewById(R.id.finish_register_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong or expired verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void forgotPasswordResetsItWithTheSentCode() throws Exception {
        signUp("reset1@example.com", "Reset One");
        UserSession.logout();
        final UserLoginActivity a = openLogin(UserLoginActivity.TYPE_LOGIN);
        // Forgot-password switches the same activity to the reset form instead of starting a new
        // one.
        a.findViewById(R.id.btn_forgot_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(a, R.id.mail, "reset1@example.com");
        a.findViewById(R.id.get_verify_code_btn).performClick();
        waitFor(() -> backend.lastCode("reset1@example.com") != null);
        type(a, R.id.verification_code, backend.lastCode("reset1@example.com"));
        type(a, R.id.password, "newpass");
        a.findViewById(R.id.reset_password).performClick();
        // A successful reset returns to the sign-in form rather than finishing the activity, so
        // the test waits for et_account to be shown again.
        waitFor(() -> a.findViewById(R.id.et_account) != null && a.findViewById(R.id.et_account).isShown());
        UserSession.logout();
        call(cb -> new MemberApi().login("reset1@example.com", "newpass", cb));
    }
}

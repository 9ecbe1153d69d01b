/*
 * Drives the login, account and bind screens to check first social sign-ins, joining an existing
 * account, changing the password, and binding or unbinding email, phone and social rows. The
 * static helpers build on LoginTest.openLogin. socialChoice clicks a social button and waits for
 * the choice dialog. joinOld chains that dialog with the bind form to attach a QQ sign-in to an
 * existing account. Before each test, the UMShareAPI singleton field is nulled by reflection.
 * Verification codes are read from backend.lastCode rather than from the screen.
 */
package com.zenviro.app.module.user;

import static com.zenviro.app.module.user.LoginTest.openLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.user.widget.UserAccountActivity;
import com.zenviro.app.module.user.widget.UserBindAccountActivity;
import com.zenviro.app.module.user.widget.login.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends BackendTest {
    /** Each test signs in from a fresh device: the sign-in stand-in keeps one open id per platform. */
    @Before
    public void freshDevice() throws Exception {
        // The field is private and static, so setAccessible is needed, and set(null, null) clears
        // it for the whole test JVM; if the library has no field of this name, getDeclaredField
        // throws NoSuchFieldException and every test here fails in setup.
        Field instance = UMShareAPI.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Runs every task queued on the main looper, so effects of a click that are posted rather than
     * run at once are in place before the next lookup or assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a social sign-in on the login screen and waits for the bind-choice dialog. */
    static Dialog socialChoice(final UserLoginActivity a, int button) throws Exception {
        // The dialog showing before the click is remembered so the wait only ends on a new dialog,
        // not one left from an earlier step; the btn_ok check makes sure it is the choice dialog
        // with its buttons in place.
        final Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Signed out, signs in with QQ for the first time and joins an old account with the password. */
    static UserLoginActivity joinOld(String account, String password) throws Exception {
        // The OK button of the choice dialog picks joining an existing account (the cancel button,
        // used in other tests, leads to the new-account form); idle lets the bind form appear
        // before its fields are typed.
        UserSession.logout();
        final UserLoginActivity a = openLogin(UserLoginActivity.TYPE_LOGIN);
        socialChoice(a, R.id.btn_login_qq).findViewById(R.id.btn_ok).performClick();
        idle();
        type(a, R.id.et_account, account);
        type(a, R.id.et_password, password);
        // Returns right after the click without waiting, so each caller decides whether to wait
        // for the screen to finish or for an error toast.
        a.findViewById(R.id.btn_bind).performClick();
        return a;
    }

    @Test
    public void aFirstSocialSignInCanMakeANewNamedAccount() throws Exception {
        UserSession.logout();
        final UserLoginActivity a = openLogin(UserLoginActivity.TYPE_LOGIN);
        // Cancel on the choice dialog leads to the new-account form, whose name field is
        // pre-filled with a weixin_ prefix that the test then overwrites.
        socialChoice(a, R.id.btn_login_wechat).findViewById(R.id.btn_cancel).performClick();
        idle();
        EditText name = (EditText) a.findViewById(R.id.et_name);
        assertTrue(name.getText().toString().startsWith("weixin_"));
        name.setText("Social New");
        a.findViewById(R.id.btn_bind).performClick();
        waitFor(a::isFinishing);
        assertEquals("Social New", UserSession.getUser().getNickname());
        assertNotNull(UserSession.getUser().getWeixinUser());

        UserSession.logout();
        // The second WeChat sign-in in the same test gets no choice dialog: the click alone
        // finishes the screen, signed in as the account made above.
        final UserLoginActivity again = openLogin(UserLoginActivity.TYPE_LOGIN);
        again.findViewById(R.id.btn_login_wechat).performClick();
        waitFor(again::isFinishing);
        assertEquals("Social New", UserSession.getUser().getNickname());
    }

    @Test
    public void aFirstSocialSignInCanJoinAnOldAccount() throws Exception {
        // The login tests sign in with secret1 after signUp, so that is the password joinOld gives
        // to attach QQ to this account; joinOld logs out first.
        signUp("old1@example.com", "Old One");
        final UserLoginActivity a = joinOld("old1@example.com", "secret1");
        waitFor(a::isFinishing);
        assertEquals("Old One", UserSession.getUser().getNickname());
        assertNotNull(UserSession.getUser().getQqUser());
    }

    @Test
    public void aSocialOnlyUserCanNeitherSetAPasswordNorUnbindTheirOnlySignIn() throws Exception {
        UserSession.logout();
        final UserLoginActivity a = openLogin(UserLoginActivity.TYPE_LOGIN);
        socialChoice(a, R.id.btn_login_sina).findViewById(R.id.btn_cancel).performClick();
        idle();
        ((EditText) a.findViewById(R.id.et_name)).setText("Social Only");
        a.findViewById(R.id.btn_bind).performClick();
        waitFor(a::isFinishing);
        // The account screen is built only after the login screen finished, so it reads a session
        // whose only sign-in is Weibo and which has no password.
        final UserAccountActivity account = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        String tip = account.getString(R.string.user_account_bind_account_tip);
        // With no password the row shows the bind-account tip as a toast and starts no activity,
        // instead of opening the password screen.
        account.findViewById(R.id.tv_pwd).performClick();
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(account).getNextStartedActivity());
        // Clearing the last toast makes the next assertion prove that the Weibo row raised its own
        // toast rather than seeing the one above.
        ShadowToast.reset();
        account.findViewById(R.id.view_sina).performClick();
        idle();
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        // The Weibo sign-in is still attached: removing the only way to sign in is refused with
        // the same tip.
        assertNotNull(UserSession.getUser().getWeiboUser());
    }

    @Test
    public void thePasswordRowChangesThePasswordWithASentCode() throws Exception {
        signUp("pwd1@example.com", "Pwd One");
        // Binding a WeChat id through the API gives this email account a social sign-in next to
        // its password; the password row then reads user_account_modify_pwd.
        call(cb -> new com.zenviro.app.data.api.MemberApi().bindThird(socialUser("weixin", "pwd1-open"), cb));
        // saveUser replaces the stored session with the server's member detail, so the account
        // screen built next reads the user with the new binding.
        UserSession.saveUser(call(cb -> new com.zenviro.app.data.api.MemberApi()
                .getMemberDetail(UserSession.getUserId(), cb)).getInfo().toString());
        final UserAccountActivity account = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        assertEquals(account.getString(R.string.user_account_modify_pwd),
                ((TextView) account.findViewById(R.id.tv_pwd)).getText().toString());
        account.findViewById(R.id.tv_pwd).performClick();
        // follow takes the activity started by the click; the reset form opens with the account's
        // email filled in and locked, so only the code and new password are typed.
        final UserLoginActivity reset = follow(account, UserLoginActivity.class);
        idle();
        EditText mail = (EditText) reset.findViewById(R.id.mail);
        assertEquals("pwd1@example.com", mail.getText().toString());
        assertFalse(mail.isEnabled());
        reset.findViewById(R.id.get_verify_code_btn).performClick();
        waitFor(() -> backend.lastCode("pwd1@example.com") != null);
        type(reset, R.id.verification_code, backend.lastCode("pwd1@example.com"));
        type(reset, R.id.password, "changed1");
        reset.findViewById(R.id.reset_password).performClick();
        waitFor(reset::isFinishing);
        // Signing in through the API with the new password is the real check; call is relied on to
        // fail the test when the server refuses, as MeTabTest shows it does with an
        // AssertionError.
        call(cb -> new com.zenviro.app.data.api.MemberApi().login("pwd1@example.com", "changed1", cb));
    }

    /**
     * Builds the social user sent to bindThird; type and open id identify the binding, the name
     * repeats the open id, and the icon and sex hold fixed placeholder values.
     */
    static com.zenviro.app.data.bean.SocialUser socialUser(String type, String openId) {
        com.zenviro.app.data.bean.SocialUser u = new com.zenviro.app.data.bean.SocialUser();
        u.setType(type);
        u.setOpenId(openId);
        u.setName(openId);
        u.setIcon("");
        u.setSex("0");
        return u;
    }

    @Test
    public void joiningAnOldAccountWithAWrongPasswordShowsTheServersMessage() throws Exception {
        signUp("old2@example.com", "Old Two");
        final UserLoginActivity a = joinOld("old2@example.com", "wrong");
        // The toast text is the server's own message, shown unchanged; after the refusal the
        // screen stays open and no session is saved.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void bindingAnEmailWithTheSentCodeShowsItOnTheAccountScreen() throws Exception {
        // The account is made with a phone number as its login, so the email row is the one left
        // to bind.
        signUp("13900000001", "Phone One");
        final UserAccountActivity account = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        account.findViewById(R.id.ll_email).performClick();
        final UserBindAccountActivity bind = follow(account, UserBindAccountActivity.class);
        // The email row opens the bind screen with an email input type; the phone row in the next
        // test opens the same activity for a phone number.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) bind.findViewById(R.id.account)).getInputType());
        type(bind, R.id.account, "phone1@example.com");
        bind.findViewById(R.id.get_verify_code_btn).performClick();
        // A code exists only once the send request reaches the server, so the test waits for it
        // before typing.
        waitFor(() -> backend.lastCode("phone1@example.com") != null);
        type(bind, R.id.verification_code, backend.lastCode("phone1@example.com"));
        bind.findViewById(R.id.btn_ok).performClick();
        waitFor(bind::isFinishing);
        // The account screen opened before the bind shows the new email once the bind screen
        // finishes, without being rebuilt.
        assertEquals("phone1@example.com",
                ((TextView) account.findViewById(R.id.tv_email)).getText().toString());
    }

    @Test
    public void thePhoneRowRefusesAnEmailAndBindsAPhone() throws Exception {
        signUp("phone2@example.com", "Phone Two");
        final UserAccountActivity account = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        account.findViewById(R.id.ll_phone).performClick();
        final UserBindAccountActivity bind = follow(account, UserBindAccountActivity.class);
        // An email typed into the phone form is refused before any request: a toast shows and no
        // code is ever stored for that address.
        type(bind, R.id.account, "phone3@example.com");
        bind.findViewById(R.id.get_verify_code_btn).performClick();
        assertEquals(bind.getString(R.string.user_error_phone), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastCode("phone3@example.com"));
        // Typing over the same field replaces the rejected email with a phone number, which passes
        // the check and gets a code.
        type(bind, R.id.account, "13900000002");
        bind.findViewById(R.id.get_verify_code_btn).performClick();
        waitFor(() -> backend.lastCode("13900000002") != null);
        type(bind, R.id.verification_code, backend.lastCode("13900000002"));
        bind.findViewById(R.id.btn_ok).performClick();
        waitFor(bind::isFinishing);
        assertEquals("13900000002", ((TextView) account.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void aSocialAccountIsBoundAndUnboundFromTheAccountScreen() throws Exception {
        signUp("sina1@example.com", "Sina One");
        final UserAccountActivity account = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        final TextView row = (TextView) account.findViewById(R.id.tv_sina);
        // An unbound social row shows user_social_unbind; one click binds Weibo and shows a sina_
        // name, a second click unbinds; unlike the social-only user, this account keeps its email
        // password, so the unbind is allowed.
        final String unbound = account.getString(R.string.user_social_unbind);
        assertEquals(unbound, row.getText().toString());
        account.findViewById(R.id.view_sina).performClick();
        waitFor(() -> row.getText().toString().startsWith("sina_"));
        assertNotNull(UserSession.getUser().getWeiboUser());

        account.findViewById(R.id.view_sina).performClick();
        waitFor(() -> unbound.equals(row.getText().toString()));
        assertNull(UserSession.getUser().getWeiboUser());
    }
}

/*
 * Drives the settings screen under Robolectric. The notify switch is toggled and checked both in
 * SettingPrefs and in a second, freshly built screen, which must restore it. A cache file is
 * written before setup so that clearing the cache deletes it and changes the shown size. Logout
 * goes through a confirmation dialog and ends the session. A signed-out user does not see the
 * logout entry.
 */
package com.zenviro.app.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.SettingPrefs;
import com.zenviro.app.data.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends BackendTest {
    @Test
    public void theNotifySwitchIsSavedAndShownNextTime() {
        // Reading the stored value first lets the test toggle it whichever way it starts.
        boolean before = SettingPrefs.isNotifyEnabled();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.sb_notify).performClick();
        assertEquals(!before, SettingPrefs.isNotifyEnabled());
        // A new activity instance must take the switch state from the saved setting, not from the
        // screen that changed it.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(!before, ((SwitchButton) again.findViewById(R.id.sb_notify)).isChecked());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsTheNewSize() throws Exception {
        File cached = new File(RuntimeEnvironment.application.getCacheDir(), "old-image");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Writes 300 * 1024 = 307200 zero bytes, so the cache size shown at setup differs from
            // the size after clearing.
            out.write(new byte[300 * 1024]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = (TextView) settings.findViewById(R.id.tv_cachesize);
        // The size text is captured as built at setup, before the clear.
        String full = size.getText().toString();
        settings.findViewById(R.id.ll_clearcache).performClick();
        assertFalse(cached.exists());
        assertNotEquals(full, size.getText().toString());
    }

    @Test
    public void logoutEndsTheSessionAndClosesTheScreen() throws Exception {
        signUp("leaver@example.com", "Leaver");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        // The logout click opens a confirmation dialog, and the session only ends once its OK
        // button is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();
        // Waits rather than asserting at once, because the screen may finish only after the logout
        // completes.
        waitFor(settings::isFinishing);
        assertFalse(UserSession.isLoggedIn());
        // Calling clearUser on a session that is already logged out must leave it logged out.
        UserSession.clearUser();
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void signedOutTheLogoutEntryIsHidden() {
        // Logs out before the screen is built, so the screen is set up in its signed-out state.
        UserSession.logout();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());
        // The clear-cache entry stays visible while signed out.
        assertTrue(settings.findViewById(R.id.ll_clearcache).isShown());
    }
}

/*
 * Tests MainActivity at startup against the test server: the version check that offers or forces
 * an update, or stays quiet, starting without the phone-state permission with a device id drawn
 * from ANDROID_ID, and an expired token that leads to a logout. Each test sets up the server or
 * device first and then launches. Replies arrive asynchronously, so the tests wait for a dialog or
 * a value in AppPrefs before asserting.
 */
package com.dalrora.dalrora.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestCase {

    @Test
    public void anOlderAppIsOfferedOrForcedToUpdateAndACurrentOneIsLeftAlone() {
        AppPrefs.getInstance().setFirstLaunch(false);
        // The last argument "0" makes the update optional; other values force it.
        server.setAppUpdate("1.0.1", "http://dl.example/app.apk", "0");
        MainActivity main = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View optional = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("有新版本，请升级", text(optional, R.id.message));
        // A newer server version is stored in AppPrefs as the current version.
        assertEquals("1.0.1", AppPrefs.getInstance().getCurrentVersion());
        // Accepting the optional update opens the download link in a VIEW intent and leaves the
        // activity running.
        click(optional, R.id.positiveButton);
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://dl.example/app.apk", download.getDataString());
        assertFalse(main.isFinishing());

        server.setAppUpdate("1.0.2", "http://dl.example/app.apk", "1");
        main = launch();
        // The earlier dialog is still the latest one, so waiting for a dialog would return at
        // once; the stored version changing marks the reply instead.
        waitFor(() -> "1.0.2".equals(AppPrefs.getInstance().getCurrentVersion()));
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals("强制升级", text(forced.getWindow().getDecorView(), R.id.alertTitle));
        // The forced-update dialog cannot be cancelled, and its negative button finishes the
        // activity.
        assertFalse(shadowOf(forced).isCancelable());
        click(forced.getWindow().getDecorView(), R.id.negativeButton);
        assertTrue(main.isFinishing());

        server.setAppUpdate("1.0.0", "http://dl.example/app.apk", "1");
        launch();
        // A server version that is not newer clears the stored version to empty and shows no new
        // dialog, so the latest dialog is still the forced one.
        waitFor(() -> AppPrefs.getInstance().getCurrentVersion().isEmpty());
        assertSame(forced, ShadowDialog.getLatestDialog());

        // versions of two parts, the same on both sides
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.0";
        // Against an installed "1.0", the server's "1.1" counts as newer and is stored.
        server.setAppUpdate("1.1", "http://dl.example/app.apk", "0");
        launch();
        waitFor(() -> "1.1".equals(AppPrefs.getInstance().getCurrentVersion()));
        // An equal two-part version counts as current, so the stored version is cleared again.
        server.setAppUpdate("1.0", "http://dl.example/app.apk", "0");
        launch();
        waitFor(() -> AppPrefs.getInstance().getCurrentVersion().isEmpty());
        assertEquals("", AppPrefs.getInstance().getCurrentVersion());
    }

    @Test
    public void withoutThePhonePermissionTheAppStartsAndEachDeviceHasItsOwnId() {
        AppPrefs.getInstance().setFirstLaunch(false);
        // Without READ_PHONE_STATE the app must still start and finish the version check.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false);
        server.setAppUpdate("1.0.1", "http://dl.example/app.apk", "0");
        launch();
        waitFor(() -> "1.0.1".equals(AppPrefs.getInstance().getCurrentVersion()));
        assertEquals("1.0.1", AppPrefs.getInstance().getCurrentVersion());

        // two devices without an IMEI or a readable MAC address
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5f3a9c0d1e2b4a67");
        String one = CommonUtils.getDeviceId();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "8b1e7d2c9a0f3e45");
        // Only ANDROID_ID differs between the two calls, so a different id shows that it feeds the
        // device id.
        assertNotEquals(one, CommonUtils.getDeviceId());
    }

    @Test
    public void anExpiredTokenAsksToLogInAgainThenLogsOut() {
        logIn("13800000001", "阿明");
        // On the test server a new check-in replaces the user's token, and the earlier token then
        // gets err 2010.
        checkIn("13800000001", "阿明");
        MainActivity main = launch();
        assertNotNull(EMChatManager.getInstance().getCurrentUser());
        // The mine tab makes an authenticated request, which the stale token turns into the
        // login-again dialog.
        click(page(main).getView(), R.id.ll_mine);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("token过期，请重新登录", text(dialog.getWindow().getDecorView(), R.id.message));
        assertFalse(shadowOf(dialog).isCancelable());
        // Logging out must close the dialog, show the login page, clear the stored uid and the
        // user id, and log out of the chat SDK.
        click(dialog.getWindow().getDecorView(), R.id.negativeButton);
        assertFalse(dialog.isShowing());
        assertEquals(LoginPage.class, page(main).getClass());
        // The default "-1" separates a missing key from a uid that was cleared to "".
        assertEquals("", AppPrefs.getInstance().getPrefs().getString("uid", "-1"));
        assertNull(CurrentUser.userDetail.user_id);
        assertNull(EMChatManager.getInstance().getCurrentUser());
    }
}

/*
 * Tests the settings page switches: the notification switch that gates sound and vibration, and
 * the searchable switch. Each change is checked in the chat SDK model or in the user's setting
 * value, and on the server. open() navigates from the me tab and must follow logIn. Setting values
 * are compared as the strings the server returns.
 */
package com.dalrora.dalrora.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.im.hx.HxSdkModel;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.widget.NYSlideButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingPageTest extends AppTestCase {

    private MainActivity main;

    private View open() {
        main = launch();
        click(page(main).getView(), R.id.ll_mine);
        click(page(main).getView(), R.id.ll_setting);
        return page(main).getView();
    }

    /**
     * Looks up a switch by id; each switch used here is an NYSlideButton.
     */
    private static NYSlideButton sw(View page, int id) {
        return (NYSlideButton) page.findViewById(id);
    }

    @Test
    public void notificationsOffLocksSoundAndVibrationAndOnRestoresThem() throws Exception {
        UserDetail me = logIn("13800000001", "阿明");
        View v = open();
        NYSlideButton notify = sw(v, R.id.switcher_receive_notify);
        NYSlideButton voice = sw(v, R.id.switcher_voice);
        NYSlideButton verb = sw(v, R.id.switcher_verb);
        assertTrue(notify.getChecked() && voice.getChecked() && verb.getChecked());
        voice.performClick();
        // The sound switch is written at once, so a fresh HxSdkModel already reads it as off.
        assertFalse(new HxSdkModel().isVoiceEnabled());
        // Turning notifications off unchecks and disables both dependent switches.
        notify.performClick();
        assertFalse(new HxSdkModel().isNotificationEnabled());
        assertFalse(voice.getChecked() || verb.getChecked() || voice.isEnabled() || verb.isEnabled());
        // The setting value changes only after the server replies.
        waitFor(() -> CurrentUser.userDetail.setting.equals("7"));
        assertEquals("7", CurrentUser.userDetail.setting);
        // Turning notifications on enables both switches again and restores their earlier states.
        // Sound stays off from the first tap, and vibration comes back on.
        notify.performClick();
        assertTrue(voice.isEnabled() && verb.isEnabled() && verb.getChecked());
        assertFalse(voice.getChecked());
        waitFor(() -> CurrentUser.userDetail.setting.equals("15"));
        assertTrue(MePageTest.call(me.token, "user/get_user_detail/", "user_id=" + me.user_id)
                .contains("\"setting\":\"15\""));
        main.onBackPressed();
        idle();
        // Reopening settings builds the switches from the saved state.
        click(page(main).getView(), R.id.ll_setting);
        assertFalse(sw(page(main).getView(), R.id.switcher_voice).getChecked());
        assertTrue(sw(page(main).getView(), R.id.switcher_verb).getChecked());
    }

    @Test
    public void theSearchableSwitchIsStoredAndAFailureResetsIt() {
        logIn("13800000001", "阿明");
        View v = open();
        NYSlideButton search = sw(v, R.id.switcher_searched);
        assertTrue(search.getChecked());
        search.performClick();
        waitFor(() -> CurrentUser.userDetail.setting.equals("11"));
        assertEquals("11", CurrentUser.userDetail.setting);
        assertFalse(search.getChecked());
        // With the server stopped, the next tap flips the switch at once. The failed request then
        // shows a toast and puts the switch back off.
        server.stop();
        search.performClick();
        assertTrue(search.getChecked());
        waitFor(() -> "切换状态失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("切换状态失败", ShadowToast.getTextOfLatestToast());
        assertFalse(search.getChecked());
    }
}

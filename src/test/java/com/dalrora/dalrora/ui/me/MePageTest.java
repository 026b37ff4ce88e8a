/*
 * Drives the app's me tab end to end through MainActivity against the test server: a logged-out
 * tab hidden behind a login mask, a logged-in profile with follower counts, and a host flipping
 * role. Each test logs users in or sets prefs before launch(), because the tab reads that state
 * when it is built. call() lets a test act as any user directly on the server, so the tab has
 * remote data to show.
 */
package com.dalrora.dalrora.ui.me;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.database.UserDetailStore;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.about.WebKitPage;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.topic.view.TopicPage;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;

public class MePageTest extends AppTestCase {

    @Test
    public void loggedOutTheMeTabIsMaskedAndTheMaskOpensLogin() {
        // Set before launch() so the first-launch state is already off when MainActivity starts.
        AppPrefs.getInstance().setFirstLaunch(false);
        MainActivity main = launch();
        main.onBackPressed();
        // idle() lets the work posted by the back press run before the current page is checked.
        idle();
        assertEquals(TopicPage.class, page(main).getClass());
        click(page(main).getView(), R.id.ll_mine);
        assertEquals(LoginPage.class, page(main).getClass());
        // Backing out of login leaves the me tab selected, so the tab now shows its own page with
        // the mask layer over it.
        main.onBackPressed();
        idle();
        View me = page(main).getView();
        assertEquals(MePage.class, page(main).getClass());
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_mask_layer).getVisibility());
        click(me, R.id.ll_mask_layer);
        assertEquals(LoginPage.class, page(main).getClass());
    }

    @Test
    public void loggedInTheMeTabShowsTheProfileAndCounts() throws Exception {
        // Both accounts log in and the second logs in last, so the second is the current user for
        // launch(). The first then follows it on the server, which gives it one fan and zero
        // follows.
        UserDetail her = logIn("13800000002", "小红");
        UserDetail me = logIn("13800000001", "阿明");
        call(her.token, "relation/set_follow/", "user_id=" + me.user_id);
        MainActivity main = launch();
        click(page(main).getView(), R.id.ll_mine);
        View v = page(main).getView();
        // Counts arrive asynchronously, so the test waits for the fan count before reading any
        // field.
        waitFor(() -> text(v, R.id.fans_num).equals("1"));
        assertEquals("阿明", text(v, R.id.user_name));
        assertEquals("暖号：" + me.user_id, text(v, R.id.user_id));
        assertEquals("1", text(v, R.id.fans_num));
        assertEquals("0", text(v, R.id.follow_num));
        assertEquals("我(普通用户)", text(v, R.id.title_text));
        assertEquals(View.GONE, v.findViewById(R.id.id_change).getVisibility());
        click(v, R.id.ll_conversation);
        assertEquals(WebKitPage.class, page(main).getClass());
        assertEquals("如何成为暖姐姐", text(page(main).getView(), R.id.title_text));
    }

    @Test
    public void aHostSwitchesRoleAndTheFlipSwapsTheLabel() {
        // Made a host on the server before logging in; the tab then opens with the host label and
        // the role switch available.
        server.makeHost("13800000002");
        logIn("13800000002", "小红");
        MainActivity main = launch();
        click(page(main).getView(), R.id.ll_mine);
        View v = page(main).getView();
        assertEquals("暖姐姐", text(v, R.id.tv_status));
        assertEquals("我(暖姐姐)", text(v, R.id.title_text));
        v.findViewById(R.id.id_change).performClick();
        // Each tap goes through the server, so the test waits for the label. It then checks the
        // role_reversal value that the tap also wrote to the local store.
        waitFor(() -> text(v, R.id.tv_status).equals("普通用户"));
        assertEquals("普通用户", text(v, R.id.tv_status));
        assertEquals("我(普通用户)", text(v, R.id.title_text));
        assertEquals("0", UserDetailStore.getUserDetail(CurrentUser.userDetail.user_id).role_reversal);
        v.findViewById(R.id.id_change).performClick();
        waitFor(() -> text(v, R.id.tv_status).equals("暖姐姐"));
        assertEquals("暖姐姐", text(v, R.id.tv_status));
        assertEquals("1", UserDetailStore.getUserDetail(CurrentUser.userDetail.user_id).role_reversal);
    }

    /** A request to the API stand-in as the user with this token; its JSON reply. */
    static String call(String token, String path, String query) throws Exception {
        // Builds the URL from the dalrora.api.base system property, the path and the token. The
        // query is appended as given, with no encoding.
        try (InputStream in = new URL(System.getProperty("dalrora.api.base") + path + "?token=" + token
                + "&" + query).openStream()) {
            // Reads the whole reply and decodes it as UTF-8.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}

/*
 * Tests the listener home page: viewing another user's page while logged out, editing one's own
 * about and wish cards, and what an own page still allows after its data request failed.
 * Navigation runs through MainActivity, either from the first list on launch or from the me tab.
 * edit() goes through PersonInfoEditPage and back, and get() reads the server's home page reply
 * directly to confirm that edits were saved.
 */
package com.dalrora.dalrora.ui.recommend.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.album.PageShowBigImage;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.me.PersonInfoEditPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NJHomePageTest extends AppTestCase {

    /** Also: she has no topics yet, and a logged-out user is asked to log in before a chat. */
    @Test
    public void aListenersHomePageShowsHer() {
        // Logged out; the first entry of the launch page's list is expected to be the server's
        // listener with id 10001.
        AppPrefs.getInstance().setFirstLaunch(false);
        MainActivity main = launch();
        ListView list = (ListView) page(main).getView().findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        View home = page(main).getView();
        // Waits for the id field, which fills once the home page data has loaded.
        waitFor(() -> text(home, R.id.tv_id).length() > 0);
        assertEquals("小暖", text(home, R.id.tv_nickname));
        assertEquals("暖号：10001", text(home, R.id.tv_id));
        assertEquals("暖遇的暖姐姐", text(home, R.id.tv_about_her_content));
        assertEquals("主人还没有公开她的特长哦", text(home, R.id.tv_wish_content));
        // With no topics, the empty block shows and tapping the topic area only shows a toast.
        assertTrue(home.findViewById(R.id.ll_her_topic_no_content).isShown());
        click(home, R.id.rl_her_topic);
        assertEquals("该用户还没有发表过话题哦", ShadowToast.getTextOfLatestToast());
        click(home, R.id.btn_chat);
        assertEquals(LoginPage.class, page(main).getClass());
    }

    @Test
    public void ownAboutMeAndWishToListenAreEdited() throws Exception {
        // Made a host first; the own page then shows the placeholder about text and hides the chat
        // button.
        server.makeHost("13800000001");
        UserDetail me = logIn("13800000001", "阿明");
        MainActivity main = launch();
        click(page(main).getView(), R.id.ll_mine);
        click(page(main).getView(), R.id.ll_mine_timeline);
        View home = page(main).getView();
        waitFor(() -> text(home, R.id.tv_id).length() > 0);
        assertEquals("一段有温度的介绍，帮助更多的人找到你", text(home, R.id.tv_about_her_content));
        assertFalse(home.findViewById(R.id.btn_chat).isShown());
        edit(main, R.id.ll_about, "爱听故事");
        assertEquals("爱听故事", text(page(main).getView(), R.id.tv_about_her_content));
        edit(main, R.id.ll_wish_listen, "旅行");
        assertEquals("旅行", text(page(main).getView(), R.id.tv_wish_content));
        // Reads the home page straight from the server to confirm both edits reached it: about is
        // saved as brief, and wish as want_to_listen.
        String json = get("user/get_homepage?user_id=" + me.user_id);
        assertTrue(json, json.contains("\"brief\":\"爱听故事\"") && json.contains("\"want_to_listen\":\"旅行\""));
    }

    /** The home page request failed: the avatar still opens, the cards wait for the data. */
    @Test
    public void anOwnHomePageThatDidNotLoadOpensTheAvatarAndNoEditor() {
        logIn("13800000001", "阿明");
        MainActivity main = launch();
        click(page(main).getView(), R.id.ll_mine);
        // Pointing the API base at an unknown path before opening the page makes its request fail,
        // which the page reports with a toast.
        System.setProperty("dalrora.api.base", server.url() + "gone/");
        click(page(main).getView(), R.id.ll_mine_timeline);
        waitFor(() -> "没有请求结果".equals(ShadowToast.getTextOfLatestToast()));
        click(page(main).getView(), R.id.image_avatar);
        assertEquals(PageShowBigImage.class, page(main).getClass());
        main.onBackPressed();
        idle();
        // Without loaded data, neither card opens the editor, so the page stays on the home page.
        click(page(main).getView(), R.id.ll_about);
        click(page(main).getView(), R.id.ll_wish_listen);
        assertEquals(NJHomePage.class, page(main).getClass());
    }

    /** Taps the card, types, saves: back on the home page. */
    private static void edit(MainActivity main, int card, String text) {
        // The card must be visible before it is tapped; both cards open the same editor with an
        // edit_brief field.
        assertTrue(page(main).getView().findViewById(card).isShown());
        click(page(main).getView(), card);
        // The cast fails if the tap opened anything other than the editor.
        View edit = ((PersonInfoEditPage) page(main)).getView();
        ((EditText) edit.findViewById(R.id.edit_brief)).setText(text);
        click(edit, R.id.btn_right);
        // Saving returns to the home page asynchronously.
        waitFor(() -> page(main) instanceof NJHomePage);
    }

    private String get(String path) throws Exception {
        // Uses server.url() itself, not the API base property, so a test that redirects that
        // property does not affect it.
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

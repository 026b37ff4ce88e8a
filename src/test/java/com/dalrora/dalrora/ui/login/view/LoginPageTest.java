/*
 * Tests the SMS-code login page: checks on the mobile number, the code request with its 60-second
 * countdown, the code check on the test server, and login to both the app API and the IM service.
 * openLogin reaches the page as a returning, logged-out user would. The server's smsCode gives the
 * code it sent, so tests can type the right one.
 */
package com.dalrora.dalrora.ui.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.about.WebKitPage;
import com.dalrora.dalrora.ui.me.MePage;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class LoginPageTest extends AppTestCase {

    @Test
    public void anEmptyOrShortMobileIsRefusedThenTheCodeIsSentAndCountsDown() {
        View v = openLogin().getView();
        // An empty number and "123" are both refused by toast, and no code is requested.
        click(v, R.id.ll_confirm);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(v, R.id.username, "123");
        click(v, R.id.ll_confirm);
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
        type(v, R.id.username, "13800000001");
        click(v, R.id.ll_confirm);
        // Once the code is sent the label counts down from 60 with the button disabled; one second
        // of looper time gives 59, and sixty more bring back "点击验证" and enable it again.
        waitFor(() -> text(v, R.id.tv_verify_text).equals("60秒后重发"));
        assertFalse(v.findViewById(R.id.ll_confirm).isEnabled());
        assertNotNull(server.smsCode("13800000001"));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("59秒后重发", text(v, R.id.tv_verify_text));
        ShadowLooper.idleMainLooper(60000, TimeUnit.MILLISECONDS);
        assertEquals("点击验证", text(v, R.id.tv_verify_text));
        assertTrue(v.findViewById(R.id.ll_confirm).isEnabled());
    }

    @Test
    public void aWrongCodeIsRefusedThenTheRightOneLogsInToTheApiAndTheIm() {
        LoginPage login = openLogin();
        MainActivity main = (MainActivity) login.getActivity();
        View v = login.getView();
        requestCode(v, "13800000001");
        type(v, R.id.password, "000");
        click(v, R.id.btn_login);
        // The server answers asynchronously, so the test waits for the wrong-code toast.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(v, R.id.password, server.smsCode("13800000001"));
        // With a code typed, the login button shows its highlight drawable.
        assertEquals(R.drawable.btn_login_highlight,
                shadowOf(v.findViewById(R.id.btn_login).getBackground()).getCreatedFromResId());
        click(v, R.id.btn_login);
        waitFor(() -> page(main) instanceof MePage);
        assertEquals(MePage.class, page(main).getClass());
        // After success the same user id is stored under "uid" and "hx_user_name" and is the IM
        // service's current user.
        String uid = CurrentUser.userDetail.user_id;
        assertEquals(uid, AppPrefs.getInstance().getPrefs().getString("uid", ""));
        assertEquals(uid, AppPrefs.getInstance().getPrefs().getString("hx_user_name", ""));
        assertEquals(uid, EMChatManager.getInstance().getCurrentUser());
    }

    /** The IM account's password differs: the page stays, its progress closed. */
    @Test
    public void aRefusedImLoginLeavesTheLoginPage() {
        // The callbacks ignore the result, and logout() leaves no IM user signed in before the
        // app's own login runs.
        EMChatManager.getInstance().login("10002", "another", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String message) { }
            public void onProgress(int progress, String status) { }
        });
        EMChatManager.getInstance().logout();
        LoginPage login = openLogin();
        MainActivity main = (MainActivity) login.getActivity();
        View v = login.getView();
        requestCode(v, "13800000001");
        type(v, R.id.password, server.smsCode("13800000001"));
        click(v, R.id.btn_login);
        // The API login succeeds as user 10002; the test waits until the progress dialog has
        // closed, then expects the login page to stay and no IM user to be signed in.
        waitFor(() -> "10002".equals(CurrentUser.userDetail.user_id) && !ShadowDialog.getLatestDialog().isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals(LoginPage.class, page(main).getClass());
        assertEquals(null, EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void theTermsOpenFromTheLoginPage() {
        LoginPage login = openLogin();
        MainActivity main = (MainActivity) login.getActivity();
        click(login.getView(), R.id.tv_dalrora_service);
        WebKitPage terms = (WebKitPage) page(main);
        assertEquals("服务条款", text(terms.getView(), R.id.title_text));
        WebView web = (WebView) terms.getView().findViewById(R.id.ugc_webview);
        // The terms page is a WebKitPage titled "服务条款" that loads the engine's get_privacy URL.
        assertEquals("http://app.example/engine/get_privacy", shadowOf(web).getLastLoadedUrl());
    }

    /** A later launch, logged out: the listeners, back to the topics, then the "我的" tab. */
    private LoginPage openLogin() {
        // With first launch off the guide is skipped.
        AppPrefs.getInstance().setFirstLaunch(false);
        MainActivity main = launch();
        main.onBackPressed();
        idle();
        click(page(main).getView(), R.id.ll_mine);
        return (LoginPage) page(main);
    }

    private void requestCode(View v, String mobile) {
        type(v, R.id.username, mobile);
        click(v, R.id.ll_confirm);
        // Returns only after the server holds a code for this number, so smsCode can be read right
        // away.
        waitFor(() -> server.smsCode(mobile) != null);
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }
}

package com.dalrora.dalrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrora.dalrora.base.im.hx.HuanxinManager;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.chat.ChatHelper;
import com.dalrora.dalrora.third.hx.db.UserDao;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.chat.view.NewFriendsMsgPage;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.me.SettingPage;
import com.dalrora.dalrora.ui.user.AddContactPage;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The IM jobs; the IM user name is the app's user id. */
public class ImJobsTest extends AppTestCase {

    private static final String MOBILE = "13800000001";

    interface Step {
        void run() throws Exception;
    }

    /** Runs the step logged in to the IM service as user, then logs out. */
    private static void as(String user, String password, Step step) throws Exception {
        EMChatManager.getInstance().login(user, password, new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String message) {}
            public void onProgress(int progress, String status) {}
        });
        step.run();
        EMChatManager.getInstance().logout();
    }

    private static EMMessage message(String to, String body) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(body));
        message.setReceipt(to);
        return message;
    }

    private static View open(MainActivity main, Class<?> page) {
        main.openPage(page.getName(), "", null);
        idle();
        return page(main).getView();
    }

    @Test
    public void loginSyncsContactsBlacklistAndGroups() throws Exception {
        UserDetail me = logIn(MOBILE, "小明");
        as("900", "p", () -> EMContactManager.getInstance().addContact(me.user_id, "你好"));
        as(me.user_id, me.easemob.password, () -> {
            EMChatManager.getInstance().acceptInvitation("900");
            EMContactManager.getInstance().addUserToBlackList("901", false);
        });
        AppPrefs.getInstance().setUid("");
        MainActivity main = launch();
        View login = open(main, LoginPage.class);
        ((EditText) login.findViewById(R.id.username)).setText(MOBILE);
        click(login, R.id.ll_confirm);
        waitFor(() -> server.smsCode(MOBILE) != null);
        ((EditText) login.findViewById(R.id.password)).setText(server.smsCode(MOBILE));
        click(login, R.id.btn_login);
        waitFor(() -> !(page(main) instanceof LoginPage));
        assertFalse(page(main) instanceof LoginPage);
        assertTrue(ChatHelper.getInstance().getManager().getContacts().containsKey("900"));
        assertTrue(new UserDao(main).getContactList().keySet().containsAll(
                Arrays.asList("900", "item_new_friends", "item_groups", "item_chatroom")));
        assertTrue(EMContactManager.getInstance().getBlackListUsernames().contains("901"));
    }

    @Test
    public void loggedInElsewhereLogsOut() {
        UserDetail me = logIn(MOBILE, "小明");
        MainActivity main = launch();
        EMChatManager.kick(me.user_id, -1014);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的账号在其他设备登陆，请重新登陆", text(dialog.getWindow().getDecorView(), R.id.message));
        dialog.findViewById(R.id.negativeButton).performClick();
        idle();
        assertTrue(page(main) instanceof LoginPage);
        assertEquals("", AppPrefs.getInstance().getPrefs().getString("uid", "-1"));
    }

    @Test
    public void aStoredUidWithoutItsDetailIsNoLoginThatCanBeLoggedOut() throws Exception {
        UserDetail me = checkIn(MOBILE, "小明");
        AppPrefs.getInstance().getPrefs().putString("uid", me.user_id);
        AppPrefs.getInstance().setFirstLaunch(false);
        MainActivity main = launch();
        as(me.user_id, me.easemob.password, () -> {
            EMChatManager.kick(me.user_id, -1014);
            idle();
        });
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(page(main) instanceof LoginPage);
    }

    @Test
    public void aRemovedAccountIsToldAndLoggedOut() {
        UserDetail me = logIn(MOBILE, "小明");
        MainActivity main = launch();
        EMChatManager.kick(me.user_id, -1023);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此账号已被移除", shadowOf(dialog).getMessage().toString());
        assertFalse(HuanxinManager.getInstance().isLoggedIn());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(page(main) instanceof LoginPage);
    }

    @Test
    public void acceptAFriendInvitation() throws Exception {
        UserDetail me = logIn(MOBILE, "小明");
        as("900", "p", () -> EMContactManager.getInstance().addContact(me.user_id, "我是小红"));
        MainActivity main = launch();
        View row = ((ListView) open(main, NewFriendsMsgPage.class).findViewById(R.id.list)).getChildAt(0);
        assertEquals("900", text(row, R.id.name));
        assertEquals("我是小红", text(row, R.id.message));
        View agree = row.findViewById(R.id.user_state);
        agree.performClick();
        waitFor(() -> !agree.isEnabled());
        assertEquals("已同意", text(row, R.id.user_state));
        assertTrue(EMContactManager.getInstance().getContactUserNames().contains("900"));
        main.onBackPressed();
        row = ((ListView) open(main, NewFriendsMsgPage.class).findViewById(R.id.list)).getChildAt(0);
        assertEquals("已同意", text(row, R.id.user_state));
    }

    @Test
    public void addAContactByName() throws Exception {
        UserDetail me = logIn(MOBILE, "小明");
        MainActivity main = launch();
        View page = open(main, AddContactPage.class);
        ((EditText) page.findViewById(R.id.edit_note)).setText(me.user_id);
        click(page, R.id.btn_right);
        click(page, R.id.indicator);
        assertEquals("不能添加自己", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
        ((EditText) page.findViewById(R.id.edit_note)).setText("900");
        click(page, R.id.btn_right);
        assertEquals("900", text(page, R.id.name));
        click(page, R.id.indicator);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求已发送，等待对方验证", ShadowToast.getTextOfLatestToast());

        // Left while the request is out: its answer is still told.
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.edit_note)).setText("901");
        click(page, R.id.btn_right);
        Fragment left = page(main);
        // The IM service answers only once the page is gone.
        synchronized (EMChatManager.class) {
            page.findViewById(R.id.indicator).performClick();
            ShadowDialog.getLatestDialog().onBackPressed();
            main.onBackPressed();
            waitFor(() -> left.getActivity() == null);
        }
        assertFalse(page(main) instanceof AddContactPage);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求已发送，等待对方验证", ShadowToast.getTextOfLatestToast());
        as("900", "p", () -> EMChatManager.getInstance().acceptInvitation(me.user_id));
    }

    @Test
    public void clearAllChatHistory() throws Exception {
        UserDetail me = logIn(MOBILE, "小明");
        MainActivity main = launch();
        EMChatManager.sendFrom("900", message(me.user_id, "在吗"));
        EMChatManager.getInstance().sendMessage(message("901", "你好"), null);
        click(open(main, SettingPage.class), R.id.btn_clear_his);
        EMConversation first = EMChatManager.getInstance().getAllConversations().get("900");
        waitFor(() -> first.getAllMsgCount() == 0);
        assertEquals(2, EMChatManager.getInstance().getAllConversations().size());
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            assertEquals(0, conversation.getAllMsgCount());
        }
    }
}

/*
 * Tests the chat details page, reached from a chat's title or opened directly with a "uid". It
 * shows the peer's name and follows them. It also toggles per-peer switches kept in the
 * user-setting store, clears the history, offers blacklist and report from a menu, lists the
 * chat's images in a grid and opens the history search. The fields me, peer and main are set in
 * each test, either by openDetails() or by the test itself. openBare() and menu() read those
 * fields, so they must be set first. One test pauses the background image reader on one of its log
 * lines to compare the grid's count with its adapter while loading.
 */
package com.dalrora.dalrora.ui.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.database.UserSettingStore;
import com.dalrora.dalrora.base.model.setting.UserSetting;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.chat.business.ShowBigImageActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ChatDetailPageTest extends AppTestCase {

    /**
     * The logged-in user, peer's user id and the activity, set at the start of each test.
     */
    private UserDetail me;
    private String peer;
    private MainActivity main;

    @Test
    public void theDetailsFollowSetTheSwitchesAndClearTheHistory() {
        // The first message creates the conversation the details page belongs to.
        ChatDetailPage detail = openDetails("hi");
        View view = detail.getView();
        assertEquals("小暖", text(view, R.id.tv_name));
        // The label changes only after the server's reply, hence the wait.
        assertEquals("添加关注", text(view, R.id.btn_follow));
        click(view, R.id.btn_follow);
        waitFor(() -> "取消关注".equals(text(view, R.id.btn_follow)));
        // Topic chat is clicked once and becomes true; message-free is clicked twice and ends
        // false.
        click(view, R.id.switcher_topic_chat);
        click(view, R.id.switcher_msg_free);
        click(view, R.id.switcher_msg_free);
        UserSetting setting = UserSettingStore.getUserSetting(peer);
        assertTrue(setting.topic_chat);
        assertFalse(setting.msg_free);

        click(view, R.id.rl_clear_his_chat);
        // The history is cleared only through the confirm dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey(peer));
        // Back returns to the still-open chat, whose list is now empty; a new message from the
        // peer then lands in it as its one row.
        main.onBackPressed();
        idle();
        ChatPage chat = (ChatPage) page(main);
        assertEquals(0, chat.adapter.getCount());
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody("还在吗"));
        message.setReceipt(me.user_id);
        EMChatManager.sendFrom(peer, message);
        idle();
        assertEquals(1, chat.adapter.getCount());
    }

    @Test
    public void thePeerIsBlacklistedOrReportedFromTheMenu() {
        View view = openDetails("hi").getView();
        // Menu item 1 blacklists the peer and confirms with a toast.
        menu(view, 1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已拉黑", ShadowToast.getTextOfLatestToast());
        // Menu item 0 opens the report page with the peer's id and key 0.
        menu(view, 0);
        assertEquals(ReportPage.class, page(main).getClass());
        assertEquals(peer, page(main).getArguments().getString("id"));
        assertEquals(0, page(main).getArguments().getInt("key"));
    }

    @Test
    public void theChatsImagesShowInAGridAndOpenBig() throws Exception {
        File png = photo();
        View detail = openDetails("看图").getView();
        EMMessage image = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        image.addBody(new ImageMessageBody(png));
        image.setReceipt(me.user_id);
        // The image is sent as from the peer, so it belongs to this conversation.
        EMChatManager.sendFrom(peer, image);
        click(detail, R.id.rl_chat_imagges);
        final GridView grid = (GridView) page(main).getView().findViewById(R.id.list);
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals(1, grid.getCount());
        grid.getChildAt(0).findViewById(R.id.imageView2).performClick();
        // Tapping a cell starts the big-image activity with the file's uri as the "uri" extra.
        Intent big = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(Uri.fromFile(png), big.getParcelableExtra("uri"));
    }

    @Test
    public void theImageListIsRefilledWhereTheGridReadsIt() throws Exception {
        File png = photo();
        View detail = openDetails("看图").getView();
        EMMessage last = null;
        // Two image messages from the peer; the last is kept for its id.
        for (int i = 0; i < 2; i++) {
            last = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
            last.addBody(new ImageMessageBody(png));
            last.setReceipt(me.user_id);
            EMChatManager.sendFrom(peer, last);
        }
        idle();
        // The images are read off the UI thread; the reader is held at the last one, which it logs.
        String held = last.getMsgId();
        CountDownLatch reading = new CountDownLatch(1);
        CountDownLatch go = new CountDownLatch(1);
        // Every Robolectric log line now reaches println, and all others are dropped. A line
        // mentioning the held id, logged on an ImageMessageLoader thread, signals reading and
        // blocks that thread until go opens, pausing the reader inside the list.
        ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
            @Override
            public void println(String line) {
                if (Thread.currentThread() instanceof ImageMessageLoader && line.contains(held)) {
                    reading.countDown();
                    await(go);
                }
            }
        };
        try {
            // The grid is shown before the reader starts.
            synchronized (EMChatManager.getInstance().getConversation(peer)) {
                click(detail, R.id.rl_chat_imagges);
            }
            GridView grid = (GridView) page(main).getView().findViewById(R.id.list);
            // Waits up to 5 s for the reader to reach the last image.
            assertTrue(reading.await(5, TimeUnit.SECONDS));
            // While the reader is paused, the grid's count must match its adapter's, meaning the
            // grid was told of every change to the list it reads.
            assertEquals("what the grid was told", grid.getCount(), grid.getAdapter().getCount());
        } finally {
            // Runs even if an assertion fails, so the reader resumes and later log lines are no
            // longer intercepted.
            go.countDown();
            ShadowLog.stream = null;
        }
        final GridView grid = (GridView) page(main).getView().findViewById(R.id.list);
        // Once released, the reader finishes and both images show.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(2, grid.getCount());
    }

    @Test
    public void followWorksAndTheUserRowWaitsBeforeTheDetailArrives() throws Exception {
        me = logIn("13800000001", "阿明");
        peer = checkIn("13800000002", "小暖").user_id;
        main = launch();
        View view = openBare();
        // The detail and relation replies wait in the main looper.
        Thread.sleep(500);
        view.findViewById(R.id.btn_follow).performClick();
        // Tapping the user row before the detail arrives must not leave the page.
        view.findViewById(R.id.ll_user_infor).performClick();
        waitFor(() -> "取消关注".equals(text(view, R.id.btn_follow)));
        assertEquals("取消关注", text(view, R.id.btn_follow));
        assertEquals(ChatDetailPage.class, page(main).getClass());
        assertEquals("小暖", text(view, R.id.tv_name));
    }

    @Test
    public void theFollowButtonShowsTheRelationThatTheServerAnswers() throws Exception {
        me = logIn("13800000001", "阿明");
        peer = checkIn("13800000002", "小暖").user_id;
        // Followed from another phone: nothing of it is stored here.
        try (InputStream in = new URL(server.url() + "relation/set_follow/?token=" + me.token
                + "&user_id=" + peer).openStream()) {
            in.readAllBytes();
        }
        main = launch();
        View view = openBare();
        // The label starts as not followed and changes once the server's relation reply is
        // handled.
        assertEquals("添加关注", text(view, R.id.btn_follow));
        waitFor(() -> "取消关注".equals(text(view, R.id.btn_follow)));
        assertEquals("取消关注", text(view, R.id.btn_follow));
    }

    @Test
    public void theHistorySearchOpensFromTheDetails() {
        click(openDetails("hi").getView(), R.id.rl_find_his_chat);
        assertEquals(ChatHisFindPage.class, page(main).getClass());
        assertEquals("查找聊天记录", text(page(main).getView(), R.id.title_text));
        // The search page's left button returns to the details.
        click(page(main).getView(), R.id.btn_left);
        assertEquals(ChatDetailPage.class, page(main).getClass());
    }

    /** A chat with 小暖, who wrote first, and its details opened from the chat's title. */
    private ChatDetailPage openDetails(String first) {
        // Logs in, registers the peer and delivers the peer's first message before launch, so the
        // chat opens with history.
        me = logIn("13800000001", "阿明");
        peer = checkIn("13800000002", "小暖").user_id;
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(first));
        message.setReceipt(me.user_id);
        EMChatManager.sendFrom(peer, message);
        main = launch();
        Bundle args = new Bundle();
        args.putString("userId", peer);
        main.openPage(ChatPage.class.getName(), "", args);
        idle();
        // The chat title's right button opens the details; the wait lasts until the peer's name is
        // shown.
        click(page(main).getView(), R.id.btn_right);
        final ChatDetailPage detail = (ChatDetailPage) page(main);
        waitFor(() -> "小暖".equals(text(detail.getView(), R.id.tv_name)));
        return detail;
    }

    /** The details of the peer opened at once, as the chat's title opens them. */
    /** A picture in the app's files, as a received image message keeps it. */
    private static File photo() throws Exception {
        // Copies a bundled PNG from the source tree, read relative to the working directory;
        // REPLACE_EXISTING lets tests call this more than once.
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        Files.copy(new File("src/main/res/drawable/default_avatar.png").toPath(), png.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        return png;
    }

    /**
     * Opens the details by "uid" and runs only the pending fragment transactions, not the looper,
     * so queued network replies stay unrun.
     */
    private View openBare() {
        Bundle args = new Bundle();
        args.putString("uid", peer);
        main.openPage(ChatDetailPage.class.getName(), "", args);
        main.getSupportFragmentManager().executePendingTransactions();
        return page(main).getView();
    }

    /**
     * Waits at most 5 s and ignores a timeout; an interrupt is re-flagged on the thread.
     */
    private static void await(CountDownLatch latch) {
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The right button shows a popup; the item is clicked in the latest popup's list without a row
     * view, then the looper runs so the action completes.
     */
    private void menu(View detail, int item) {
        click(detail, R.id.btn_right);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listView_item)).performItemClick(null, item, item);
        idle();
    }
}

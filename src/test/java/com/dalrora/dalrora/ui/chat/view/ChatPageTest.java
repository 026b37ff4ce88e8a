/*
 * Tests the chat page for single, group and chat-room conversations. It covers opening the chat
 * from a notification intent or the conversation list, sending and receiving text, and paging in
 * older messages. It also covers the expression panel, recording and playing voice, and closing
 * the chat when the user leaves a group or room. Messages arrive through EMChatManager.sendFrom,
 * and text() builds them. Pages open through open() or openChat() with a Bundle of "userId", or of
 * "chatType" and "groupId". The touch helpers dispatch synthetic events at x=10 and let the main
 * looper run.
 */
package com.dalrora.dalrora.ui.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.PageTarget;
import com.dalrora.dalrora.ui.dalrora.view.DalroraPage;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class ChatPageTest extends AppTestCase {

    @Test
    public void aMessageNotificationOpensTheChatWithTheMessage() {
        UserDetail me = logIn("13800000001", "阿明");
        MainActivity main = launch();
        // User "200" writes first, so the conversation has a last message to put in the intent.
        EMChatManager.sendFrom("200", text(me.user_id, "在吗"));
        Intent intent = new Intent(main, MainActivity.class)
                .putExtra("topage", PageTarget.emToChatPage.ordinal())
                .putExtra("message", EMChatManager.getInstance().getConversation("200").getLastMessage());
        // The notification's intent reaches the running single-task activity as a new intent.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ClassParameter.from(Intent.class, intent));
        idle();

        ChatPage chat = (ChatPage) page(main);
        assertEquals("200", chat.toChatUsername);
        assertEquals(1, chat.adapter.getCount());
        assertEquals("在吗", row(chat, 0));
    }

    @Test
    public void typedAndReceivedMessagesShowAndOlderOnesLoadAtTheTop() {
        UserDetail me = logIn("13800000001", "阿明");
        String peer = peer("13800000002", "小暖");
        // Twenty-five messages, numbered 0 to 24; the chat opens with the latest 20 (5 to 24), so
        // row 0 is the one numbered 5.
        for (int i = 0; i < 25; i++) {
            EMChatManager.sendFrom(peer, text(me.user_id, "旧" + i));
        }
        MainActivity main = launch();
        // The letters from a stranger: the received row of the conversations, then the chat.
        tapRow((ListView) page(main).getView().findViewById(R.id.list), 1);
        final ListView letters = (ListView) page(main).getView().findViewById(R.id.list);
        waitFor(() -> letters.getAdapter().getCount() == 1);
        tapRow(letters, 0);
        final ChatPage chat = (ChatPage) page(main);
        waitFor(() -> "小暖".equals(text(chat.getView(), R.id.title_text)));
        assertEquals(20, chat.adapter.getCount());
        assertEquals("旧5", row(chat, 0));

        EditText input = (EditText) chat.getView().findViewById(R.id.et_sendmessage);
        input.setText("你好");
        // The send action clears the box and appends the message as row 20, after the 20 loaded
        // rows.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        assertEquals("", input.getText().toString());
        assertEquals("你好", row(chat, 20));
        EMMessage sent = EMChatManager.getInstance().getConversation(peer).getLastMessage();
        assertEquals("你好", ((TextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status);
        // A reply while the chat is open is appended as row 21.
        EMChatManager.sendFrom(peer, text(me.user_id, "收到"));
        idle();
        assertEquals("收到", row(chat, 21));

        // Scrolled to the top, the five older messages load, and then there are no more.
        chat.getListView().setSelection(0);
        idle();
        // Dragging down from the top loads the 5 remaining older messages: 22 rows plus 5 gives
        // 27, and row 0 becomes the oldest.
        drag(chat.getListView(), 50, 400);
        assertEquals(27, chat.adapter.getCount());
        assertEquals("旧0", row(chat, 0));
        assertFalse(chat.haveMoreData);
    }

    @Test
    public void anExpressionIsTypedAndTheDeleteKeyRemovesItWhole() {
        logIn("13800000001", "阿明");
        ChatPage chat = openChat(launch(), "200");
        click(chat.getView(), R.id.btn_emoji_normal);
        assertEquals(View.VISIBLE, chat.emojiPanel.getVisibility());
        // The first page of the expression pager is a grid of expressions.
        AdapterView<?> grid = (AdapterView<?>) ((ViewPager) chat.getView().findViewById(R.id.vp_expression)).getChildAt(0);
        chat.inputEditText.setText("ab");
        chat.inputEditText.setSelection(2);
        // Item 1 inserts its token "[:D]" at the cursor, after "ab".
        grid.performItemClick(null, 1, 1);
        assertEquals("ab[:D]", chat.inputEditText.getText().toString());
        // Item 8 deletes: first the whole "[:D]" token, then on the next press one character.
        grid.performItemClick(null, 8, 8);
        assertEquals("ab", chat.inputEditText.getText().toString());
        grid.performItemClick(null, 8, 8);
        assertEquals("a", chat.inputEditText.getText().toString());
        // The back key closes the panel first.
        assertTrue(chat.interceptBackPress());
        assertEquals(View.GONE, chat.morePanel.getVisibility());
    }

    @Test
    public void aHeldRecordingIsSentAndAShortCancelledOrRefusedOneIsNot() {
        logIn("13800000001", "阿明");
        ChatPage chat = openChat(launch(), "200");
        click(chat.getView(), R.id.btn_set_mode_voice);
        View speak = chat.getView().findViewById(R.id.btn_press_to_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());
        // Recording needs mounted storage and the record permission, both granted here.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A 2 s hold released at y=5, still on the button, sends one voice message shown as 2
        // seconds long.
        record(speak, 2000, 5);
        assertEquals(1, chat.adapter.getCount());
        assertEquals(EMMessage.Type.VOICE, EMChatManager.getInstance().getConversation("200").getLastMessage().getType());
        assertEquals("2\"", text(chat.adapter.getView(0, null, chat.getListView()), R.id.tv_length));

        // A 500 ms hold is too short and is refused with a toast.
        record(speak, 500, 5);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Releasing at y=-20, above the button, cancels: a cancel hint shows and no toast appears.
        record(speak, 2000, -20);
        assertEquals("松开手指，取消发送", chat.recordingHint.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission denied, the hold sends nothing and a toast reports it.
        record(speak, 2000, 5);
        assertEquals("没有录音权限", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed, the touch down alone is refused: a toast shows and the recording
        // overlay never appears.
        touch(speak, MotionEvent.ACTION_DOWN, 5);
        assertEquals("发送语音需要存储卡", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, chat.recordingContainer.getVisibility());
        // The first voice message is still the only row.
        assertEquals(1, chat.adapter.getCount());
    }

    @Test
    public void aReceivedVoiceMessagePlaysAndCountsAsHeard() throws Exception {
        UserDetail me = logIn("13800000001", "阿明");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice.amr");
        // One hundred zero bytes; ShadowMediaPlayer is told the file plays for 3000 ms with no
        // preparation delay.
        Files.write(file.toPath(), new byte[100]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        EMMessage voice = EMMessage.createSendMessage(EMMessage.Type.VOICE);
        voice.addBody(new VoiceMessageBody(file, 3));
        voice.setReceipt(me.user_id);
        EMChatManager.sendFrom("200", voice);
        ChatPage chat = openChat(launch(), "200");
        View row = chat.getListView().getChildAt(0);
        // An unheard voice message shows its status mark.
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_status).getVisibility());

        // Tapping plays it, marks it heard and acknowledged, and records its id as playing.
        row.findViewById(R.id.ll_content).performClick();
        assertEquals(voice.getMsgId(), chat.playingMessageId);
        assertTrue(chat.adapter.getItem(0).isListened());
        assertTrue(voice.isAcked);
        // 3500 ms passes the 3000 ms duration, so playback ends, the playing id clears and the
        // mark is gone.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertNull(chat.playingMessageId);
        assertEquals(View.GONE, chat.getListView().getChildAt(0).findViewById(R.id.msg_status).getVisibility());
    }

    @Test
    public void aGroupChatShowsItsMembersMessagesAndClosesWhenTheUserIsRemoved() {
        UserDetail me = logIn("13800000001", "阿明");
        MainActivity main = launch();
        // Group "g1", owned by "200", with "200", "300" and the user as members.
        EMGroupManager.createGroup("g1", "夜谈", "200", Arrays.asList("200", "300", me.user_id));
        Bundle args = new Bundle();
        // Chat type 2 opens a group chat by "groupId".
        args.putInt("chatType", 2);
        args.putString("groupId", "g1");
        ChatPage chat = open(main, args);
        assertEquals("夜谈", text(chat.getView(), R.id.title_text));
        chat.inputEditText.setText("大家好");
        chat.inputEditText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        EMMessage welcome = text("g1", "欢迎");
        welcome.setChatType(EMMessage.ChatType.GroupChat);
        EMChatManager.sendFrom("300", welcome);
        idle();
        // The own message is row 0 and sent; row 1 is from "300" and shows the sender's id.
        assertEquals(2, chat.adapter.getCount());
        assertEquals(EMMessage.Status.SUCCESS, chat.adapter.getItem(0).status);
        assertEquals("300", text(chat.adapter.getView(1, null, chat.getListView()), R.id.tv_userid));

        // Removing the user from the group shows a toast and returns to the home page.
        EMGroupManager.removeUserFromGroup("g1", me.user_id);
        idle();
        assertEquals("你已被移出当前群聊", ShadowToast.getTextOfLatestToast());
        assertEquals(DalroraPage.class, page(main).getClass());
    }

    @Test
    public void aChatRoomIsJoinedAndTheChatClosesWhenTheRoomIsDestroyed() {
        logIn("13800000001", "阿明");
        MainActivity main = launch();
        EMChatManager.createChatRoom("r1", "深夜电台", "200");
        Bundle args = new Bundle();
        // Chat type 3 opens a chat room by "groupId", joining it.
        args.putInt("chatType", 3);
        args.putString("groupId", "r1");
        ChatPage chat = open(main, args);
        assertEquals("深夜电台", text(chat.getView(), R.id.title_text));

        // Destroying the room closes the chat and returns to the home page.
        EMChatManager.destroyChatRoom("r1");
        idle();
        assertEquals(DalroraPage.class, page(main).getClass());
    }

    private String peer(String mobile, String nickname) {
        return checkIn(mobile, nickname).user_id;
    }

    /**
     * A text message to the given receiver, sent with sendFrom as if from another user.
     */
    private static EMMessage text(String to, String content) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        message.setReceipt(to);
        return message;
    }

    /**
     * Runs the looper after opening so the page's view and rows are ready.
     */
    private static ChatPage open(MainActivity main, Bundle args) {
        main.openPage(ChatPage.class.getName(), "", args);
        idle();
        return (ChatPage) page(main);
    }

    private static ChatPage openChat(MainActivity main, String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        return open(main, args);
    }

    /**
     * Builds a fresh row view from the adapter instead of a laid-out child, so rows off screen can
     * be read too.
     */
    private static String row(ChatPage chat, int position) {
        return text(chat.adapter.getView(position, null, chat.getListView()), R.id.tv_chatcontent);
    }

    private static void tapRow(ListView list, int position) {
        // Passes an adapter-built row view as the clicked view, then runs the looper so the next
        // page opens.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time equals the event time; x is fixed at 10.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /**
     * Moves in 20 px steps from fromY up to the last step not past toY; 50 to 400 gives 18 moves,
     * from 50 to 390, then the up at 400.
     */
    private static void drag(View view, int fromY, int toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromY);
        for (int y = fromY; y <= toY; y += 20) {
            touch(view, MotionEvent.ACTION_MOVE, y);
        }
        touch(view, MotionEvent.ACTION_UP, toY);
        idle();
    }

    /** Holds the talk button for ms, the finger at y when it lets go. */
    private static void record(View speak, long ms, float y) {
        // The finger goes down at y=5, on the button, and the looper runs for ms while it is held.
        touch(speak, MotionEvent.ACTION_DOWN, 5);
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        touch(speak, MotionEvent.ACTION_MOVE, y);
        touch(speak, MotionEvent.ACTION_UP, y);
        idle();
    }
}

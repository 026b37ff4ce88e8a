/*
 * Tests the conversations tab against the test server and the IM chat manager, both driven from
 * the test itself. Other users are acted out by registering them with checkIn, posting to the
 * relation API over plain HTTP and sending through EMChatManager.sendFrom, so their letters reach
 * the logged-in user as incoming messages. The list starts with the two letters rows, followed by
 * friends' conversations, which the tests set up either by storing a relation directly or by
 * letting the app fetch one. The screen helpers read rows by child index, send synthetic touches
 * for the swipe menu and pick items from the "+" popup, each ending with idle() so the UI settles.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.database.ChatRelation;
import com.dalrora.dalrora.base.database.RelationStore;
import com.dalrora.dalrora.base.database.UserDetailStore;
import com.dalrora.dalrora.base.database.UserSettingStore;
import com.dalrora.dalrora.base.model.setting.UserSetting;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.RelationNetData.RelationContentRelation;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.chat.view.ChatPage;
import com.dalrora.dalrora.ui.me.MePage;
import com.dalrora.dalrora.ui.recommend.view.NJRecommendPage;
import com.dalrora.dalrora.ui.search.SearchPage;
import com.dalrora.dalrora.ui.topic.view.TopicPage;
import com.dalrora.dalrora.ui.topic.view.TopicUserDetailPage;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The conversations tab: its list, its swipe menu and "+" menu, the letters lists, and the
 * relation events that move a conversation among the friends.
 */
public class DalroraPageTest extends AppTestCase {

    /**
     * The two fixed rows at the top of the list, sent letters then received letters; with no
     * friend conversation the list holds just these.
     */
    private static final List<String> LETTERS = Arrays.asList("发出留言", "收到的消息");

    @Test
    public void theTabsSwitchBetweenConversationsTopicsAndMe() {
        logIn("13800000001", "阿明");
        MainActivity main = launch();
        // Each tab click replaces the top page, so page(main) is read again after each one.
        click(page(main).getView(), R.id.ll_topic);
        assertEquals(TopicPage.class, page(main).getClass());
        click(page(main).getView(), R.id.ll_mine);
        assertEquals(MePage.class, page(main).getClass());
        click(page(main).getView(), R.id.ll_dalrora);
        assertEquals(DalroraPage.class, page(main).getClass());
        assertEquals(LETTERS, names(list(main)));
    }

    @Test
    public void friendsConversationsShowNewestFirstWithUnreadCountLastMessageAndFlags() throws Exception {
        UserDetail a = logIn("13800000001", "阿明");
        UserDetail b = other("13800000002", "小白");
        UserDetail c = other("13800000003", "小陈");
        friends(a, b);
        friends(a, c);
        // B's setting has both topic_chat and msg_free set; below, B's row shows the pinned
        // background and a visible silence icon, while C's row shows neither.
        UserSetting pinnedAndMuted = new UserSetting();
        pinnedAndMuted.uid = b.user_id;
        pinnedAndMuted.topic_chat = pinnedAndMuted.msg_free = true;
        UserSettingStore.saveUserSetting(pinnedAndMuted);
        MainActivity main = launch();
        letter(b, a, "hi");
        // Letting B's letter land before C's makes C's conversation the newer one, so its row
        // comes first.
        idle();
        letter(c, a, "在吗");
        // 小丁 is no friend, so that letter only raises the received-letters row's count, the "1" on
        // child 1.
        letter(other("13800000004", "小丁"), a, "你好");
        // The letters arrive asynchronously, so the test waits for the full expected order rather
        // than just a row count.
        waitFor(() -> names(list(main)).equals(Arrays.asList("发出留言", "收到的消息", "小陈", "小白")));
        ListView list = list(main);
        assertEquals(Arrays.asList("发出留言", "收到的消息", "小陈", "小白"), names(list));
        assertEquals("1", text(list.getChildAt(1), R.id.unread_msg_number));
        View bRow = list.getChildAt(3);
        assertEquals("hi", text(bRow, R.id.message));
        assertEquals("1", text(bRow, R.id.unread_msg_number));
        assertFalse(text(bRow, R.id.time).isEmpty());
        assertEquals(View.VISIBLE, bRow.findViewById(R.id.silence).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.silence).getVisibility());
        // backgroundOf gives the resource id the row's drawable was created from, which tells the
        // pinned background from the plain one.
        assertEquals(R.drawable.default_topchat_bg_item, backgroundOf(bRow));
        assertEquals(R.drawable.default_bg_item, backgroundOf(list.getChildAt(2)));

        // Opening B's row opens the chat with B's id; after coming back, B's unread badge is
        // INVISIBLE.
        tap(list, 3);
        assertEquals(b.user_id, page(main).getArguments().getString("userId"));
        main.onBackPressed();
        idle();
        assertEquals(View.INVISIBLE, list(main).getChildAt(3).findViewById(R.id.unread_msg_number).getVisibility());
        // a cleared history leaves an empty conversation, which shows no row
        EMChatManager.getInstance().clearConversation(c.user_id);
        idle();
        assertEquals(Arrays.asList("发出留言", "收到的消息", "小白"), names(list(main)));
    }

    @Test
    public void aSwipeOpensTheDeleteItemWhichDeletesTheConversationOrAllReceivedLetters() throws Exception {
        UserDetail a = logIn("13800000001", "阿明");
        UserDetail b = other("13800000002", "小白");
        UserDetail c = other("13800000003", "小陈");
        UserDetail d = other("13800000004", "小丁");
        friends(a, b);
        friends(a, d);
        letter(b, a, "hi");
        letter(d, a, "早");
        letter(c, a, "在吗");
        MainActivity main = launch();
        ListView list = list(main);
        // Two friend rows after the two fixed rows; C is no friend, so C's letter only counts in
        // the received row.
        assertEquals(4, list.getCount());
        // B and D each wrote once, so which one comes first is not fixed; the test deletes
        // whichever shows at index 2 and keeps the other.
        String deleted = text(list.getChildAt(2), R.id.name);
        UserDetail kept = deleted.equals("小白") ? d : b;

        swipe(list, 2);
        // After the swipe the row's content view has moved left past the edge, uncovering the
        // delete item.
        assertTrue(((ViewGroup) list.getChildAt(2)).getChildAt(0).getLeft() < 0);
        tapMenuItem(list, 2);
        assertEquals(Arrays.asList("发出留言", "收到的消息", kept.nickname), names(list));
        assertEquals("1", text(list.getChildAt(2), R.id.unread_msg_number));
        // The kept row still shows its unread "1", and the deleted friend's conversation is gone
        // from the IM manager.
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey((kept == b ? d : b).user_id));

        assertEquals("1", text(list.getChildAt(1), R.id.unread_msg_number));
        // Deleting the received-letters row removes C's conversation, and that row's badge is then
        // GONE rather than showing zero.
        swipe(list, 1);
        tapMenuItem(list, 1);
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey(c.user_id));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.unread_msg_number).getVisibility());
    }

    @Test
    public void theLettersListsShowTheReceivedAndTheSentLetters() throws Exception {
        UserDetail a = logIn("13800000001", "阿明");
        UserDetail c = other("13800000003", "小陈");
        UserDetail d = other("13800000004", "小丁");
        letter(c, a, "在吗");
        MainActivity main = launch();
        // A's letter to D, as the chat page sends it
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody("你好"));
        message.setReceipt(d.user_id);
        EMChatManager.getInstance().sendMessage(message, null);
        // Besides the IM message, A's relation is set on the server and the local chat relation is
        // set to emSendType, which is what puts D in the sent list.
        setChat(a, d.user_id);
        RelationStore.setChatRelation(ChatRelation.emSendType, d.user_id);
        idle();

        // Row 1 opens the received list; its rows load asynchronously, hence the wait for 小陈.
        tap(list(main), 1);
        assertEquals("收到留言", text(page(main).getView(), R.id.title_text));
        waitFor(() -> names(list(main)).equals(Arrays.asList("小陈")));
        assertEquals(Arrays.asList("小陈"), names(list(main)));
        tap(list(main), 0);
        assertEquals(ChatPage.class, page(main).getClass());
        assertEquals(c.user_id, page(main).getArguments().getString("userId"));
        // Two back presses: from the chat to the received list, then back to the tab.
        main.onBackPressed();
        idle();
        main.onBackPressed();
        idle();

        // Row 0 opens the sent list; deleting its only row empties it and removes D's
        // conversation.
        tap(list(main), 0);
        assertEquals("发出留言", text(page(main).getView(), R.id.title_text));
        waitFor(() -> names(list(main)).equals(Arrays.asList("小丁")));
        assertEquals(Arrays.asList("小丁"), names(list(main)));
        swipe(list(main), 0);
        tapMenuItem(list(main), 0);
        waitFor(() -> list(main).getCount() == 0);
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey(d.user_id));
    }

    @Test
    public void aLetterFromSomeoneFollowedIsAReceivedLetter() throws Exception {
        UserDetail a = logIn("13800000001", "阿明");
        UserDetail c = other("13800000003", "小陈");
        MainActivity main = launch();
        // A follows C before the letter arrives; the letter still counts in the received row, and
        // C's chat relation is stored as emRecieveType.
        RelationStore.setFollow(1, c.user_id);
        letter(c, a, "在吗");
        waitFor(() -> "1".equals(text(list(main).getChildAt(1), R.id.unread_msg_number)));
        assertEquals(ChatRelation.emRecieveType, RelationStore.getChatRelation(c.user_id));
        swipe(list(main), 1);
        tapMenuItem(list(main), 1);
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey(c.user_id));
    }

    @Test
    public void thePlusMenuOpensFindAndAddFollow() {
        logIn("13800000001", "阿明");
        MainActivity main = launch();
        // Item 0 of the "+" menu opens NJRecommendPage and item 1 opens AddFollowPage.
        chooseFromMenu(main, 0);
        assertEquals(NJRecommendPage.class, page(main).getClass());
        main.onBackPressed();
        idle();
        chooseFromMenu(main, 1);
        assertEquals(AddFollowPage.class, page(main).getClass());
    }

    @Test
    public void addFollowListsTheListenersAndOpensTheirCardTheirChatAndTheSearch() {
        // makeHost is called before 暖暖 is registered, and 暖暖 is then expected first in the latest
        // list.
        server.makeHost("13800000009");
        UserDetail host = other("13800000009", "暖暖");
        logIn("13800000001", "阿明");
        MainActivity main = launch();
        chooseFromMenu(main, 1);
        ListView hot = (ListView) page(main).getView().findViewById(R.id.lv_hot);
        ListView latest = (ListView) page(main).getView().findViewById(R.id.lv_latest);
        // Both lists load from the server; the wait is for two rows in each before their contents
        // are checked.
        waitFor(() -> hot.getChildCount() == 2 && latest.getChildCount() == 2);
        assertEquals("小暖", text(hot.getChildAt(0), R.id.tv_name));
        View row = latest.getChildAt(0);
        assertEquals("暖暖", text(row, R.id.tv_name));
        assertEquals("暖号：" + host.user_id, text(row, R.id.tv_brief));

        // The row opens TopicUserDetailPage, and its TopicFallItem argument carries the host's
        // user id.
        row.performClick();
        idle();
        assertEquals(TopicUserDetailPage.class, page(main).getClass());
        assertEquals(host.user_id, ((TopicFallItem) page(main).getArguments().getParcelable("topicitem")).user_id);
        main.onBackPressed();
        idle();
        // The list is looked up again on the page now on top instead of reusing the row found
        // earlier; its chat icon opens ChatPage with the host's id and nickname.
        click(((ListView) page(main).getView().findViewById(R.id.lv_latest)).getChildAt(0), R.id.imageview_chat);
        assertEquals(ChatPage.class, page(main).getClass());
        assertEquals(host.user_id, page(main).getArguments().getString("userId"));
        assertEquals("暖暖", page(main).getArguments().getString("nickname"));
        main.onBackPressed();
        idle();
        click(page(main).getView(), R.id.tv_search);
        assertEquals(SearchPage.class, page(main).getClass());
        main.onBackPressed();
        idle();
        // btn_left leaves AddFollowPage and returns to the conversations tab.
        click(page(main).getView(), R.id.btn_left);
        assertEquals(DalroraPage.class, page(main).getClass());
    }

    @Test
    public void aFetchedRelationMovesALetterAmongTheFriends() throws Exception {
        UserDetail a = logIn("13800000001", "阿明");
        UserDetail b = other("13800000002", "小白");
        UserDetail c = other("13800000003", "小陈");
        // A has written to both B and C on the server, so a letter from either can make a friend;
        // C writes before launch, B after it.
        setChat(a, b.user_id);
        setChat(a, c.user_id);
        letter(c, a, "早");
        MainActivity main = launch();
        // C's early letter alone puts no friend row on the list.
        assertEquals(LETTERS, names(list(main)));

        // B answers while A is in: the relation that the receipt asks for makes B a friend
        letter(b, a, "hi");
        waitFor(() -> names(list(main)).contains("小白"));
        assertEquals(ChatRelation.emFriend, RelationStore.getChatRelation(b.user_id));

        // C's letter came before: showing it in the letters fetches C's detail and relation
        tap(list(main), 1);
        waitFor(() -> RelationStore.getChatRelation(c.user_id) == ChatRelation.emFriend);
        assertNotNull(UserDetailStore.getUserDetail(c.user_id));
        main.onBackPressed();
        idle();
        // B's letter is the newer, so B's row comes before C's.
        assertEquals(Arrays.asList("发出留言", "收到的消息", "小白", "小陈"), names(list(main)));
    }

    @Test
    public void answeringALetterMakesAFriendAndTellsTheServer() throws Exception {
        UserDetail a = logIn("13800000001", "阿明");
        UserDetail d = other("13800000004", "小丁");
        letter(d, a, "在吗");
        MainActivity main = launch();
        tap(list(main), 1);
        // D's letter is the only row in the received list.
        waitFor(() -> list(main).getCount() == 1);
        tap(list(main), 0);
        EditText input = (EditText) page(main).getView().findViewById(R.id.et_sendmessage);
        input.setText("好呀");
        // Sending through the IME action; the server is then polled through get_relation until D's
        // relation to A shows "chat":3.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> relationOnServer(d, a.user_id).contains("\"chat\":3"));
        assertTrue(relationOnServer(d, a.user_id).contains("\"chat\":3"));
        main.onBackPressed();
        idle();
        main.onBackPressed();
        idle();
        // After two back presses D is among the friends, with A's reply as the last message.
        assertEquals(Arrays.asList("发出留言", "收到的消息", "小丁"), names(list(main)));
        assertEquals("好呀", text(list(main).getChildAt(2), R.id.message));
    }

    // Other users, as their own apps act: they log in, tell the server whom they write to and
    // send through the IM service.

    private UserDetail other(String mobile, String nickname) {
        return checkIn(mobile, nickname);
    }

    /**
     * setChat goes first, so the server knows from writes to to; the message is then delivered as
     * if sent from from's own app.
     */
    private void letter(UserDetail from, UserDetail to, String text) throws Exception {
        setChat(from, to.user_id);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(to.user_id);
        EMChatManager.sendFrom(from.user_id, message);
    }

    private void setChat(UserDetail from, String to) throws Exception {
        post("relation/set_chat", from, to);
    }

    private String relationOnServer(UserDetail from, String to) {
        // Any failure becomes an AssertionError, which is unchecked, so callers such as the
        // waitFor lambda need no throws clause.
        try {
            return post("relation/get_relation", from, to);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String post(String path, UserDetail from, String to) throws Exception {
        // setDoOutput(true) makes this a POST; the body holds from's token and the other user's
        // id, and the whole response is returned as UTF-8 text.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("token=" + from.token + "&user_id=" + to).getBytes());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The relation that the app stores once it learns that both have written. */
    private static void friends(UserDetail me, UserDetail friend) {
        RelationContentRelation relation = new RelationContentRelation();
        relation.from = me.user_id;
        relation.to = friend.user_id;
        relation.chat = ChatRelation.emFriend.ordinal();
        // The id is derived from the relation itself, so it is set after from, to and chat.
        relation.id = RelationContentRelation.generralId(relation);
        RelationStore.saveRelation(relation);
    }

    // The screen

    private static ListView list(MainActivity main) {
        // The tab and the two letters lists all use R.id.list, so this serves all three.
        return (ListView) page(main).getView().findViewById(R.id.list);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        // Only children that are laid out are read, so rows scrolled out of view are left out; an
        // empty list gives an empty result.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.name));
        }
        return names;
    }

    private static void tap(ListView list, int position) {
        // position is the adapter position; the child index subtracts the first visible position,
        // and the same number is passed as the id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        idle();
    }

    private static int backgroundOf(View row) {
        // Rows keep their background on their first child, which is why this reads child 0.
        return shadowOf(((ViewGroup) row).getChildAt(0).getBackground()).getCreatedFromResId();
    }

    private static void chooseFromMenu(MainActivity main, int item) {
        // btn_right opens the "+" popup, and the latest popup window is read from the
        // application's shadow.
        click(page(main).getView(), R.id.btn_right);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (menu == null || !menu.isShowing()) {
            // The menu is shared: one left open by an earlier activity closes on the first tap.
            click(page(main).getView(), R.id.btn_right);
            menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        ListView items = (ListView) menu.getContentView().findViewById(R.id.listView_item);
        items.performItemClick(items.getChildAt(item), item, item);
        idle();
    }

    /** A finger drawn from the row's right end leftwards, as far as the menu is wide. */
    private static void swipe(ListView list, int position) {
        // With a list of width W the finger goes down at W−10 on the row's vertical middle, moves
        // left 30 px ten times and lifts at W−310, a 300 px drag.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x - i * 30, y);
        }
        touch(list, MotionEvent.ACTION_UP, x - 300, y);
        idle();
    }

    /** A tap at the row's right end, where its open menu shows its only item. */
    private static void tapMenuItem(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        // Down and up at W−10, the spot where the swipe started and where the opened delete item
        // now sits.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 10, y);
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now; the event comes from MotionEvent's pool and is
        // recycled once dispatched.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

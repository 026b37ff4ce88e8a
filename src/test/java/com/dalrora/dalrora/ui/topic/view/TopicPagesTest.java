/*
 * Drives the topics tab and the pages it opens through the app's UI, while api() sends form POSTs
 * to the test server, both to seed data as other users and to read back what the app saved.
 * topic(), comment(), serverTopic(), first() and relation() are thin wrappers over api().
 * featured(), openCategory() and timeline() open a page and wait until its first load has arrived.
 * row(), drag() and toTheEnd() map adapter positions to on-screen rows and scroll with synthetic
 * touches. photo() answers the camera or gallery request that a page has just started. Failures
 * are produced by pointing the dalrora.api.base system property at an unreachable address or a
 * missing path, then at server.url() again.
 */
package com.dalrora.dalrora.ui.topic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ReportTargetType;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.TimeLine;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.album.PageShowBigImage;
import com.dalrora.dalrora.ui.chat.view.ChatPage;
import com.dalrora.dalrora.ui.chat.view.ReportPage;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.recommend.view.NJHomePage;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The topics tab and the pages it opens: featured and category lists, likes, a topic's comments,
 * deleting, reporting, publishing, user cards, their settings and timelines. Other users and their
 * posts are made through the API stand-in's endpoints with their own tokens.
 */
public class TopicPagesTest extends AppTestCase {

    /**
     * The mobile number every test logs in with; other users are registered with different
     * numbers.
     */
    private static final String ME = "13800000001";

    private UserDetail other(String mobile, String nickname) {
        return checkIn(mobile, nickname);
    }

    /** A call to the API stand-in as user (null: without a token); the reply's content. */
    private JsonObject api(UserDetail user, String path, String... keyValues) {
        // keyValues are read in pairs, with the key first and the value second, so an odd count
        // throws at the last key. Only the values are URL-encoded. The token always comes first
        // and is empty when user is null.
        try {
            StringBuilder form = new StringBuilder("token=" + (user == null ? "" : user.token));
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject json = JsonParser.parseString(new String(c.getInputStream().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            // When content is a JSON object, only that object is returned; otherwise the whole
            // reply is. Callers must therefore know which of the two shapes a given path returns.
            return json.has("content") && json.get("content").isJsonObject() ? json.getAsJsonObject("content") : json;
        } catch (IOException e) {
            // IOException is checked, so it is wrapped here; this lets helpers built on api() run
            // inside the lambdas passed to waitFor.
            throw new IllegalStateException(e);
        }
    }

    private String topic(UserDetail user, String category, String txt) {
        // Creates a topic as the given user in the category with that id and returns the new
        // topic_id from the reply.
        return api(user, "topic/set_topic/", "category_id", category, "txt", txt).get("topic_id").getAsString();
    }

    private String comment(UserDetail user, String topicId, String txt) {
        return api(user, "topic/set_comment/", "topic_id", topicId, "txt", txt).get("topic_comment_id").getAsString();
    }

    private String serverTopic(String topicId, String field) {
        JsonObject topic = api(null, "topic/get_topic/", "topic_id", topicId);
        // A missing field yields "" instead of throwing, so a deleted topic reads as "" for
        // topic_id.
        return topic.has(field) ? topic.get(field).getAsString() : "";
    }

    /** A field of the first item of a list that the stand-in serves. */
    private String first(String path, String key, String id, String field) {
        // get(0) throws on an empty data array, so this is only used once the list is known to
        // hold an item.
        return api(null, path, key, id).getAsJsonArray("data").get(0).getAsJsonObject().get(field).getAsString();
    }

    /** The timeline page, opened as a timeline row of the cover flow opens it. */
    private static ListView timeline(MainActivity main, UserDetail user) {
        // Only the user id and nickname are filled in, and the page under test reads its user from
        // this item.
        TopicFallItem item = new TopicFallItem();
        item.user_id = user.user_id;
        item.user_nickname = user.nickname;
        Bundle args = new Bundle();
        args.putParcelable("topicitem", item);
        main.openPage(TopicTimeLinePage.class.getName(), "", args);
        idle();
        ListView list = (ListView) page(main).getView().findViewById(R.id.listview_timeline);
        // The adapter also counts the list's own header and footer and the user's header row (11
        // posts give 14 below), so a count above three means the first load has added a row.
        waitFor(() -> list.getAdapter().getCount() > 3);
        return list;
    }

    /** The topics tab's featured list, loaded. */
    private static TopicViewFetured featured(MainActivity main) {
        click(page(main).getView(), R.id.ll_topic);
        // Index 0 of the tab's pages is the featured view and index 1 the category grid, as the
        // casts in these tests show.
        TopicViewFetured featured = (TopicViewFetured) ((TopicPage) page(main)).pages.get(0);
        waitFor(() -> featured.adapter.getCount() > 0);
        return featured;
    }

    /** Taps a category on the topics tab's grid. */
    private static void openCategory(MainActivity main, int index) {
        GridView grid = (GridView) ((TopicPage) page(main)).pages.get(1).findViewById(R.id.list);
        // The server has four categories, so the grid has finished loading once it has four
        // children.
        waitFor(() -> grid.getChildCount() == 4);
        grid.getChildAt(index).performClick();
        idle();
    }

    /** The row that shows the adapter's item at index. */
    private static View row(ListView list, int index) {
        // ListView positions include header views, and only visible rows are children, so the
        // header count is added and the first visible position is subtracted. For example, index
        // 10 with one header and first visible position 7 gives child 4. A row that is off screen
        // gives null.
        return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** A finger drawn over the list from one height to another, then lifted. */
    private static void drag(View list, float from, float to) {
        // All events share one down time t; the moves come 20 ms apart and the up comes at 220 ms,
        // after the tenth move at 200 ms.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move covers one tenth more of the distance, so the tenth lands exactly on to;
            // from 340 to 40 the moves go 310, 280, … 40.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, to, 0));
        idle();
    }

    /** Drags the list up until its end shows. */
    private static void toTheEnd(ListView list) {
        // A finger moving up from 340 to 40 scrolls toward the end. The loop stops at ten drags so
        // that a list whose end never shows cannot loop forever.
        for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            drag(list, 340, 40);
        }
    }

    private static int icon(View row, int id) {
        // The shadow records which resource a drawable was created from, so icons are compared
        // against R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The camera or the gallery that the intent starts writes a photo where it asks. */
    private static void photo(MainActivity main) throws IOException {
        // getNextStartedActivityForResult removes the recorded request, so each photo() call
        // answers exactly one pending camera or gallery start.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The app names the output file in EXTRA_OUTPUT. Its parent folders may not exist yet, so
        // they are created before writing.
        File photo = new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40×40 bitmap saved as JPEG at quality 90 is enough to give the app a real,
            // readable image file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data Intent, so the app has to read the photo from the file it
        // asked for.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
    }

    /** The topics tab, the second category, then its publish page; returns the category's list. */
    private static TopicListPage publishInFeelings(MainActivity main) {
        // Grid index 1 is the second category, the feelings category whose title
        // theTheCategoryGridOpensACategorysList checks.
        click(page(main).getView(), R.id.ll_topic);
        openCategory(main, 1);
        TopicListPage feelings = (TopicListPage) page(main);
        click(feelings.getView(), R.id.btn_right);
        return feelings;
    }

    /** Loads more at the end while the server is gone, then taps the footer with it back. */
    private void loadMoreAfterAFailure(MainActivity main, ListView list) {
        // A path that is missing on the test server makes the next requests fail while the server
        // itself keeps running.
        System.setProperty("dalrora.api.base", server.url() + "gone/");
        toTheEnd(list);
        TextView footer = (TextView) list.findViewById(R.id.ios_listview_footer_hint);
        String normal = main.getString(R.string.ios_listview_footer_hint_normal);
        // After the failed load at the end, the footer falls back to its normal hint; this wait is
        // what shows that the failure was handled.
        waitFor(() -> footer.getText().toString().equals(normal));
        assertEquals(normal, footer.getText().toString());
        System.setProperty("dalrora.api.base", server.url());
        // With the base URL restored, tapping the footer retries the load that failed.
        footer.performClick();
    }

    @Test
    public void theFeaturedTopicsLoadMoreAtTheEndAndRefreshOnAPull() {
        logIn(ME, "小明");
        UserDetail her = other("13800000002", "小红");
        // Eleven topics make one full page of 10 plus one item that only reaching the end loads.
        for (int i = 1; i <= 11; i++) {
            topic(her, "2", "话题" + i);
        }
        MainActivity main = launch();
        TopicViewFetured featured = featured(main);
        ListView list = featured.listView;
        assertEquals(10, featured.adapter.getCount());
        // Row 0 is the newest topic; its category "2" shows as the feelings tag, next to the
        // author's name.
        assertEquals(Arrays.asList("话题11", "情感", "小红"), Arrays.asList(text(row(list, 0), R.id.tv_content),
                text(row(list, 0), R.id.tv_topic_tag), text(row(list, 0), R.id.tv_user_name)));
        toTheEnd(list);
        waitFor(() -> featured.adapter.getCount() == 11);
        // A second scroll brings the newly added row on screen, so row(list, 10) finds a child
        // view.
        toTheEnd(list);
        assertEquals("话题1", text(row(list, 10), R.id.tv_content));

        // A topic posted after the list has loaded must appear only after a pull-to-refresh.
        topic(her, "2", "话题12");
        // The list is dragged down, at most eight times, until its first row shows; one more drag
        // from the top then performs the pull.
        for (int i = 0; i < 8 && list.getFirstVisiblePosition() > 0; i++) {
            drag(list, 40, 340);
        }
        drag(list, 40, 340);
        waitFor(() -> "话题12".equals(text(row(list, 0), R.id.tv_content)));
        assertEquals("话题12", text(row(list, 0), R.id.tv_content));
        // The refresh replaces the list with one fresh page of 10 instead of adding the new topic
        // to the 11 already shown.
        assertEquals(10, featured.adapter.getCount());
    }

    @Test
    public void withoutTheServerTheListsShowAnErrorAndReloadOnATapOrAPull() {
        topic(other("13800000002", "小红"), "2", "心事");
        AppPrefs.getInstance().setFirstLaunch(false);
        // Nothing listens on port 1 of the local host, so every request fails to connect and both
        // views of the tab end on their error view.
        System.setProperty("dalrora.api.base", "http://127.0.0.1:1/");
        MainActivity main = launch();
        // The user is logged out and the first launch is already done; the left title button opens
        // the topics tab, as the cast below shows.
        click(page(main).getView(), R.id.btn_left);
        TopicViewFetured featured = (TopicViewFetured) ((TopicPage) page(main)).pages.get(0);
        TopicViewClassify classify = (TopicViewClassify) ((TopicPage) page(main)).pages.get(1);
        waitFor(() -> classify.findViewById(R.id.error).isShown() && featured.findViewById(R.id.error).isShown());
        assertEquals("加载失败，点击重新加载", text(classify, R.id.message));
        System.setProperty("dalrora.api.base", server.url());
        click(classify, R.id.message);
        // Tapping the error message reloads the grid; four categories arrive and the loading view
        // ends up gone.
        waitFor(() -> classify.adapter.getCount() == 4);
        assertEquals(View.GONE, classify.loadingView.getVisibility());
        // A pull on the featured list reloads it and shows the single topic created at the start.
        drag(featured.listView, 40, 340);
        waitFor(() -> featured.adapter.getCount() == 1);
        assertEquals(View.GONE, featured.loadingView.getVisibility());
    }

    @Test
    public void theCategoryGridOpensACategorysList() {
        logIn(ME, "小明");
        MainActivity main = launch();
        click(page(main).getView(), R.id.ll_topic);
        // rl_classify switches the tab to its category grid.
        click(page(main).getView(), R.id.rl_classify);
        GridView grid = (GridView) ((TopicPage) page(main)).pages.get(1).findViewById(R.id.list);
        waitFor(() -> grid.getChildCount() == 4);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(text(grid.getChildAt(i), R.id.tv_title));
        }
        // Categories keep the server's order: feedback comes first, and index 1 is the feelings
        // category that the other tests open.
        assertEquals(Arrays.asList("暖遇问题反馈", "情感", "生活", "职场"), titles);
        openCategory(main, 1);
        assertTrue(page(main) instanceof TopicListPage);
        assertEquals("情感", text(page(main).getView(), R.id.title_text));
    }

    @Test
    public void aCategoryListsItsOwnTopicsAndFeedbackOpensFromMe() {
        logIn(ME, "小明");
        UserDetail her = other("13800000002", "小红");
        topic(her, "2", "心事");
        topic(her, "3", "日常");
        topic(her, "1", "打不开图片");
        MainActivity main = launch();
        click(page(main).getView(), R.id.ll_topic);
        openCategory(main, 1);
        TopicListPage feelings = (TopicListPage) page(main);
        waitFor(() -> feelings.listAdapter.getCount() > 0);
        // Only the topic posted with category 2 is listed; the topics in categories 1 and 3 stay
        // out of this list.
        assertEquals(1, feelings.listAdapter.getCount());
        assertEquals("心事", text(row(feelings.listView, 0), R.id.tv_content));
        main.onBackPressed();
        idle();
        // Index 3 is a category without topics: the empty list shows the error view and hides the
        // loading view.
        openCategory(main, 3);
        View work = page(main).getView();
        waitFor(() -> work.findViewById(R.id.error).isShown());
        assertEquals(View.GONE, work.findViewById(R.id.loading).getVisibility());
        assertEquals(0, ((TopicListPage) page(main)).listAdapter.getCount());

        main.onBackPressed();
        idle();
        click(page(main).getView(), R.id.ll_mine);
        // The feedback entry under the mine tab opens category 1's list, which carries that
        // category's title.
        click(page(main).getView(), R.id.ll_feedback);
        TopicListPage feedback = (TopicListPage) page(main);
        assertEquals("暖遇问题反馈", text(feedback.getView(), R.id.title_text));
        waitFor(() -> feedback.listAdapter.getCount() > 0);
        assertEquals("打不开图片", text(row(feedback.listView, 0), R.id.tv_content));
    }

    @Test
    public void onlyTheFirstLikeReachesTheServerAndOthersLikesCountLive() {
        UserDetail me = logIn(ME, "小明");
        UserDetail her = other("13800000002", "小红");
        String topicId = topic(her, "2", "心事");
        comment(her, topicId, "抱抱");
        MainActivity main = launch();
        View row = row(featured(main).listView, 0);
        // The count and the icon change at once, before the server has replied.
        click(row, R.id.ll_laud);
        assertEquals("1", text(row, R.id.tv_good_num));
        assertEquals(R.drawable.give_good_small, icon(row, R.id.image_good));
        // The like is sent in the background, so the server's count is polled until it arrives.
        waitFor(() -> serverTopic(topicId, "laud_num").equals("1"));
        assertEquals("1", serverTopic(topicId, "laud_num"));
        click(row, R.id.ll_laud);
        assertEquals("0", text(row, R.id.tv_good_num));
        assertEquals(R.drawable.give_good_none_small, icon(row, R.id.image_good));
        // Un-liking resets the local count and icon, yet the server still reads 1; repeated taps
        // on the same topic are not sent again.
        assertEquals("1", serverTopic(topicId, "laud_num"));
        click(row, R.id.ll_laud);
        assertEquals("1", text(row, R.id.tv_good_num));

        row.performClick();
        idle();
        TopicCommentPage detail = (TopicCommentPage) page(main);
        // Three entries: the topic row, the row with the counts, and the one comment.
        waitFor(() -> detail.commentAdapter.getCount() == 3);
        View comment = row(detail.listView, 2);
        click(comment, R.id.ll_love);
        assertEquals("1", text(comment, R.id.tv_good_num));
        waitFor(() -> first("topic/get_comment_list/", "topic_id", topicId, "laud_num").equals("1"));
        click(comment, R.id.ll_love);
        assertEquals("0", text(comment, R.id.tv_good_num));
        assertEquals(R.drawable.give_good_none_small, icon(comment, R.id.image_view_love));
        assertEquals("1", first("topic/get_comment_list/", "topic_id", topicId, "laud_num"));

        // A CMD message with action "100" and the topic_id, delivered from her to this user, tells
        // the open detail page that she liked the topic.
        EMMessage laud = EMMessage.createSendMessage(EMMessage.Type.CMD);
        laud.addBody(new CmdMessageBody("100"));
        laud.setAttribute("topic_id", topicId);
        laud.setReceipt(me.user_id);
        EMChatManager.sendFrom(her.user_id, laud);
        idle();
        // 1 from this user's earlier like plus 1 from hers, shown without a reload.
        assertEquals("2", text(row(detail.listView, 0), R.id.tv_good_num));
    }

    @Test
    public void aCategoryListShowsAFailureAndLoadsAgainAfterIt() {
        logIn(ME, "小明");
        UserDetail her = other("13800000002", "小红");
        for (int i = 1; i <= 11; i++) {
            topic(her, "2", "心事" + i);
        }
        MainActivity main = launch();
        click(page(main).getView(), R.id.ll_topic);
        GridView grid = (GridView) ((TopicPage) page(main)).pages.get(1).findViewById(R.id.list);
        waitFor(() -> grid.getChildCount() == 4);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With the active network set to null, getActiveNetworkInfo reports no connection, and the
        // category list opened next shows its error view.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        grid.getChildAt(1).performClick();
        idle();
        TopicListPage feelings = (TopicListPage) page(main);
        View list = feelings.getView();
        assertTrue(list.findViewById(R.id.error).isShown());
        assertEquals(View.GONE, list.findViewById(R.id.loading).getVisibility());
        // The saved NetworkInfo is put back before the retry so that the retry can load.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        click(list, R.id.message);
        // The retry loads the first page, 10 of the 11 topics.
        waitFor(() -> feelings.listAdapter.getCount() == 10);

        loadMoreAfterAFailure(main, feelings.listView);
        waitFor(() -> feelings.listAdapter.getCount() == 11);
        assertEquals(11, feelings.listAdapter.getCount());
    }

    @Test
    public void likingOrPublishingLoggedOutAsksForALogin() {
        // No login happens in this test, so both the like and the publish button must lead to the
        // login page.
        String topicId = topic(other("13800000002", "小红"), "2", "心事");
        AppPrefs.getInstance().setFirstLaunch(false);
        MainActivity main = launch();
        click(page(main).getView(), R.id.btn_left);
        TopicViewFetured featured = (TopicViewFetured) ((TopicPage) page(main)).pages.get(0);
        waitFor(() -> featured.adapter.getCount() > 0);
        click(row(featured.listView, 0), R.id.ll_laud);
        assertTrue(page(main) instanceof LoginPage);
        // The like never reached the server, which still counts 0.
        assertEquals("0", serverTopic(topicId, "laud_num"));
        main.onBackPressed();
        idle();
        openCategory(main, 1);
        click(page(main).getView(), R.id.btn_right);
        assertTrue(page(main) instanceof LoginPage);
    }

    @Test
    public void aTopicShowsItsCommentsAndLoadsTheRestAtTheEnd() {
        logIn(ME, "小明");
        UserDetail her = other("13800000002", "小红");
        String topicId = topic(her, "2", "今天好累");
        // Eleven comments give 12 entries at first (topic row, count row and 10 comments); the
        // 11th comment loads at the end, making 13.
        for (int i = 1; i <= 11; i++) {
            comment(her, topicId, "评论" + i);
        }
        MainActivity main = launch();
        row(featured(main).listView, 0).performClick();
        idle();
        TopicCommentPage detail = (TopicCommentPage) page(main);
        assertEquals("话题详情", text(detail.getView(), R.id.title_text));
        waitFor(() -> detail.commentAdapter.getCount() == 12);
        ListView list = detail.listView;
        assertEquals("今天好累", text(row(list, 0), R.id.tv_content));
        // The count row shows the server's total of 11 even though only 10 comments have loaded.
        assertEquals("11", text(row(list, 1), R.id.tv_comment_num));
        assertEquals("评论11", text(row(list, 2), R.id.tv_content));
        toTheEnd(list);
        waitFor(() -> detail.commentAdapter.getCount() == 13);
        toTheEnd(list);
        // The oldest comment comes last, at adapter index 12.
        assertEquals("评论1", text(row(list, 12), R.id.tv_content));
    }

    @Test
    public void ownTopicsAndCommentsAreDeleted() {
        UserDetail me = logIn(ME, "小明");
        UserDetail her = other("13800000002", "小红");
        String mine = topic(me, "2", "我的话题");
        String hers = topic(her, "2", "她的话题");
        comment(me, hers, "我的评论");
        MainActivity main = launch();
        TopicViewFetured featured = featured(main);
        // This user's topic was posted first, so it sits at row 1, under her newer one.
        assertEquals("我的话题", text(row(featured.listView, 1), R.id.tv_content));
        click(row(featured.listView, 1), R.id.ll_more);
        // The more menu for one's own topic shows view_topic_user_me, whose ll_delete deletes the
        // topic.
        click(page(main).getView().findViewById(R.id.view_topic_user_me), R.id.ll_delete);
        waitFor(() -> "删除成功".equals(toast()));
        assertEquals(1, featured.adapter.getCount());
        assertEquals("她的话题", text(row(featured.listView, 0), R.id.tv_content));
        // serverTopic returns "" when the reply has no topic_id, which shows the topic is gone
        // from the server as well.
        assertEquals("", serverTopic(mine, "topic_id"));

        row(featured.listView, 0).performClick();
        idle();
        TopicCommentPage detail = (TopicCommentPage) page(main);
        waitFor(() -> detail.commentAdapter.getCount() == 3);
        // Tapping one's own comment opens the same menu, and deleting it leaves the topic row and
        // the count row.
        row(detail.listView, 2).performClick();
        click(detail.getView().findViewById(R.id.view_topic_user_me), R.id.ll_delete);
        waitFor(() -> detail.commentAdapter.getCount() == 2);
        // The count row and the server's comment_num both drop from 1 to 0.
        assertEquals("0", text(row(detail.listView, 1), R.id.tv_comment_num));
        assertEquals("0", serverTopic(hers, "comment_num"));
    }

    @Test
    public void anotherUsersTopicAndCommentAreReported() {
        logIn(ME, "小明");
        UserDetail her = other("13800000002", "小红");
        String topicId = topic(her, "2", "广告");
        String commentId = comment(her, topicId, "也是广告");
        MainActivity main = launch();
        ListView list = featured(main).listView;
        click(row(list, 0), R.id.ll_more);
        // For another user's topic the menu shows view_topic_user_other, and the ll_delete button
        // in that view opens the report page.
        click(page(main).getView().findViewById(R.id.view_topic_user_other), R.id.ll_delete);
        report(main, R.id.checkBox2);
        row(list, 0).performClick();
        idle();
        TopicCommentPage detail = (TopicCommentPage) page(main);
        waitFor(() -> detail.commentAdapter.getCount() == 3);
        row(detail.listView, 2).performClick();
        click(detail.getView().findViewById(R.id.view_topic_user_other), R.id.ll_delete);
        report(main, R.id.checkBox1);
        List<Map<String, String>> reports = server.reports();
        // Reports are checked in the order they were sent: the topic with option 1, ticked through
        // checkBox2, then the comment with option 0, ticked through checkBox1.
        assertEquals(Arrays.asList("topic", topicId, "1", "comment", commentId, "0"),
                Arrays.asList(reports.get(0).get("accused_key"), reports.get(0).get("accused_value"),
                        reports.get(0).get("option"), reports.get(1).get("accused_key"),
                        reports.get(1).get("accused_value"), reports.get(1).get("option")));
    }

    /** Ticks a reason on the report page and sends it. */
    private void report(MainActivity main, int reason) {
        // The count is taken before sending, so waiting for it to grow detects this report even
        // when earlier ones exist.
        int before = server.reports().size();
        assertTrue(page(main) instanceof ReportPage);
        ((CheckBox) page(main).getView().findViewById(reason)).setChecked(true);
        click(page(main).getView(), R.id.commit);
        waitFor(() -> server.reports().size() > before);
        // idle() lets the report page close before the next step runs.
        idle();
    }

    @Test
    public void aTopicWithAPhotoAndACommentArePublished() throws IOException {
        logIn(ME, "小明");
        MainActivity main = launch();
        TopicListPage feelings = publishInFeelings(main);
        View publish = page(main).getView();
        assertEquals("发表话题", text(publish, R.id.title_text));
        click(publish, R.id.btn_right);
        // Publishing with neither text nor a photo is refused with a toast.
        assertEquals("请添加发表内容或者选择发送图片", toast());

        ((EditText) publish.findViewById(R.id.edit_input)).setText("第一次发话题");
        click(publish, R.id.image1);
        // Take-photo in the photo dialog starts a camera request, which photo() answers with an
        // image file.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        photo(main);
        click(publish, R.id.btn_right);
        waitFor(() -> "发布话题成功".equals(toast()));
        // On success the publish page closes back to the very same category list instance.
        assertTrue(page(main) == feelings);
        waitFor(() -> feelings.listAdapter.getCount() == 1);
        assertEquals("第一次发话题", text(row(feelings.listView, 0), R.id.tv_content));
        String img = serverTopic(((TopicFallItem) feelings.listAdapter.getItem(0)).topic_id, "img");
        // The upload is stored under the server's uploads/ path; the first argument prints the URL
        // if the check fails.
        assertTrue(img, img.startsWith(server.url() + "uploads/"));
        click(row(feelings.listView, 0), R.id.image0);
        // Tapping the thumbnail opens the big-image page with the topic's image URLs in "all".
        assertEquals(img, page(main).getArguments().getStringArray("all")[0]);
        main.onBackPressed();
        idle();

        row(feelings.listView, 0).performClick();
        idle();
        TopicCommentPage detail = (TopicCommentPage) page(main);
        // ll_comment on the count row opens the comment publisher for this topic.
        click(row(detail.listView, 1), R.id.ll_comment);
        publish = page(main).getView();
        assertEquals("发表评论", text(publish, R.id.title_text));
        ((EditText) publish.findViewById(R.id.edit_input)).setText("沙发");
        click(publish, R.id.btn_right);
        waitFor(() -> "发布评论成功".equals(toast()));
        waitFor(() -> detail.commentAdapter.getCount() == 3);
        assertEquals("沙发", text(row(detail.listView, 2), R.id.tv_content));
        // The count row shows 1 after the new comment.
        assertEquals("1", text(row(detail.listView, 1), R.id.tv_comment_num));
    }

    @Test
    public void aFailedPublishIsToldAndSentAgain() throws IOException {
        logIn(ME, "小明");
        MainActivity main = launch();
        TopicListPage feelings = publishInFeelings(main);
        View publish = page(main).getView();
        ((EditText) publish.findViewById(R.id.edit_input)).setText("发不出去");
        click(publish, R.id.image1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        photo(main);
        // With an unreachable base the publish fails: a toast says so and the progress dialog is
        // dismissed.
        System.setProperty("dalrora.api.base", "http://127.0.0.1:1/");
        click(publish, R.id.btn_right);
        waitFor(() -> "发布失败".equals(toast()));
        assertEquals("发布失败", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        System.setProperty("dalrora.api.base", server.url());
        // The same publish page, with its text and photo kept, sends again once the base URL is
        // restored.
        click(publish, R.id.btn_right);
        waitFor(() -> "发布话题成功".equals(toast()));
        waitFor(() -> feelings.listAdapter.getCount() == 1);
        String img = serverTopic(((TopicFallItem) feelings.listAdapter.getItem(0)).topic_id, "img");
        assertTrue(img, img.startsWith(server.url() + "uploads/"));
    }

    @Test
    public void theUserCardOpensTheHomePageTheAvatarAndAChat() {
        logIn(ME, "小明");
        UserDetail her = other("13800000002", "小红");
        String avatar = server.url() + "uploads/avatar.jpg";
        // The avatar is set to a URL under uploads/ so the big-image page can be checked for that
        // exact URL.
        api(her, "user/set_avatar/", "img", avatar);
        topic(her, "2", "心事");
        MainActivity main = launch();
        // imageView2 on a featured row opens the author's user card.
        click(row(featured(main).listView, 0), R.id.imageView2);
        View card = page(main).getView();
        assertTrue(page(main) instanceof TopicUserDetailPage);
        assertEquals(Arrays.asList("个人资料", "小红", her.user_id), Arrays.asList(text(card, R.id.title_text),
                text(card, R.id.user_name), text(card, R.id.app_id)));
        click(card, R.id.ll_timeline);
        assertTrue(page(main) instanceof NJHomePage);
        // The home page receives the user's id under "id".
        assertEquals(her.user_id, page(main).getArguments().getString("id"));
        main.onBackPressed();
        idle();
        click(page(main).getView(), R.id.image_avatar);
        assertTrue(page(main) instanceof PageShowBigImage);
        // The big-image page gets the avatar URL as the first entry of "all".
        assertEquals(avatar, page(main).getArguments().getStringArray("all")[0]);
        main.onBackPressed();
        idle();
        click(page(main).getView(), R.id.btn_chat);
        assertTrue(page(main) instanceof ChatPage);
        assertEquals(her.user_id, page(main).getArguments().getString("userId"));
    }

    @Test
    public void theSettingsFollowBlacklistAndReportAnotherUser() {
        UserDetail me = logIn(ME, "小明");
        UserDetail her = other("13800000002", "小红");
        topic(her, "2", "心事");
        MainActivity main = launch();
        click(row(featured(main).listView, 0), R.id.imageView2);
        // The right button on the card opens the settings page for that user.
        click(page(main).getView(), R.id.btn_right);
        View settings = page(main).getView();
        assertEquals("设置", text(settings, R.id.title_text));
        Button follow = (Button) settings.findViewById(R.id.btn_to_follow);
        Button blacklist = (Button) settings.findViewById(R.id.btn_to_blacklist);
        waitFor(() -> follow.isShown());
        assertEquals("添加关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("取消关注"));
        // relation() reads the flag back from the server, where 1 means it is set.
        assertEquals(1, relation(me, her, "follow"));
        assertEquals("加入黑名单", blacklist.getText().toString());
        blacklist.performClick();
        waitFor(() -> blacklist.getText().toString().equals("移出黑名单"));
        assertEquals(1, relation(me, her, "blacklist"));
        // After blacklisting, the follow button reads "添加关注" again, as if she were not followed.
        assertEquals("添加关注", follow.getText().toString());
        click(settings, R.id.ll_report);
        // The report page opened from the user settings targets a user, with her id in "id".
        assertEquals(ReportTargetType.emUser, ((ReportPage) page(main)).reportType);
        assertEquals(her.user_id, page(main).getArguments().getString("id"));
    }

    /**
     * Reads relation.field as an int from this user's view of her; a missing field throws.
     */
    private int relation(UserDetail me, UserDetail her, String field) {
        return api(me, "relation/get_relation/", "user_id", her.user_id).getAsJsonObject("relation").get(field).getAsInt();
    }

    @Test
    public void aRemarkNameShowsOnTheSettingsAndTheCard() {
        UserDetail me = logIn(ME, "小明");
        UserDetail her = other("13800000002", "小红");
        topic(her, "2", "心事");
        MainActivity main = launch();
        click(row(featured(main).listView, 0), R.id.imageView2);
        click(page(main).getView(), R.id.btn_right);
        click(page(main).getView(), R.id.ll_remark_setting);
        EditText name = (EditText) page(main).getView().findViewById(R.id.edit_user_name);
        // The remark field starts out holding her nickname.
        assertEquals("小红", name.getText().toString());
        name.setText("红红");
        click(page(main).getView(), R.id.btn_right);
        // Saving sends the remark to the server, then returns to the settings page; the wait
        // covers that round trip.
        waitFor(() -> page(main) instanceof TopicUserSettingPage);
        assertEquals("红红", text(page(main).getView(), R.id.tv_remark_name));
        // The server stores the remark as alias in her details when they are fetched with this
        // user's token.
        assertEquals("红红", api(me, "user/get_user_detail/", "user_id", her.user_id).get("alias").getAsString());
        click(page(main).getView(), R.id.btn_left);
        assertTrue(page(main) instanceof TopicUserDetailPage);
        // Back on the card, the remark replaces her nickname.
        assertEquals("红红", text(page(main).getView(), R.id.user_name));
    }

    @Test
    public void ownTimelinePublishesAPostAndChangesTheCover() throws IOException {
        UserDetail me = logIn(ME, "小明");
        api(me, "timeline/set_timeline/", "txt", "第一条");
        MainActivity main = launch();
        ListView list = timeline(main, me);
        TopicTimeLinePage<?> timeline = (TopicTimeLinePage<?>) page(main);
        // Row 0 is the user's header row with the name; row 1 is the newest post.
        assertEquals("小明", text(row(list, 0), R.id.tv_name));
        assertEquals("第一条", text(row(list, 1), R.id.tv_content));
        click(timeline.getView(), R.id.btn_right);
        View publish = page(main).getView();
        assertEquals("发表时间线", text(publish, R.id.title_text));
        ((EditText) publish.findViewById(R.id.edit_input)).setText("第二条");
        click(publish, R.id.btn_right);
        waitFor(() -> "发布时间线成功".equals(toast()));
        assertTrue(page(main) == timeline);
        // The new post shows first on the same page, with no reload.
        assertEquals("第二条", text(row(list, 1), R.id.tv_content));
        assertEquals("第二条", first("timeline/get_timeline_list/", "user_id", me.user_id, "txt"));
        // the page's state, as it is saved with the activity and read back
        Bundle state = new Bundle();
        // The saved state is written to a Parcel and read back, the way the system stores an
        // activity's state. The class loader is set on both bundles, because a Parcelable inside a
        // Bundle cannot be unmarshalled without it.
        timeline.onSaveInstanceState(state);
        Parcel saved = Parcel.obtain();
        saved.writeBundle(state);
        saved.setDataPosition(0);
        // The page's arguments are kept under "BaseFragment.back_args", and they hold the newest
        // post as "item".
        Bundle restored = saved.readBundle(TimeLine.class.getClassLoader()).getBundle("BaseFragment.back_args");
        restored.setClassLoader(TimeLine.class.getClassLoader());
        assertEquals("第二条", ((TimeLine) restored.getParcelable("item")).txt);

        // Tapping the header row opens the cover dialog; choosing from the gallery, answered by
        // photo(), uploads a new cover.
        row(list, 0).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_select).performClick();
        photo(main);
        waitFor(() -> "背景更换成功".equals(toast()));
        String cover = api(null, "user/get_user_detail/", "user_id", me.user_id).get("cover").getAsString();
        assertTrue(cover, cover.startsWith(server.url() + "uploads/"));
    }

    @Test
    public void aCancelledCropSetsNoCoverAndTheGalleryKeepsTheShot() throws IOException {
        UserDetail me = logIn(ME, "小明");
        MainActivity main = launch();
        ListView list = timeline(main, me);
        row(list, 0).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        // peek reads the camera request's output URI without removing it, so photo() can still
        // answer that request.
        Uri shot = shadowOf(main).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(main);
        // The next started activity, after the shot, is answered with RESULT_CANCELED, so no cover
        // may be set.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The success toast must not appear; the wait gives any upload time to happen before the
        // check below.
        waitFor(() -> "背景更换成功".equals(toast()));
        assertNotEquals("背景更换成功", toast());
        row(list, 0).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_select).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // The gallery pick targets external images and names an output file different from the
        // camera shot's, so the shot is not overwritten.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertNotEquals(shot, pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void aTimelineLoadsItsLastPostAtTheEndAfterAFailure() {
        UserDetail me = logIn(ME, "小明");
        for (int i = 1; i <= 11; i++) {
            api(me, "timeline/set_timeline/", "txt", "第" + i + "条");
        }
        MainActivity main = launch();
        ListView list = timeline(main, me);
        loadMoreAfterAFailure(main, list);
        // the list's own header and footer, the user's header row and the 11 posts
        waitFor(() -> list.getAdapter().getCount() == 14);
        assertEquals(14, list.getAdapter().getCount());
        toTheEnd(list);
        // The oldest post sits at adapter index 11, after the user's header row at index 0.
        assertEquals("第1条", text(row(list, 11), R.id.tv_content));
    }

    @Test
    public void aTimelineCommentWithoutAnAvatarShowsTheDefaultOne() throws IOException {
        logIn(ME, "小明");
        UserDetail her = other("13800000002", "小红");
        UserDetail him = other("13800000003", "小刚");
        File png = File.createTempFile("avatar", ".png");
        png.deleteOnExit();
        // A real 40×40 PNG is written with ImageIO, and its file URI becomes her avatar, so her
        // comment rows load an actual image.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        api(her, "user/set_avatar/", "img", Uri.fromFile(png).toString());
        String postId = api(her, "timeline/set_timeline/", "txt", "今天的晚霞").get("timeline_id").getAsString();
        for (int i = 1; i <= 10; i++) {
            // Comments 1 to 5 come from him, who has no avatar; comments 6 to 10 come from her.
            api(i <= 5 ? him : her, "timeline/set_comment/", "timeline_id", postId, "txt", "评论" + i);
        }
        MainActivity main = launch();
        row(timeline(main, her), 1).performClick();
        idle();
        ListView comments = (ListView) page(main).getView().findViewById(R.id.list);
        waitFor(() -> comments.getAdapter().getCount() == 14);
        // Her avatar must finish loading at row 2 first, so that his default icon below is not
        // just an image still loading.
        waitFor(() -> icon(row(comments, 2), R.id.imageView2) != R.drawable.default_avatar);
        toTheEnd(comments);
        // Only the visible children are walked; header and count rows without imageView2 are
        // skipped, and only his rows are checked.
        for (int i = comments.getFirstVisiblePosition(); i <= comments.getLastVisiblePosition(); i++) {
            View row = comments.getChildAt(i - comments.getFirstVisiblePosition());
            if (row.findViewById(R.id.imageView2) != null && text(row, R.id.tv_user_name).equals("小刚")) {
                assertEquals(R.drawable.default_avatar, icon(row, R.id.imageView2));
            }
        }
    }

    @Test
    public void aTimelinePostIsLikedAndCommentedWithAPhoto() throws IOException {
        logIn(ME, "小明");
        UserDetail her = other("13800000002", "小红");
        String postId = api(her, "timeline/set_timeline/", "txt", "今天的晚霞").get("timeline_id").getAsString();
        MainActivity main = launch();
        ListView list = timeline(main, her);
        // On another user's timeline the publish button is hidden.
        assertEquals(View.GONE, page(main).getView().findViewById(R.id.btn_right).getVisibility());
        row(list, 1).performClick();
        idle();
        View detail = page(main).getView();
        assertEquals("时间线详情", text(detail, R.id.title_text));
        ListView comments = (ListView) detail.findViewById(R.id.list);
        View post = row(comments, 0);
        assertEquals("今天的晚霞", text(post, R.id.tv_content));
        click(post, R.id.ll_love);
        assertEquals("1", text(post, R.id.tv_good_num));
        waitFor(() -> first("timeline/get_timeline_list/", "user_id", her.user_id, "laud_num").equals("1"));
        click(post, R.id.ll_love);
        assertEquals("0", text(post, R.id.tv_good_num));
        // Un-liking resets the local count, yet the server keeps 1 like.
        assertEquals("1", first("timeline/get_timeline_list/", "user_id", her.user_id, "laud_num"));

        row(comments, 1).performClick();
        idle();
        View publish = page(main).getView();
        assertEquals("评论时间线", text(publish, R.id.title_text));
        ((EditText) publish.findViewById(R.id.edit_input)).setText("真美");
        click(publish, R.id.image1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        photo(main);
        click(publish, R.id.btn_right);
        waitFor(() -> "发布评论成功".equals(toast()));
        ListView shown = (ListView) page(main).getView().findViewById(R.id.list);
        // Five entries after the new comment, and the new comment is the one at index 2.
        waitFor(() -> shown.getAdapter().getCount() == 5);
        assertEquals("真美", text(row(shown, 2), R.id.tv_content));
        assertEquals("1", text(row(shown, 1), R.id.tv_comment_num));
        // The comment's photo is stored under the server's uploads/ path.
        String img = first("timeline/get_comment_list/", "timeline_id", postId, "img");
        assertTrue(img, img.startsWith(server.url() + "uploads/"));
    }
}

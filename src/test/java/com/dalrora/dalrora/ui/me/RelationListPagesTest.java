/*
 * Covers the follow, fan and blacklist lists opened from the me tab and from settings. users()
 * creates accounts on the server and logs the tester in last, so launch() starts as the tester.
 * Tests then follow, block or set avatars through MePageTest.call before the lists load. Lists
 * load asynchronously, so rowOf and tipOf poll with waitFor. Raw MotionEvents drive the letter
 * sidebar and the drag that reloads the list at its end. following() reads the server's follow
 * count to confirm that a row's button reached it.
 */
package com.dalrora.dalrora.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.topic.view.TopicUserDetailPage;
import com.dalrora.dalrora.widget.NYSidebar;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class RelationListPagesTest extends AppTestCase {

    private MainActivity main;
    /**
     * The logged-in tester, set by users(); its token and id drive the server calls.
     */
    private UserDetail me;

    /** Users with these nicknames, then me logged in; the app launched on the 我的 tab. */
    private List<UserDetail> users(String... nicknames) {
        List<UserDetail> list = new ArrayList<UserDetail>();
        for (int i = 0; i < nicknames.length; i++) {
            // Phone numbers count up from 13900000010, so the third name gets 13900000012. Each
            // logIn makes that account current, which is why the tester logs in after all of them.
            list.add(logIn("139000000" + (10 + i), nicknames[i]));
        }
        me = logIn("13800000001", "阿明");
        return list;
    }

    private View openFromMe(int row) {
        main = launch();
        click(page(main).getView(), R.id.ll_mine);
        click(page(main).getView(), row);
        return page(main).getView();
    }

    private static View rowOf(ListView list, String name) {
        // Waits for more than one child before scanning. Children without a name view are skipped
        // by the null check. Only rows already laid out are searched, so a name that is out of
        // view fails.
        waitFor(() -> list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.tv_user_name);
            if (tv != null && tv.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** How many users I follow, as the API stand-in counts them. */
    private String following() {
        try {
            String json = MePageTest.call(me.token, "user/get_user_detail/", "user_id=" + me.user_id);
            // The greedy pattern keeps only the follow_num digits of a single-line reply. If the
            // field is absent, the whole JSON comes back unchanged and the comparison simply
            // fails.
            return json.replaceAll(".*\"follow_num\":\"(\\d+)\".*", "$1");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // Touches the horizontal middle of the view with equal down and event times; y is in the
        // view's own coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, y, 0));
    }

    private static void dragUp(View list, int y) {
        // Presses at y, moves up in five 20-pixel steps and lifts 100 pixels higher, an upward
        // drag of 100 pixels in all.
        touch(list, MotionEvent.ACTION_DOWN, y);
        for (int i = 1; i <= 5; i++) {
            touch(list, MotionEvent.ACTION_MOVE, y - 20 * i);
        }
        touch(list, MotionEvent.ACTION_UP, y - 100);
    }

    @Test
    public void followsAreListedUnderLettersAndTheSidebarJumpsToOne() throws Exception {
        // Eleven users under ten initials, with 张三 filed under Z as the assertions below expect.
        String[] names = {"Bob", "张三", "Amy", "Ben", "Cat", "Dan", "Eve", "Fay", "Guy", "Hal", "Ian"};
        for (UserDetail u : users(names)) {
            MePageTest.call(me.token, "relation/set_follow/", "user_id=" + u.user_id);
        }
        View v = openFromMe(R.id.ll_follow);
        ListView list = (ListView) v.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The expected count is ten more than the number of users, one extra entry for each
        // initial letter.
        assertEquals(names.length + 10, list.getAdapter().getCount());
        NYSidebar sidebar = (NYSidebar) v.findViewById(R.id.sidebar);
        // Draws the sidebar once into an off-screen bitmap before touching it.
        sidebar.draw(new Canvas(Bitmap.createBitmap(sidebar.getWidth(), sidebar.getHeight(), Bitmap.Config.ARGB_8888)));
        // The integer height is divided by 27 before becoming a float. A 540-pixel sidebar gives
        // 20-pixel slots, and touches at 90 and 530.
        float slot = sidebar.getHeight() / 27;
        // The middle of the fifth slot is expected to select D. That puts A in the second slot and
        // Z in the last one.
        touch(sidebar, MotionEvent.ACTION_DOWN, slot * 4.5f);
        idle();
        TextView header = (TextView) v.findViewById(R.id.floating_header);
        assertEquals("D", header.getText().toString());
        assertEquals(View.VISIBLE, header.getVisibility());
        // Each letter entry comes before its users, so A, Amy, B, Ben, Bob, C and Cat fill
        // positions 0 to 6. The D entry sits at 7, with Dan as the second visible child.
        assertEquals(7, list.getFirstVisiblePosition());
        assertEquals("Dan", text(list.getChildAt(1), R.id.tv_user_name));
        touch(sidebar, MotionEvent.ACTION_MOVE, slot * 26.5f);
        idle();
        assertEquals("Z", header.getText().toString());
        assertEquals("张三", text(list.getChildAt(list.getChildCount() - 1), R.id.tv_user_name));
        touch(sidebar, MotionEvent.ACTION_UP, slot * 26.5f);
        // Lifting the finger hides the floating header.
        assertEquals(View.INVISIBLE, header.getVisibility());
        // Tapping a row opens that user's profile page.
        rowOf(list, "张三").performClick();
        idle();
        assertEquals(TopicUserDetailPage.class, page(main).getClass());
    }

    /** The list's tip image once the list has loaded empty. */
    private static int tipOf(View page) {
        View load = page.findViewById(R.id.load_view);
        ImageView tip = (ImageView) load.findViewById(R.id.tipview);
        // Waits until the tip image is set, after the empty result has arrived; the load view and
        // its error part must then be visible.
        waitFor(() -> tip.getDrawable() != null);
        assertEquals(View.VISIBLE, load.getVisibility());
        assertEquals(View.VISIBLE, load.findViewById(R.id.error).getVisibility());
        return shadowOf(tip.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void withNoFollowsOrFansTheirTipsShow() {
        // No other users are created, so the tester has neither follows nor fans.
        users();
        assertEquals(R.drawable.no_follow_notify, tipOf(openFromMe(R.id.ll_follow)));
        main.onBackPressed();
        idle();
        click(page(main).getView(), R.id.ll_fans);
        assertEquals(R.drawable.no_fans_notify, tipOf(page(main).getView()));
    }

    @Test
    public void aFanIsFollowedBackAndUnfollowedFromTheRow() throws Exception {
        UserDetail fan = users("小红").get(0);
        // The fan follows the tester first, so the row starts in the followed state.
        MePageTest.call(fan.token, "relation/set_follow/", "user_id=" + me.user_id);
        View v = openFromMe(R.id.ll_fans);
        ListView list = (ListView) v.findViewById(R.id.listview);
        View relation = rowOf(list, "小红").findViewById(R.id.imageview_relation);
        assertEquals(R.drawable.relation_followed, shadowOf(relation.getBackground()).getCreatedFromResId());
        // Tapping the relation button follows back: the icon turns to mutual and the server count
        // becomes 1. A second tap unfollows, and both go back.
        relation.performClick();
        idle();
        // The row is looked up again after each tap, since the list may rebuild its views.
        relation = rowOf(list, "小红").findViewById(R.id.imageview_relation);
        assertEquals(R.drawable.relation_followed_each_other, shadowOf(relation.getBackground()).getCreatedFromResId());
        waitFor(() -> following().equals("1"));
        assertEquals("1", following());
        relation.performClick();
        idle();
        relation = rowOf(list, "小红").findViewById(R.id.imageview_relation);
        assertEquals(R.drawable.relation_followed, shadowOf(relation.getBackground()).getCreatedFromResId());
        waitFor(() -> following().equals("0"));
        assertEquals("0", following());
    }

    @Test
    public void anUpwardDragToTheEndOfTheFansLoadsThemAgain() throws Exception {
        List<UserDetail> fans = users("小红", "小绿");
        MePageTest.call(fans.get(0).token, "relation/set_follow/", "user_id=" + me.user_id);
        View v = openFromMe(R.id.ll_fans);
        ListView list = (ListView) v.findViewById(R.id.listview);
        rowOf(list, "小红");
        // Two adapter entries are not fans, so one fan reads as a count of 3 minus 2.
        assertEquals(1, list.getAdapter().getCount() - 2);
        // The second fan arrives only after the first load, so it can appear only through a
        // reload.
        MePageTest.call(fans.get(1).token, "relation/set_follow/", "user_id=" + me.user_id);
        // Drags start 10 pixels below the first fan row's top, so they land inside the list.
        int y = rowOf(list, "小红").getTop() + 10;
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        // With no active network the drag must not load, and the footer keeps its normal hint.
        network.setActiveNetworkInfo(null);
        dragUp(list, y);
        assertEquals(main.getString(R.string.ios_listview_footer_hint_normal), text(list, R.id.ios_listview_footer_hint));
        // Restoring the saved network info lets the same drag reload, which brings in both fans.
        network.setActiveNetworkInfo(online);
        dragUp(list, y);
        waitFor(() -> list.getAdapter().getCount() - 2 == 2);
        assertEquals(2, list.getAdapter().getCount() - 2);
        rowOf(list, "小绿").performClick();
        idle();
        assertEquals(TopicUserDetailPage.class, page(main).getClass());
    }

    @Test
    public void theBlacklistListsBlockedUsersAndOpensTheirProfile() throws Exception {
        UserDetail bad = users("坏人").get(0);
        MePageTest.call(me.token, "relation/set_blacklist/", "user_id=" + bad.user_id);
        main = launch();
        click(page(main).getView(), R.id.ll_mine);
        click(page(main).getView(), R.id.ll_setting);
        click(page(main).getView(), R.id.ll_blacklist);
        assertEquals(BlacklistPage.class, page(main).getClass());
        ListView list = (ListView) page(main).getView().findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("坏人", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("暖号：" + bad.user_id, text(list.getChildAt(0), R.id.tv_brief));
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertEquals(TopicUserDetailPage.class, page(main).getClass());
    }

    @Test
    public void aReusedBlacklistRowShowsTheDefaultAvatarForAUserWithout() throws Exception {
        // Eight blocked users, and only the first gets an avatar image. The later assertions need
        // the first row's view to be reused for another user after scrolling.
        List<UserDetail> bad = users("坏人", "乙", "丙", "丁", "戊", "己", "庚", "辛");
        MePageTest.call(bad.get(0).token, "user/set_avatar/", "img=drawable://" + R.drawable.default_no_image);
        for (UserDetail u : bad) {
            MePageTest.call(me.token, "relation/set_blacklist/", "user_id=" + u.user_id);
        }
        main = launch();
        click(page(main).getView(), R.id.ll_mine);
        click(page(main).getView(), R.id.ll_setting);
        click(page(main).getView(), R.id.ll_blacklist);
        ListView list = (ListView) page(main).getView().findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("坏人", text(row, R.id.tv_name));
        ImageView avatar = (ImageView) row.findViewById(R.id.image_avatar);
        // Waits until the first row shows that avatar rather than the default one.
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.default_avatar);
        // Scrolls two row heights. The same row view must still be attached, now show another user
        // and fall back to the default avatar instead of keeping the old image.
        list.scrollListBy(row.getHeight() * 2);
        idle();
        assertEquals(list, row.getParent());
        assertNotEquals("坏人", text(row, R.id.tv_name));
        assertEquals(R.drawable.default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }
}

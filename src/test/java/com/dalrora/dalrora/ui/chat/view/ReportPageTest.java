/*
 * Drives the report flow through the app's screens and checks both the toasts shown and the fields
 * that the test server records for each report. Each test logs in, reaches the report page from
 * another user's settings or from a topic's sheet, ticks reason boxes, can add a note on a second
 * page, and submits. The helpers re-read the top page through page(main) every time, because
 * opening and closing pages changes which fragment is on top. The results are read back from
 * server.reports() as maps of form fields.
 */
package com.dalrora.dalrora.ui.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ReportTargetType;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.topic.view.TopicUserOtherView;
import com.dalrora.dalrora.ui.topic.view.TopicUserSettingPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ReportPageTest extends AppTestCase {

    /**
     * Clicks each given checkbox on the current top page, in the order given, and returns that
     * page's view. A box passed twice would end unticked, since each click toggles it.
     */
    private static View tick(MainActivity main, int... boxes) {
        View report = page(main).getView();
        for (int box : boxes) {
            report.findViewById(box).performClick();
        }
        return report;
    }

    /**
     * The click on extra_info opens the note page, so page(main) is read again before the input is
     * filled, or the text would go to the report page.
     */
    private static void note(MainActivity main, String text) {
        click(page(main).getView(), R.id.extra_info);
        ((EditText) page(main).getView().findViewById(R.id.edit_input)).setText(text);
    }

    /** The other user's settings, then their report entry; returns the settings page. */
    private static BaseFragment reportFromSettings(MainActivity main, String userId) {
        // The user id goes under "id" and an empty TopicFallItem under "remark_name"; idle() lets
        // the settings page attach before its view is read.
        Bundle args = new Bundle();
        args.putString("id", userId);
        args.putParcelable("remark_name", new TopicFallItem());
        main.openPage(TopicUserSettingPage.class.getName(), "", args);
        idle();
        BaseFragment settings = page(main);
        // The click pushes the report page on top, so callers get it from page(main), while the
        // returned settings page is the one a successful report returns to.
        click(settings.getView(), R.id.ll_report);
        return settings;
    }

    @Test
    public void aUserReportNeedsAReasonThenSendsTheTickedOnesWithTheNote() {
        logIn("13800000001", "阿明");
        UserDetail b = checkIn("13800000002", "小红");
        MainActivity main = launch();
        BaseFragment settings = reportFromSettings(main, b.user_id);

        // With no box ticked, the submit must only toast the reason prompt; the empty report list
        // shows nothing reached the server.
        click(page(main).getView(), R.id.commit);
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        assertTrue(server.reports().isEmpty());
        // Boxes 1 and 3 are expected below as option "0,2", each one less than the box's number.
        tick(main, R.id.checkBox1, R.id.checkBox3);
        note(main, "他骗了我的钱");
        // btn_left leaves the note page; the report page beneath must show the note in
        // tv_extra_text and keep its boxes ticked.
        click(page(main).getView(), R.id.btn_left);
        View report = page(main).getView();
        assertEquals("他骗了我的钱", text(report, R.id.tv_extra_text));
        assertTrue(((CheckBox) report.findViewById(R.id.checkBox3)).isChecked());
        click(report, R.id.commit);
        // The answer comes asynchronously, so the test waits until success has closed the report
        // page and the settings page is on top again.
        waitFor(() -> page(main) == settings);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = server.reports().get(0);
        assertEquals("0,2", sent.get("option"));
        // The target is sent as a type key, "user", plus the reported user's id as its value.
        assertEquals("user", sent.get("accused_key"));
        assertEquals(b.user_id, sent.get("accused_value"));
        assertEquals("他骗了我的钱", sent.get("footnote"));
    }

    @Test
    public void aReportAnsweredAfterTheUserLeftClosesNoOtherPage() {
        logIn("13800000001", "阿明");
        UserDetail b = checkIn("13800000002", "小红");
        MainActivity main = launch();
        BaseFragment settings = reportFromSettings(main, b.user_id);
        // Kept so the test can see this fragment lose its activity once it is gone.
        BaseFragment report = page(main);
        tick(main, R.id.checkBox1);
        // The server answers only once the user is back on the settings.
        synchronized (server) {
            // The click and the back press both happen while the server's lock is held, and the
            // wait for a null activity makes sure the report page has detached before the lock is
            // released.
            report.getView().findViewById(R.id.commit).performClick();
            main.onBackPressed();
            waitFor(() -> report.getActivity() == null);
        }
        // Once the lock is released the answer arrives: the success toast still shows, the
        // settings page stays on top, and exactly one report was recorded.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(settings, page(main));
        assertEquals(1, server.reports().size());
    }

    @Test
    public void aTopicReportSentFromTheNotePageClosesBothPages() {
        logIn("13800000001", "阿明");
        MainActivity main = launch();
        // The page under the sheet; the report and note pages must both close back to it.
        BaseFragment below = page(main);
        // The sheet is built straight on the activity and bound to topic "7" with the topic target
        // type; its ll_delete opens the report page.
        TopicUserOtherView sheet = new TopicUserOtherView(main);
        sheet.bindTopic("7", ReportTargetType.emTopic);
        click(sheet, R.id.ll_delete);
        tick(main, R.id.checkBox2, R.id.checkBox10);
        note(main, "广告");
        // On the note page btn_right sends the report at once, and success closes both pages.
        // Boxes 2 and 10 become "1,9", the target is "topic" "7" and the note is the footnote,
        // checked together as one joined string.
        click(page(main).getView(), R.id.btn_right);
        waitFor(() -> page(main) == below);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = server.reports().get(0);
        assertEquals("1,9 topic 7 广告", sent.get("option") + " " + sent.get("accused_key") + " "
                + sent.get("accused_value") + " " + sent.get("footnote"));
    }
}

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ChatDetailPageTest extends AppTestCase {

    private UserDetail me;
    private String peer;
    private MainActivity main;

    @Test
    public void theDetailsFollowSetTheSwitchesAndClearTheHistory() {
        ChatDetailPage detail = openDetails("hi");
        View view = detail.getView();
        assertEquals("小暖", text(view, R.id.tv_name));
        assertEquals("添加关注", text(view, R.id.btn_follow));
        click(view, R.id.btn_follow);
        waitFor(() -> "取消关注".equals(text(view, R.id.btn_follow)));
        click(view, R.id.switcher_topic_chat);
        click(view, R.id.switcher_msg_free);
        click(view, R.id.switcher_msg_free);
        UserSetting setting = UserSettingStore.getUserSetting(peer);
        assertTrue(setting.topic_chat);
        assertFalse(setting.msg_free);

        click(view, R.id.rl_clear_his_chat);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey(peer));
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
        menu(view, 1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已拉黑", ShadowToast.getTextOfLatestToast());
        menu(view, 0);
        assertEquals(ReportPage.class, page(main).getClass());
        assertEquals(peer, page(main).getArguments().getString("id"));
        assertEquals(0, page(main).getArguments().getInt("key"));
    }

    @Test
    public void theChatsImagesShowInAGridAndOpenBig() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        Files.copy(new File("src/main/res/drawable/default_avatar.png").toPath(), png.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        View detail = openDetails("看图").getView();
        EMMessage image = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        image.addBody(new ImageMessageBody(png));
        image.setReceipt(me.user_id);
        EMChatManager.sendFrom(peer, image);
        click(detail, R.id.rl_chat_imagges);
        final GridView grid = (GridView) page(main).getView().findViewById(R.id.list);
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals(1, grid.getCount());
        grid.getChildAt(0).findViewById(R.id.imageView2).performClick();
        Intent big = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(Uri.fromFile(png), big.getParcelableExtra("uri"));
    }

    @Test
    public void theHistorySearchOpensFromTheDetails() {
        click(openDetails("hi").getView(), R.id.rl_find_his_chat);
        assertEquals(ChatHisFindPage.class, page(main).getClass());
        assertEquals("查找聊天记录", text(page(main).getView(), R.id.title_text));
        click(page(main).getView(), R.id.btn_left);
        assertEquals(ChatDetailPage.class, page(main).getClass());
    }

    /** A chat with 小暖, who wrote first, and its details opened from the chat's title. */
    private ChatDetailPage openDetails(String first) {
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
        click(page(main).getView(), R.id.btn_right);
        final ChatDetailPage detail = (ChatDetailPage) page(main);
        waitFor(() -> "小暖".equals(text(detail.getView(), R.id.tv_name)));
        return detail;
    }

    private void menu(View detail, int item) {
        click(detail, R.id.btn_right);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listView_item)).performItemClick(null, item, item);
        idle();
    }
}

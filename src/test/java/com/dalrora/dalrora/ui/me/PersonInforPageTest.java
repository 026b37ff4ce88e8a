/*
 * Exercises the personal-info page reached from the me tab: taking a photo, picking an image and
 * cropping it through activity results, editing the nickname and brief, the back key with the
 * photo panel open, the phone row and logging out. Robolectric records each activity the page
 * starts for a result, and the tests answer those by hand with receiveResult. They write a JPEG
 * into the page's avatarFile so there is image data behind a successful result. Every test starts
 * with open(), because it sets the main field that nextForResult and the result calls read.
 */
package com.dalrora.dalrora.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.database.UserDetailStore;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class PersonInforPageTest extends AppTestCase {

    /**
     * Set by open(); shadowOf(main) reads the activities started from it.
     */
    private MainActivity main;

    /** Logs in, launches and opens 我的 → 个人信息. */
    private PersonInforPage open() {
        logIn("13800000001", "阿明");
        main = launch();
        click(page(main).getView(), R.id.ll_mine);
        click(page(main).getView(), R.id.ll_me);
        return (PersonInforPage) page(main);
    }

    private static String detail(String id) {
        try {
            // Checked exceptions are rethrown as AssertionError, so detail() can run inside
            // waitFor lambdas, which cannot throw them.
            return MePageTest.call(CurrentUser.userDetail.token, "user/get_user_detail/", "user_id=" + id);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aTakenPhotoIsCroppedAndUploadedAsTheAvatar() throws Exception {
        PersonInforPage page = open();
        // Points at a temp file before the camera starts, so the capture intent's output URI,
        // checked below, is this file.
        page.avatarFile = File.createTempFile("IMG_", ".jpg");
        click(page.getView(), R.id.ll_avatar);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_photo_panel).getVisibility());
        click(page.getView(), R.id.ll_take_photo);
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(Uri.fromFile(page.avatarFile), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera result carries no data; the page is then expected to start the crop step.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Writes a 720 by 720 JPEG into the avatar file before the crop reports success, so the
        // page has an image to upload.
        try (FileOutputStream out = new FileOutputStream(page.avatarFile)) {
            Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload is asynchronous; the store's avatar becomes non-empty only once the server
        // has answered with an uploads URL.
        waitFor(() -> !UserDetailStore.getUserDetail(CurrentUser.userDetail.user_id).avatar.isEmpty());
        String url = UserDetailStore.getUserDetail(CurrentUser.userDetail.user_id).avatar;
        assertTrue(url, url.startsWith(server.url() + "uploads/"));
        assertEquals(url, CurrentUser.userDetail.avatar);
        String me = CurrentUser.userDetail.user_id;
        // Also waits for the server's own user detail to hold the new URL, matched as the start of
        // the JSON avatar value.
        waitFor(() -> detail(me).contains("\"avatar\":\"" + url));
        assertTrue(detail(me).contains("\"avatar\":\"" + url));
        // After a successful upload the panel background is hidden again.
        assertEquals(View.GONE, page.getView().findViewById(R.id.ll_photo_panel_bg).getVisibility());

        click(page.getView(), R.id.ll_avatar);
        click(page.getView(), R.id.ll_select_image);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A second image with a different config and quality is written. The pick result carries
        // no data and no crop result is returned, yet the test expects the avatar to move to a
        // different uploads URL.
        try (FileOutputStream out = new FileOutputStream(page.avatarFile)) {
            Bitmap.createBitmap(720, 720, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 50, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);
        waitFor(() -> !CurrentUser.userDetail.avatar.equals(url));
        assertTrue(CurrentUser.userDetail.avatar.startsWith(server.url() + "uploads/"));
        assertFalse(CurrentUser.userDetail.avatar.equals(url));
    }

    /** The next activity that the page started for a result; what receiveResult records is skipped. */
    private Intent nextForResult() {
        ShadowActivity.IntentForResult next;
        // Entries with requestCode -1 are skipped until a real request is found. An empty queue
        // gives null, which the cancelled-camera check relies on.
        while ((next = shadowOf(main).getNextStartedActivityForResult()) != null && next.requestCode == -1) {
        }
        return next == null ? null : next.intent;
    }

    private static int avatarIcon(PersonInforPage page) {
        // Reads the resource id the avatar drawable was built from, so a test can tell the default
        // avatar apart from a loaded image.
        return shadowOf(((ImageView) page.getView().findViewById(R.id.imageview_avatar)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aCancelledPhotoKeepsTheAvatarAndAPickedImageIsCropped() throws Exception {
        PersonInforPage page = open();
        page.avatarFile = File.createTempFile("IMG_", ".jpg");
        try (FileOutputStream out = new FileOutputStream(page.avatarFile)) {
            Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Waits for the user id to show, so the page's data has loaded before the avatar panel is
        // used.
        waitFor(() -> !text(page.getView(), R.id.tv_id).isEmpty());
        click(page.getView(), R.id.ll_avatar);
        click(page.getView(), R.id.ll_take_photo);
        // A cancelled camera must start nothing further, so the next request is expected to be
        // null.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(nextForResult());
        click(page.getView(), R.id.ll_avatar);
        click(page.getView(), R.id.ll_select_image);
        Intent pick = nextForResult();
        // The gallery pick targets the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(R.drawable.default_avatar, avatarIcon(page));

        click(page.getView(), R.id.ll_avatar);
        click(page.getView(), R.id.ll_select_image);
        pick = nextForResult();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked content URI, returned as result data, becomes the crop intent's data. The
        // crop writes to the same avatarFile that the camera path uses.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = nextForResult();
        assertEquals(picked, crop.getData());
        assertEquals(Uri.fromFile(page.avatarFile), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Cancelling the crop leaves the default avatar showing.
        shadowOf(main).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertEquals(R.drawable.default_avatar, avatarIcon(page));
    }

    @Test
    public void theNicknameAndBriefAreEditedAndEmptyOnesAreRefused() {
        PersonInforPage page = open();
        click(page.getView(), R.id.ll_nickname);
        View edit = page(main).getView();
        EditText name = (EditText) edit.findViewById(R.id.edit_user_name);
        assertEquals("阿明", name.getText().toString());
        // The clear button shows only while the name field has text, so clearing the field hides
        // it.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btn_clear).getVisibility());
        click(edit, R.id.btn_clear);
        assertEquals("", name.getText().toString());
        assertEquals(View.GONE, edit.findViewById(R.id.btn_clear).getVisibility());
        click(edit, R.id.btn_right);
        // Saving an empty name is refused with a toast.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("明明");
        click(edit, R.id.btn_right);
        // Saving returns to the info page asynchronously; the new nickname is then shown there and
        // held in CurrentUser.
        waitFor(() -> page(main) instanceof PersonInforPage);
        assertEquals("明明", text(page(main).getView(), R.id.tv_name));
        assertEquals("明明", CurrentUser.userDetail.nickname);

        click(page(main).getView(), R.id.ll_brief);
        edit = page(main).getView();
        EditText brief = (EditText) edit.findViewById(R.id.edit_brief);
        brief.setText("爱听歌");
        // The counter shows the typed length: three characters give 3.
        assertEquals("3", text(edit, R.id.tv_text_num));
        brief.setText("");
        click(edit, R.id.btn_right);
        assertEquals("简介不能为空", ShadowToast.getTextOfLatestToast());
        brief.setText("爱听歌");
        click(edit, R.id.btn_right);
        waitFor(() -> page(main) instanceof PersonInforPage);
        assertEquals("爱听歌", text(page(main).getView(), R.id.tv_brief));
        assertEquals("爱听歌", UserDetailStore.getUserDetail(CurrentUser.userDetail.user_id).brief);
    }

    @Test
    public void backClosesThePhotoPanelFirstAndThePhoneRowOpensItsPage() {
        PersonInforPage page = open();
        click(page.getView(), R.id.ll_avatar);
        // With the photo panel open, back closes the panel and stays on this page instead of
        // leaving it.
        main.onBackPressed();
        idle();
        assertEquals(PersonInforPage.class, page(main).getClass());
        assertEquals(View.GONE, page.getView().findViewById(R.id.ll_photo_panel_bg).getVisibility());
        assertEquals("13800000001", text(page.getView(), R.id.tv_phone));
        click(page.getView(), R.id.ll_phone);
        assertEquals(PhoneNumChangePage.class, page(main).getClass());
        main.onBackPressed();
        idle();
        assertEquals(PersonInforPage.class, page(main).getClass());
    }

    @Test
    public void logOutClosesTheImSessionAndOpensLogin() {
        PersonInforPage page = open();
        assertTrue(CommonUtils.isLoggedIn());
        click(page.getView(), R.id.btn_logout);
        assertEquals(LoginPage.class, page(main).getClass());
        // Logging out also empties the stored uid pref and leaves the IM chat manager with no
        // current user.
        assertFalse(CommonUtils.isLoggedIn());
        assertEquals("", AppPrefs.getInstance().getPrefs().getString("uid", null));
        assertNull(EMChatManager.getInstance().getCurrentUser());
    }
}

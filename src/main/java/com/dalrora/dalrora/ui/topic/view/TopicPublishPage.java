/*
 * Composes and sends one of four kinds of post, chosen by publishType: a topic, a topic comment, a
 * timeline entry or a timeline comment. Multi-image kinds take up to nine images, and comment
 * kinds take a single image that a new pick replaces. Images come from the album page, restored
 * through back arguments in onCreateView, or from the camera through takePhoto and
 * onActivityResult, and refreshImageViews redraws the nine image slots from selectedImages.
 * publishNext and onSuccess form a loop: each selected image is uploaded in turn and its URL is
 * appended to imageUrls, and when none remain the request for publishType is sent with contentText
 * and imageUrls. A publish success finishes the page with the new item's id, while any error
 * resets uploadIndex so a later send uploads from the first image again.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.entity.FeedKind;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.timeline.TimeLineCommentPublishNetData;
import com.dalrora.dalrora.base.model.timeline.TimeLinePublishNetData;
import com.dalrora.dalrora.base.model.topic.TopicCommentPublishNetData;
import com.dalrora.dalrora.base.model.topic.TopicImageUploadNetData;
import com.dalrora.dalrora.base.model.topic.TopicPublishNetData;
import com.dalrora.dalrora.base.model.user.TimeLine;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.album.AlbumPage;
import com.dalrora.dalrora.widget.NYAlertDialog;
import com.dalrora.dalrora.widget.NYTitleBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Notes: 话题、评论、时间线发布页面
 *
 */
public class TopicPublishPage extends BaseFragment implements ResultCallback {
    /**
     * Kept across onCreateView calls, so the chosen images and typed text survive view recreation.
     */
    private View rootView;
    /**
     * 发表类型
     */
    private FeedKind publishType = FeedKind.emTopic;
    /**
     * 头部的返回栏
     */
    private NYTitleBar titleBar;
    /**
     * Id the post belongs to: it is passed as the topic id to setTopic and as the parent id to
     * both comment calls, and setTimeline does not take it.
     */
    private String publishId;

    /**
     * One ImageView per image slot, filled by initViews from the layout ids image1 to image9;
     * refreshImageViews indexes it up to maxImages - 1, so its length must be at least maxImages.
     */
    private ImageView[] imageViews = new ImageView[9];
    /**
     * Local file paths of the chosen images, in upload order; comment kinds keep at most one entry
     * because restoreSelectedImages and onActivityResult clear the list before adding.
     */
    ArrayList<String> selectedImages = new ArrayList<String>();
    /**
     * Index into selectedImages of the next image to upload; onSuccess advances it, and
     * onCreateView and onError reset it to 0.
     */
    private int uploadIndex = 0;
    View photoSelectView;
    String contentText = "";
    /**
     * Comma-separated URLs of the uploaded images, built up by onSuccess and sent with the publish
     * request.
     */
    String imageUrls = "";
    /**
     * 最多可选图片数
     */
    private int maxImages = 9;

    /**
     * Camera target; the initializer computes a path at construction, and takePhoto replaces it
     * with a fresh timestamped path before each capture.
     */
    public File photoFile = new File(createImagePath());
    EditText commentInput;
    NYAlertDialog alertDialog;
    ProgressDialog progressDialog;
    /**
     * Id the server returned for the created item, handed back under publish_result_id.
     */
    private String publishResultId;

    /**
     * 恢复选择的图片(如果上一个页面有选择图片回来)
     */
    private void restoreSelectedImages() {
        Bundle back = getBackArgs();
        if (back != null) {
            ArrayList<String> images = back
                    .getStringArrayList("selected_images");
            if (images != null && images.size() > 0) {
                // A comment holds one image, so an album pick replaces the current one; other
                // kinds append to the images already chosen.
                if (isCommentType()) // 是评论类型
                    selectedImages.clear(); // 清空自己的集合
                selectedImages.addAll(images);
            }
        }
        // Redrawn even when nothing came back, so the slots match selectedImages after the view is
        // recreated.
        refreshImageViews();
    }

    /**
     * 刷新页面图片显示
     */
    private void refreshImageViews() {
        // Multi-image kinds get one slot per image, then one add-image slot while room remains,
        // and the rest are hidden. With three images, slots 0 to 2 show them, slot 3 shows the add
        // icon and slots 4 to 8 are gone; with nine, the add slot is skipped.
        if (selectedImages != null && selectedImages.size() > 0
                && !isCommentType()) {// 有图片就显示
            int i = 0;
            for (; i < selectedImages.size(); i++) {
                imageViews[i].setVisibility(View.VISIBLE);
                com.nostra13.universalimageloader.core.ImageLoader
                        .getInstance()
                        .displayImage(Uri.fromFile(new File(selectedImages.get(i)))
                                        .toString(), imageViews[i],
                                NYApplication.getInstance().defaultOptions);
            }
            if (i < maxImages) {
                imageViews[i].setVisibility(View.VISIBLE);
                imageViews[i]
                        .setBackgroundResource(R.drawable.icon_add_image);
                i++;
            }
            for (; i < maxImages; i++) {
                imageViews[i].setVisibility(View.GONE);
            }
        } else { // 否则隐藏
            // Comment kinds and the empty case use only the first slot: it shows the comment's
            // single image if there is one, otherwise the add icon.
            imageViews[0].setVisibility(View.VISIBLE);
            if (isCommentType() && selectedImages.size() > 0) { //　评论类型
                com.nostra13.universalimageloader.core.ImageLoader
                        .getInstance()
                        .displayImage(Uri.fromFile(new File(selectedImages.get(0)))
                                        .toString(), imageViews[0],
                                NYApplication.getInstance().defaultOptions);
            } else {
                imageViews[0]
                        .setBackgroundResource(R.drawable.icon_add_image);
            }
            int i = 1;
            for (; i < maxImages; i++)
                imageViews[i].setVisibility(View.GONE);
        }
    }

    /**
     * Comment kinds are limited to one image, which changes the slot layout, the album limit and
     * how new images merge.
     */
    private boolean isCommentType() {
        return publishType == FeedKind.emTopicComment
                || publishType == FeedKind.emTimeLineComment;
    }

    /**
     * 读取数据
     */
    private void readPublishArguments() {
        Bundle args = getArguments();
        if (args != null) {
            publishId = args.getString("publish_id");
            // The type travels as an enum ordinal, so a missing key reads as 0 and gives the first
            // declared FeedKind, and an ordinal outside the enum throws
            // ArrayIndexOutOfBoundsException.
            publishType = FeedKind.values()[args.getInt("publish_type")];
        }
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        commentInput = (EditText) rootView.findViewById(R.id.edit_input);

		/* 头部的返回栏 */
        titleBar = (NYTitleBar) rootView.findViewById(R.id.title_bar);
        // Placeholder title; updateTitleAndHint below replaces it according to publishType.
        titleBar.setTitleText(R.string.title_publish_comment);
        titleBar
                .setRightBackgroundResource(R.drawable.btn_titlebar_send);
        titleBar.setTitleBarListener(new TopicPublishClickListener(this));

        updateTitleAndHint();

        String package_name = getActivity().getApplication()
                .getPackageName();
        PhotoSelectClickListener imgListener = new PhotoSelectClickListener(this);
        // Slot views are looked up by resource name, image1 to image9, and each gets a click
        // listener, so the layout must define all nine ids; only the first slot starts visible.
        for (int i = 1; i <= 9; i++) {
            int id = getResources().getIdentifier("image" + i, "id",
                    package_name);
            imageViews[i - 1] = (ImageView) rootView.findViewById(id);
            imageViews[i - 1].setOnClickListener(imgListener);
            if (i != 1) {
                if (imageViews[i - 1] != null)
                    imageViews[i - 1].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes the album the number of images still allowed: with three already chosen for a topic
     * it passes max 6, and comment kinds always pass 1 because the new pick replaces the old.
     */
    final void openAlbum() {
        Bundle args = new Bundle();
        if (!isCommentType()) {
            args.putInt("max", maxImages - selectedImages.size());
        } else {
            args.putInt("max", 1);
        }
        getHost().openPage(AlbumPage.class.getName(), "", args);
    }

    /**
     * The topic kind keeps the default topic title, and the timeline kinds change only the title
     * and leave the layout's hint as it is.
     */
    private void updateTitleAndHint() {
        int titleResId = R.string.title_publish_topic;

        switch (publishType) {
            case emTopic:
                commentInput.setHint("传说中\"快乐加倍，痛苦减半\"的神器");
                break;
            case emTopicComment:
                titleResId = R.string.title_publish_comment;
                commentInput.setHint("你想象不到有多少姐妹需要你的支持!");
                break;
            case emTimeLine:
                titleResId = R.string.title_publish_timeline;
                break;
            case emTimeLineComment:
                titleResId = R.string.title_publish_timeline_comment;
                break;
        }

        titleBar.setTitleText(titleResId);
    }

    /**
     * Builds a path in the public DCIM directory named IMG_ plus the date and time to the second
     * plus .jpg, so two calls within the same second return the same path.
     */
    private String createImagePath() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        String absolutePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();
        String photoPath = absolutePath + File.separator
                + dateFormat.format(date) + ".jpg";

        return photoPath;
    }

    /**
     * One step of the publish loop: while an image remains at uploadIndex, it uploads that image
     * and waits for onSuccess to call back here. Once all images are uploaded, or when there are
     * none, it sends the request matching publishType with the collected imageUrls.
     */
    final void publishNext() {
        if (selectedImages.size() > 0 && uploadIndex < selectedImages.size()) {
            ServerApi.uploadData(getActivity(),
                    selectedImages.get(uploadIndex), this);
        } else {
            switch (publishType) {
                case emTopic: {
                    ServerApi.setTopic(getActivity(), publishId,
                            contentText, imageUrls, this);
                    break;
                }
                case emTopicComment: {
                    ServerApi.setTopicComment(getActivity(), contentText,
                            publishId, imageUrls, this);
                    break;
                }
                case emTimeLine: {
                    ServerApi.setTimeline(getActivity(), contentText,
                            imageUrls, this);
                    break;
                }
                case emTimeLineComment: {
                    ServerApi.setTimelineComment(getActivity(),
                            contentText, publishId, imageUrls, this);
                    break;
                }
            }

            // Cleared once the publish request is sent, so a later call does not upload the same
            // images again.
            selectedImages.clear();
        }
    }

    /**
     * Request code 1 is the one onActivityResult checks, and EXTRA_OUTPUT makes the camera write
     * straight to photoFile.
     */
    public void takePhoto() {
        photoFile = new File(createImagePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        readPublishArguments();

        // The view is inflated once and then reused; a reused view is first detached from its old
        // parent, because a View can have only one parent and adding it again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_topic_comment_publish,
                    container, false);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Each new view starts the upload loop from the first image.
        uploadIndex = 0;
        restoreSelectedImages();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A capture counts as successful when photoFile exists; resultCode is not checked.
        if (requestCode == 1
                && photoFile.exists()) {
            Uri fileUri = Uri.fromFile(photoFile);
            if (fileUri == null)
                return;

            // As with album picks, a comment's new photo replaces the current one.
            if (isCommentType())
                selectedImages.clear();
            // 拍照成功加入集合
            String fileName = photoFile.getAbsolutePath();
            selectedImages.add(fileName);
            refreshImageViews();
        }
    }

    @Override
    public void onSuccess(RequestType requestType, Object result) {
        // For image uploads, the URL is appended with a comma before every URL after the first, so
        // uploads of a and then b give a,b; the loop then moves on to the next image.
        if (RequestType.emUploadData == requestType
                || RequestType.emTopicPublishImage == requestType) {
            TopicImageUploadNetData resposne = (TopicImageUploadNetData) result;
            if (TextUtils.isEmpty(imageUrls)) {
                imageUrls += resposne.content.url;
            } else {
                imageUrls += ("," + resposne.content.url);
            }

            uploadIndex++;
            publishNext();
        } else {
            // Any other reply is the publish result: the progress dialog is dropped and the page
            // finishes, handing back the kind, the parent id and the new item's id.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;

            Bundle bundle = new Bundle();

            switch (requestType) {
                case emTopicSetTopic:
                    Toast.makeText(getActivity(), "发布话题成功", Toast.LENGTH_SHORT).show();

                    TopicPublishNetData resposne = (TopicPublishNetData) result;
                    publishResultId = resposne.content.topic_id;

                    bundle.putInt("publish_type", publishType.ordinal());
                    bundle.putString("publish_id", publishId);
                    bundle.putString("publish_result_id", publishResultId);
                    finishPage(bundle);
                    break;
                case emTimeLineSetTimeLine:
                    Toast.makeText(getActivity(), "发布时间线成功", Toast.LENGTH_SHORT).show();

                    TimeLinePublishNetData timelineResposne = (TimeLinePublishNetData) result;
                    publishResultId = timelineResposne.content.timeline_id + "";

					/* 构造一个时间线对象 */
                    TimeLine timeLine = new TimeLine();
                    timeLine.timeline_id = publishResultId;
                    timeLine.txt = contentText;
                    timeLine.img = imageUrls;
                    timeLine.create_time = System.currentTimeMillis() / 1000 + "";
                    timeLine.comment_num = "0";
                    timeLine.laud_num = "0";

                    bundle.putParcelable("item", timeLine);
                    bundle.putInt("publish_type", publishType.ordinal());
                    bundle.putString("publish_id", publishId);
                    bundle.putString("publish_result_id", publishResultId);
                    finishPage(bundle);
                    break;
                case emTopicSetComment:
                    Toast.makeText(getActivity(), "发布评论成功", Toast.LENGTH_SHORT).show();

                    TopicCommentPublishNetData commentResposne = (TopicCommentPublishNetData) result;
                    publishResultId = commentResposne.content.topic_comment_id + "";

                    bundle.putInt("publish_type", publishType.ordinal());
                    bundle.putString("publish_id", publishId);
                    bundle.putString("publish_result_id", publishResultId);
                    finishPage(bundle);
                    break;
                case emTimelineSetComment:
                    Toast.makeText(getActivity(), "发布评论成功", Toast.LENGTH_SHORT).show();

                    TimeLineCommentPublishNetData timelineCommentResposne = (TimeLineCommentPublishNetData) result;
                    publishResultId = timelineCommentResposne.content.timeline_comment_id + "";

                    bundle.putInt("publish_type", publishType.ordinal());
                    bundle.putString("publish_id", publishId);
                    bundle.putString("publish_result_id", publishResultId);
                    finishPage(bundle);
                    break;
            }

        }
    }

    @Override
    public void onError(RequestType requestType, String msg) {
        // A failed upload or publish ends the attempt: the next send uploads from the first image.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        uploadIndex = 0;
        // Falls back to a generic failure text when no message is given.
        Toast.makeText(getHost(), TextUtils.isEmpty(msg) ? "发布失败" : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkError(RequestType requestType, String msg) {
        // Network failures get the same handling as server errors.
        onError(requestType, msg);
    }

    @Override
    public void onDestroy() {
        // Hides the soft keyboard before the fragment is torn down.
        CommonUtils.hideKeyboard(getActivity(), commentInput);
        super.onDestroy();
    }
}

/*
 * Shows a user's profile: avatar, counts, self-description, wished-for topics and latest topic.
 * onCreateView first reads the target id from the arguments, decides whether it is the logged-in
 * user's own profile, and starts one home-page request. The reply arrives through the
 * ResultCallback methods, where onSuccess parses it into homeContent and renders it through
 * showHomePage and showTopic. isSelf chooses between two sets of labels, edit icons and card
 * backgrounds in updateProfileStyle, and it decides which clicks open the editor. When the page is
 * returned to, applyBackArgs copies edited values from the back arguments into homeContent and the
 * views.
 */
package com.dalrora.dalrora.ui.recommend.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.model.topic.TopicDetailNetData;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.UserHomePageNetData;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.album.PageShowBigImage;
import com.dalrora.dalrora.ui.chat.view.ChatPage;
import com.dalrora.dalrora.ui.chat.view.ChatGuideMode;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.me.PersonInfoEditPage;
import com.dalrora.dalrora.ui.me.PersonInfoField;
import com.dalrora.dalrora.widget.CircleImageView;
import com.dalrora.dalrora.widget.Grid9ImageHolderView;

public class NJHomePage extends TitleBarBasePage implements View.OnClickListener, ResultCallback {
    /**
     * Handle of the last home-page request; requestHomePage starts a new one only when this is
     * null or finished, so a call made while one is running is dropped.
     */
    private RequestHandle request;

    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView userIdText;
    private TextView chatNumText;
    private TextView laudNumText;
    private TextView topicNumText;
    private TextView briefText;
    private TextView wishText;
    private TextView moreTopicText;

    private TextView aboutTitleText, wishTitleText, herTitleText, topicUsernameText,topicTimeText,topicContentText;
    private ImageView topicAvatarView, aboutEditView, wishEditView, topicEditView, addTopicView, backgroundView;
    private ImageView coverBgView;

    private View topicContentLayout, noTopicLayout, aboutLayout, wishLayout, herTopicLayout;

    private TextView tipText;
    private Button chatButton;

    private Grid9ImageHolderView albumGrid;

    /**
     * True only when the requested id matches the logged-in user's id, ignoring case; set in
     * readArguments and read by updateProfileStyle, showHomePage and the click handlers.
     */
    private boolean isSelf = false;

    /**
     * Id and display name of the profile shown; they are replaced only when the arguments carry a
     * different id, which also starts a new request.
     */
    private String userId;
    private String username;
    /**
     * Parsed server content, null until the first successful home-page reply; while it is null the
     * edit clicks and applyBackArgs do nothing, the topic clicks show a toast and the avatar
     * viewer gets "".
     */
    private UserHomePageNetData.HomePageContent homeContent;

    /**
     * Acts only when another page has returned here and a profile is already loaded, so a first
     * open changes nothing. A TopicFallItem under "back_refresh" replaces the shown topic; "brief"
     * and "wish_listen" update both homeContent and the text views, while empty or missing strings
     * leave the current values in place.
     */
    private void applyBackArgs() {
        if (isBack()) {
            Bundle bundle = this.getBackArgs();
            if (bundle != null && homeContent != null) {
                TopicFallItem item = bundle.getParcelable("back_refresh");
                if (item != null) {
                    homeContent.topic = item;
                    showTopic(homeContent.topic);
                }
                String brief = bundle.getString("brief");
                if (!TextUtils.isEmpty(brief)) {
                    homeContent.brief = brief;
                    if (briefText != null)
                        briefText.setText(brief);
                }

                String wishListen = bundle.getString("wish_listen");
                if (!TextUtils.isEmpty(wishListen)) {
                    homeContent.want_to_listen = wishListen;
                    if (wishText != null)
                        wishText.setText(wishListen);
                }
            }
        }
    }

    /**
     * Switches the fixed texts, edit icons, chat button, add-topic icon and card backgrounds
     * between the own-profile and other-profile looks; it touches views bound in initViews, so it
     * can only run after they are found.
     */
    private void updateProfileStyle() {
        if (isSelf) {
            addTopicView.setVisibility(View.VISIBLE);
            tipText.setText("就是透露着你的智慧和气质的那些话哦~");
            aboutTitleText.setText("关于我");
            wishTitleText.setText("希望倾听的话题");
            herTitleText.setText("我的话题");
            chatButton.setVisibility(View.GONE);

            aboutEditView.setVisibility(View.VISIBLE);
            wishEditView.setVisibility(View.VISIBLE);
            topicEditView.setVisibility(View.VISIBLE);
            wishEditView.setVisibility(View.VISIBLE);

            moreTopicText.setVisibility(View.GONE);

            aboutLayout.setBackgroundResource(R.drawable.recommend_card_bg_me);
            wishLayout.setBackgroundResource(R.drawable.recommend_card_bg_me);
            herTopicLayout.setBackgroundResource(R.drawable.recommend_card_bg_me);
        } else {
            addTopicView.setVisibility(View.GONE);
            tipText.setText("主人有点害羞，她还没有发布任何话题");
            aboutTitleText.setText("关于她");
            wishTitleText.setText("希望倾听的话题");
            herTitleText.setText("她的话题");
            moreTopicText.setVisibility(View.VISIBLE);
            chatButton.setVisibility(View.VISIBLE);

            aboutEditView.setVisibility(View.GONE);
            wishEditView.setVisibility(View.GONE);
            topicEditView.setVisibility(View.GONE);
            wishEditView.setVisibility(View.GONE);

            aboutLayout.setBackgroundResource(R.drawable.recommend_card_bg2);
            wishLayout.setBackgroundResource(R.drawable.recommend_card_bg2);
            ((LinearLayout.LayoutParams) wishLayout.getLayoutParams()).topMargin = CommonUtils.dpToPx(8);
            herTopicLayout.setBackgroundResource(R.drawable.recommend_card_bg2);
            ((LinearLayout.LayoutParams) herTopicLayout.getLayoutParams()).topMargin = CommonUtils.dpToPx(8);
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String id = arguments.getString("id");
            // A case-insensitive match, e.g. "AB12" against the logged-in "ab12", marks the page
            // as the user's own; a missing id or no logged-in user marks it as someone else's.
            if (!TextUtils.isEmpty(id) &&
                    CurrentUser.userDetail != null && !TextUtils.isEmpty(CurrentUser.userDetail.user_id) &&
                    id.equalsIgnoreCase(CurrentUser.userDetail.user_id)) {
                isSelf = true;
            } else {
                isSelf = false;
            }

            // A request is made only on the first read or when the id differs from the stored one,
            // so re-creating the view for the same id does not ask the server again.
            if (TextUtils.isEmpty(userId) || !id.equalsIgnoreCase(userId)) {
                userId = id;
                username = arguments.getString("username");
                requestHomePage();
            }
        }
    }

    private void requestHomePage() {
        if (request == null || request.isFinished()) {
            request = ServerApi.getHomePage(getActivity(), userId, this);
        }
    }

    /**
     * A null topic swaps in the no-topic placeholder; otherwise the author name is chosen from
     * nickname and alias by CommonUtils.defaultIfEmpty and the images go to the nine-cell grid.
     */
    private void showTopic(TopicFallItem topicDetail) {
        if (topicDetail != null) {
            topicContentLayout.setVisibility(View.VISIBLE);
            noTopicLayout.setVisibility(View.GONE);
            topicUsernameText.setText(CommonUtils.defaultIfEmpty(topicDetail.user_nickname, topicDetail.user_alias));
            topicTimeText.setText(CommonUtils.formatTime(topicDetail.create_time));
            topicContentText.setText(topicDetail.txt);

            albumGrid.showImages(topicDetail.img);
        } else {
            topicContentLayout.setVisibility(View.GONE);
            noTopicLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The avatar URL is loaded into the header avatar, the topic author avatar and the background;
     * with no URL all three get the default avatar, and the cover overlay is made visible either
     * way.
     */
    private void showHomePage(UserHomePageNetData.HomePageContent homePageContent) {
        if (!TextUtils.isEmpty(homePageContent.avatar)) {
            ImageLoader.getInstance().displayImage(homePageContent.avatar, avatarView,
                    NYApplication.getInstance().avatarOptions);
            ImageLoader.getInstance().displayImage(homePageContent.avatar, topicAvatarView,
                    NYApplication.getInstance().avatarOptions);
            ImageLoader.getInstance().displayImage(homePageContent.avatar, backgroundView,
                    NYApplication.getInstance().avatarOptions);
            coverBgView.setVisibility(View.VISIBLE);
        } else {
            avatarView.setImageResource(R.drawable.default_avatar);
            topicAvatarView.setImageResource(R.drawable.default_avatar);
            backgroundView.setImageResource(R.drawable.default_avatar);
            coverBgView.setVisibility(View.VISIBLE);
        }

        nicknameView.setText(CommonUtils.defaultIfEmpty(homePageContent.nickname, homePageContent.alias));
        userIdText.setText("暖号：" + homePageContent.user_id);
        chatNumText.setText(homePageContent.chat_num);
        laudNumText.setText(homePageContent.laud_num);
        // Concatenating with "" hands setText a String; a bare int would be taken as a resource
        // id.
        topicNumText.setText("" + homePageContent.topic_num);
        // Only the own profile has its brief trimmed: for self a brief of "  " becomes empty and
        // shows the invite text in the info colour, while another user's "  " is shown as is in
        // the content colour.
        if (isSelf) {
            if (!TextUtils.isEmpty(homePageContent.brief)) {
                homePageContent.brief = homePageContent.brief.trim();
            }
            briefText.setText(TextUtils.isEmpty(homePageContent.brief) ? "一段有温度的介绍，帮助更多的人找到你" : homePageContent.brief);
        } else {
            briefText.setText(TextUtils.isEmpty(homePageContent.brief)?"她想暂时保持神秘感哦":homePageContent.brief);
        }

        if (TextUtils.isEmpty(homePageContent.brief)) {
            briefText.setTextColor(getResources().getColor(R.color.default_infor_color));
        } else {
            briefText.setTextColor(getResources().getColor(R.color.default_content_color));
        }

        if(isSelf) {
            wishText.setText(TextUtils.isEmpty(homePageContent.want_to_listen) ? "哪怕只是柴米油盐酱醋茶呐?" : homePageContent.want_to_listen);
        }else {
            wishText.setText(TextUtils.isEmpty(homePageContent.want_to_listen) ? "主人还没有公开她的特长哦" : homePageContent.want_to_listen);
        }

        if (TextUtils.isEmpty(homePageContent.want_to_listen)) {
            wishText.setTextColor(getResources().getColor(R.color.default_infor_color));
        } else {
            wishText.setTextColor(getResources().getColor(R.color.default_content_color));
        }

        //type 为 "0" 时隐藏 “希望倾听的话题” layout
        if(homePageContent.type.equalsIgnoreCase("0")) {
            wishLayout.setVisibility(View.GONE);
        } else {
            wishLayout.setVisibility(View.VISIBLE);
        }

        // The latest topic comes inside the same reply, so the topic card is refreshed together
        // with the header.
        showTopic(homePageContent.topic);
    }

    @Override
    public void initViews() {
        titleBar.setRightVisibility(View.GONE);

        chatButton = (Button) contentView.findViewById(R.id.btn_chat);
        chatButton.setOnClickListener(this);

        moreTopicText = (TextView) contentView.findViewById(R.id.tv_more_topic);
        moreTopicText.setOnClickListener(this);

        avatarView = (CircleImageView) contentView.findViewById(R.id.image_avatar);
        avatarView.setOnClickListener(this);
        nicknameView = (TextView) contentView.findViewById(R.id.tv_nickname);
        userIdText = (TextView) contentView.findViewById(R.id.tv_id);
        chatNumText = (TextView) contentView.findViewById(R.id.tv_chat_num);
        laudNumText = (TextView) contentView.findViewById(R.id.tv_laud_num);
        topicNumText = (TextView) contentView.findViewById(R.id.tv_topic_num);
        briefText = (TextView) contentView.findViewById(R.id.tv_about_her_content);
        wishText = (TextView) contentView.findViewById(R.id.tv_wish_content);

        topicAvatarView = (ImageView) contentView.findViewById(R.id.image_topic_user_avatar);
        topicUsernameText = (TextView) contentView.findViewById(R.id.tv_topic_username);
        topicTimeText = (TextView) contentView.findViewById(R.id.tv_topic_time);
        topicContentText = (TextView) contentView.findViewById(R.id.tv_topic_content);
        albumGrid = (Grid9ImageHolderView) contentView.findViewById(R.id.grideview_album);

        backgroundView = (ImageView) contentView.findViewById(R.id.iv_background);
        coverBgView = (ImageView) contentView.findViewById(R.id.iv_cover_bg);

        aboutLayout = contentView.findViewById(R.id.ll_about);
        wishLayout = contentView.findViewById(R.id.ll_wish_listen);
        herTopicLayout = contentView.findViewById(R.id.rl_her_topic);
        aboutLayout.setOnClickListener(this);
        wishLayout.setOnClickListener(this);
        herTopicLayout.setOnClickListener(this);

        aboutTitleText = (TextView) contentView.findViewById(R.id.tv_about_title);
        wishTitleText = (TextView) contentView.findViewById(R.id.tv_wish_title);
        herTitleText = (TextView) contentView.findViewById(R.id.tv_her_title);
        aboutEditView = (ImageView) contentView.findViewById(R.id.imageview_about_her_edit);
        wishEditView = (ImageView) contentView.findViewById(R.id.imageview_wish_listen_edit);
        topicEditView = (ImageView) contentView.findViewById(R.id.imageview_topic_edit);

        topicContentLayout = contentView.findViewById(R.id.rl_her_topic_content);
        noTopicLayout = contentView.findViewById(R.id.ll_her_topic_no_content);

        addTopicView = (ImageView) contentView.findViewById(R.id.image_add_topic);
        tipText = (TextView) contentView.findViewById(R.id.tv_tip_infor);

        updateProfileStyle();
    }

    /**
     * Order matters: readArguments sets isSelf and userId and starts the request before the views
     * exist. applyBackArgs then applies any returned edits to the already loaded homeContent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments();
        applyBackArgs();
        return super.createView(R.layout.page_nj_detail, inflater, container);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onSuccess(RequestType requestType, Object responseResult) {
        if (requestType == RequestType.emTopicGetTopicDetail) {
            TopicDetailNetData response = (TopicDetailNetData) responseResult;
            showTopic(response.content);   //Refresh
            homeContent.topic = response.content;
        } else if (requestType == RequestType.emUserGetHomePage) {
            try {
                UserHomePageNetData response = (new Gson()).fromJson(responseResult.toString(), UserHomePageNetData.class);
                homeContent = response.content;
                showHomePage(response.content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(RequestType requestType, String errorMessage) {
        Toast.makeText(getActivity(), "没有请求结果", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkError(RequestType requestType, String description) {
        Toast.makeText(getActivity(), "网络请求错误", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chat:
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                bundle.putString("nickname", username);
                // The mode travels as an ordinal, so its meaning depends on the declaration order
                // of ChatGuideMode; the same holds for the PersonInfoField values sent to the
                // editor.
                bundle.putInt("from_page", ChatGuideMode.emGuidePage.ordinal());
                // Logged-out users get the login page instead, opened through MainActivity's
                // current activity, and the chat bundle is not used.
                if (CommonUtils.isLoggedIn())
                    getHost().openPage(ChatPage.class.getName(), "", bundle);
                else
                    MainActivity.getCurrentActivity().openPage(LoginPage.class.getName(), "", null);

                break;
            case R.id.image_avatar:
                Bundle b = new Bundle();
                // The viewer always gets a one-element array; a missing or not yet loaded avatar
                // becomes "".
                b.putStringArray("all",
                        new String[]{homeContent == null || TextUtils.isEmpty(homeContent.avatar)
                                ? "" : homeContent.avatar});

                getHost().openPage(PageShowBigImage.class.getName(),
                        "", b);
                break;
            case R.id.ll_about:
                // Only the own profile opens the editor, once loaded. applyBackArgs reads "brief"
                // back from the returned arguments.
                if(isSelf && homeContent != null) {
                    Bundle arguments = new Bundle();
                    arguments.putInt("commit_type",
                            PersonInfoField.emBrief.ordinal());
                    arguments.putString("content", homeContent.brief);
                    // isSelf becomes true only when CurrentUser.userDetail was present, which this
                    // uid lookup relies on.
                    arguments.putString("uid", CurrentUser.userDetail.user_id);
                    this.getHost().openPage(PersonInfoEditPage.class.getName(),
                            "",
                            arguments);
                }
                break;
            case R.id.ll_wish_listen:
                // Own profile only, once loaded. applyBackArgs reads "wish_listen" back from the
                // returned arguments.
                if(isSelf && homeContent != null) {
                    Bundle arguments1 = new Bundle();
                    arguments1.putInt("commit_type",
                            PersonInfoField.emWishToListen.ordinal());
                    arguments1.putString("content", homeContent.want_to_listen);
                    arguments1.putString("uid", CurrentUser.userDetail.user_id);
                    this.getHost().openPage(PersonInfoEditPage.class.getName(),
                            "",
                            arguments1);
                }
                break;
            // Both branches need a loaded profile with topic_num above 0, otherwise a toast says
            // there is nothing to show. The own list gets the logged-in id plus selected_topic_id,
            // which is the latest topic's id or "-1" when none is attached; another user's list
            // gets only userId.
            case R.id.rl_her_topic:
                Bundle params = new Bundle();
                if(isSelf) {
                    params.putString("user_id", CurrentUser.userDetail.user_id);
                    if(homeContent!=null && homeContent.topic_num > 0) {
                        params.putString("selected_topic_id", (homeContent.topic!=null)? homeContent.topic.topic_id :"-1");
                        getHost().openPage(UserTopicPage.class.getName(), "", params);
                    } else {
                        Toast.makeText(getActivity(), "话题内容为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if(homeContent!=null && homeContent.topic_num > 0) {
                        params.putString("user_id", userId);
                        getHost().openPage(UserTopicPage.class.getName(), "", params);
                    } else {
                        Toast.makeText(getActivity(), "该用户还没有发表过话题哦", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // updateProfileStyle hides this link on the own profile, so this path serves other
            // users and passes userId.
            case R.id.tv_more_topic:
                if(homeContent!=null && homeContent.topic_num > 0) {
                    Bundle params2 = new Bundle();
                    params2.putString("user_id", userId);
                    getHost().openPage(UserTopicPage.class.getName(), "", params2);
                } else {
                    Toast.makeText(getActivity(), "该用户没有发表过话题哦", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }

    }
}

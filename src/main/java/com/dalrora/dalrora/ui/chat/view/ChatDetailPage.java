/*
 * Fragment for the settings of a one-to-one chat with the user named by the uid argument. It shows
 * a profile header, a follow button and two switches, and offers links to the image grid and the
 * history search, a clear-history dialog, and a title-bar menu for reporting and blacklisting.
 * onCreateView reads the uid, shows any cached UserDetail and requests a fresh one, requests the
 * follow relation, then builds the views from the local stores. Server replies arrive in
 * onSuccess, which dispatches by RequestType to handlers that update the views and stores. Follow
 * state lives in RelationStore: both the button label and the follow-or-unfollow choice on click
 * are read from it.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.database.FollowState;
import com.dalrora.dalrora.base.database.RelationStore;
import com.dalrora.dalrora.base.database.UserDetailStore;
import com.dalrora.dalrora.base.database.UserSettingStore;
import com.dalrora.dalrora.base.model.setting.UserSetting;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.RelationNetData;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.base.model.user.UserDetailNetData;
import com.dalrora.dalrora.base.api.ReportTargetType;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.Logger;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.actionbar.ActionBarItemType;
import com.dalrora.dalrora.ui.topic.view.TopicUserDetailPage;
import com.dalrora.dalrora.widget.MenuItem;
import com.dalrora.dalrora.widget.AlertDialogBuilder;
import com.dalrora.dalrora.widget.NYSlideButton;
import com.dalrora.dalrora.widget.NYTitleBar;
import com.dalrora.dalrora.widget.OnMenuItemSelectedListener;

/**
 * 聊天详情页，用户设置可在{@link UserSetting}类里面获取到
 * 1.查看好友详情
 * 2.加关注
 * 3.Toggle button:话题聊天、消息免打扰
 * 4.清空聊天记录：弹出确认对话框
 * 5.更多：举报，加入黑名单
 */
public class ChatDetailPage extends BaseFragment implements View.OnClickListener, ResultCallback, OnMenuItemSelectedListener {
    /**
     * Peer user id from the arguments, used for every request and store lookup; null when the
     * fragment has no arguments.
     */
    String uid;
    private View rootView;
    /**
     * Cached detail at first, replaced by the server's reply; null until one of them exists, which
     * the user-info click checks.
     */
    private UserDetail userDetail;
    private ImageView avatarView;
    private TextView dalroraIdView;
    private TextView nameView;
    private NYSlideButton topicChatSwitch, msgFreeSwitch;
    private Button followButton;
    private NYTitleBar titleBar;


    /**
     * Must run after loadUserArguments, since it reads uid and userDetail.
     */
    private void initViews() {
        avatarView = (ImageView) rootView.findViewById(R.id.image_avatar);
        dalroraIdView = (TextView) rootView.findViewById(R.id.tv_dalrora_id);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        followButton = (Button) rootView.findViewById(R.id.btn_follow);

        if (userDetail != null) {
            // The nickname falls back to the alias when empty.
            nameView.setText(CommonUtils.defaultIfEmpty(userDetail.nickname, userDetail.alias));
            loadAvatar(userDetail.avatar);
            dalroraIdView.setText("暖号：" + userDetail.user_id);
        }

        if (followButton != null) {
            followButton.setOnClickListener(this);

            // The button label comes from the relation cache as it stands now. The getRelation
            // reply updates the cache and relabels the button.
            if (isFollowing(uid)) {
                followButton.setText("取消关注");
            } else {
                followButton.setText("添加关注");
            }
        }


        // The switches start from the stored UserSetting for uid, or both off when none is stored.
        UserSetting userSetting = UserSettingStore.getUserSetting(uid);
        topicChatSwitch = (NYSlideButton) rootView.findViewById(R.id.switcher_topic_chat);
        topicChatSwitch.setOnChangeListener(new TopicChatSwitchListener(this));
        msgFreeSwitch = (NYSlideButton) rootView.findViewById(R.id.switcher_msg_free);
        msgFreeSwitch.setOnChangeListener(new MsgFreeSwitchListener(this));
        if (userSetting != null) {
            topicChatSwitch.setChecked(userSetting.topic_chat);
            msgFreeSwitch.setChecked(userSetting.msg_free);
        } else {
            topicChatSwitch.setChecked(false);
            msgFreeSwitch.setChecked(false);
        }


        // Taps on these rows and on the follow button all arrive in onClick below.
        rootView.findViewById(R.id.rl_chat_imagges).setOnClickListener(this);
        rootView.findViewById(R.id.rl_find_his_chat).setOnClickListener(this);
        rootView.findViewById(R.id.rl_clear_his_chat).setOnClickListener(this);
        rootView.findViewById(R.id.ll_user_infor).setOnClickListener(this);

        titleBar = (NYTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitleText(R.string.title_chat_detail);
        titleBar.setRightBackgroundResource(R.drawable.btn_titlebar_more);
        titleBar.setTitleBarListener(new ChatDetailTitleBarListener(this));
    }




    /**
     * Sent for uid, so it works before the detail has arrived; the user info click waits for it.
     */
    private void followUser() {
        ServerApi.setFollow(getActivity(), uid, this);
    }

    /**
     * The reply arrives in onSuccess as emRelationSetUnfollow.
     */
    private void unfollowUser() {
        ServerApi.setUnfollow(getActivity(), uid, this);
    }

    /**
     * Shows the cached detail at once while a fresh one is requested; without arguments uid stays
     * null and no detail request is sent.
     */
    private void loadUserArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            uid = bundle.getString("uid");
            userDetail = UserDetailStore.getUserDetail(uid);
            ServerApi.getUserDetail(getActivity(), uid, this);
        }
    }

    /**
     * A null reply leaves the cached detail and the views as they are. Otherwise the views are
     * refreshed and the detail is stored, so the next visit starts from it.
     */
    private void handleUserDetail(Object obj) {
        if (obj != null) {
            UserDetailNetData userDetailNetData = (UserDetailNetData) obj;
            userDetail = userDetailNetData.content;
            nameView.setText(CommonUtils.defaultIfEmpty(userDetail.nickname, userDetail.alias));
            loadAvatar(userDetail.avatar);
            dalroraIdView.setText("暖号：" + userDetail.user_id);
            UserDetailStore.saveUserDetail(userDetailNetData.content);
        }
    }

    /**
     * On err 0 the button switches to the unfollow label and the reply's relation is stored, so
     * the next click unfollows; any other err changes nothing.
     */
    private void handleFollowResult(Object obj) {
        RelationNetData relationNetData = (RelationNetData) obj;
        if (relationNetData.result.err == 0) {
            followButton.setText("取消关注");
            Logger.info("取消关注");
            RelationStore.setFollow(relationNetData.content.relation.follow, uid);
        }
    }

    /**
     * Reads the current user's relation to uid; true for a one-way or mutual follow, false for any
     * other stored value. It compares ordinals, so the store must hold FollowState ordinals, and
     * CurrentUser.userDetail must be set.
     */
    private boolean isFollowing(String uid) {
        int follow = RelationStore.getFollow(CurrentUser.userDetail.user_id, uid);
        Logger.debug("test", "follow" + follow);
        if (follow == FollowState.emFollow.ordinal() || follow == FollowState.emFollowEachOther.ordinal()) {
            return true;
        }
        return false;
    }

    /**
     * Counterpart of handleFollowResult: on err 0 the button returns to the follow label and the
     * reply's relation is stored.
     */
    private void handleUnfollowResult(Object obj) {
        RelationNetData relationNetData = (RelationNetData) obj;
        if (relationNetData.result.err == 0) {
            followButton.setText("添加关注");
            Logger.info("添加关注");
            RelationStore.setFollow(relationNetData.content.relation.follow, uid);
        }
    }

    /**
     * An empty or null url shows the default avatar. The big-image click listener is set in both
     * cases, with the url as given.
     */
    private void loadAvatar(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, avatarView, NYApplication.getInstance().avatarOptions);
        } else {
            avatarView.setImageResource(R.drawable.default_avatar);
        }
        avatarView.setOnClickListener(new ShowBigImageListener(this,url));
    }

    /**
     * The server's relation is stored before relabelling, so the label read back through
     * isFollowing matches the server.
     */
    private void handleRelationLoaded(Object obj) {
        RelationNetData relationNetData = (RelationNetData) obj;
        // 确认缓存
        RelationStore.setFollow(relationNetData.content.relation.follow, uid);
        followButton.setText(isFollowing(uid) ? "取消关注" : "添加关注");
    }

    /**
     * 获取个人详情和关注关系，并初始化界面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.page_chat_detail, container, false);
        loadUserArguments();

        // Uses the uid set by loadUserArguments just above; the reply relabels the follow button.
        ServerApi.getRelation(getActivity(), uid, this);

        initViews();
        return rootView;
    }

    @Override
    public void onItemSelected(int position, MenuItem menuItem) {
        // position indexes ActionBarItemType directly, so the menu items must follow the enum's
        // declaration order.
        ActionBarItemType actionBarItemType = ActionBarItemType.values()[position];
        switch (actionBarItemType) {
            case emReport:
                Bundle bundle = new Bundle();
                // The target type goes as an ordinal under key, with the user id under id.
                bundle.putInt("key", ReportTargetType.emUser.ordinal());
                bundle.putString("id", uid);
                getHost().openPage(ReportPage.class.getName(), "", bundle);
                break;
            case emToBlackList:
                ServerApi.setBlackList(getActivity(), uid, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(RequestType type, Object obj) {
        // Each request type goes to its own handler; replies of other types are ignored.
        switch (type) {
            case emUserDetail:
                handleUserDetail(obj);
                break;
            case emRelationSetFollow:
                handleFollowResult(obj);
                break;
            case emRelationSetUnfollow:
                handleUnfollowResult(obj);
                break;
            case emRelationGetRelation:
                handleRelationLoaded(obj);
                break;
            case emRelationSetBlackList:
                Toast.makeText(getHost(), "已拉黑", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Errors and network failures show nothing, and the page keeps what it last displayed.
     */
    @Override
    public void onError(RequestType type, String errMsg) {
    }

    @Override
    public void onNetworkError(RequestType type, String exception) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_infor:
                // Until a cached or fetched detail exists, the tap does nothing.
                if (userDetail == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                // The profile page receives a TopicFallItem built from the detail, under the key
                // topicitem.
                TopicFallItem topicFallItem = new TopicFallItem();
                topicFallItem.user_id = userDetail.user_id;
                topicFallItem.user_nickname = userDetail.nickname;
                topicFallItem.user_avatar = userDetail.avatar;
                topicFallItem.user_brief = userDetail.brief;
                topicFallItem.user_alias = userDetail.alias;
                bundle.putParcelable("topicitem", topicFallItem);
                MainActivity.getCurrentActivity().openPage(TopicUserDetailPage.class.getName(), "", bundle);
                break;
            case R.id.rl_chat_imagges:
                Bundle bundle1 = new Bundle();
                // Both the image grid and the history search read the peer id under the key
                // username.
                bundle1.putString("username", uid);
                getHost().openPage(ChatDetailImagePage.class.getName(), "", bundle1);
                break;
            case R.id.rl_find_his_chat:
                Bundle bundle2 = new Bundle();
                bundle2.putString("username", uid);
                getHost().openPage(ChatHisFindPage.class.getName(), "", bundle2);
                break;
            case R.id.rl_clear_his_chat:
                // The conversation is deleted only from the positive button, in
                // DeleteConversationClickListener; cancel just closes the dialog.
                new AlertDialogBuilder(getActivity())
                        .setMessage("确定要清空与该用户的对话？")
                        .setTitle("清空聊天记录")
                        .setPositiveButton("确定", new DeleteConversationClickListener(this))
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.btn_follow:
                // The choice comes from the cached relation, not from the button label.
                if (isFollowing(uid)) {
                    unfollowUser();
                } else {
                    followUser();
                }
                break;
        }
    }
}

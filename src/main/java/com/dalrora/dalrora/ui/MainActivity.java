/*
 * Boots the app: onCreate restores the saved login into CurrentUser.userDetail, routes to the
 * first page, registers the IM contact and connection listeners, fires the init request and
 * subscribes to EventBus. The EventBus handlers request relations, user details or chat state from
 * ServerApi; the answers come back to onSuccess or to RelationUpdateCallback, are saved through
 * UserDetailStore and RelationStore, and are announced with LogoutEvent. The init answer drives
 * the version check and update dialog, disconnect codes open the force-logout or removed-account
 * dialogs, and TokenExpiredEvent clears the session and opens the login page. onDestroy cancels
 * the pending request handles it keeps.
 */
package com.dalrora.dalrora.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.database.ChatRelation;
import com.dalrora.dalrora.base.database.DataEngineHelper;
import com.dalrora.dalrora.base.database.RelationStore;
import com.dalrora.dalrora.base.database.UserDetailStore;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.im.hx.HuanxinManager;
import com.dalrora.dalrora.base.message.LogoutEvent;
import com.dalrora.dalrora.base.message.NameEvent;
import com.dalrora.dalrora.base.message.NicknameData;
import com.dalrora.dalrora.base.message.RequestPayload;
import com.dalrora.dalrora.base.message.TokenExpiredEvent;
import com.dalrora.dalrora.base.model.init.InitNetData;
import com.dalrora.dalrora.base.model.user.RelationNetData.RelationContentRelation;
import com.dalrora.dalrora.base.model.user.RelationSetChatNetData;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.base.model.user.UserDetailNetData;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.base.prefs.SharedPrefs;
import com.dalrora.dalrora.base.ui.uibase.BaseActivity;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.Logger;
import com.dalrora.dalrora.chat.ChatHelper;
import com.dalrora.dalrora.contact.ContactListener;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.chat.view.ChatGuideMode;
import com.dalrora.dalrora.ui.chat.view.ChatPage;
import com.dalrora.dalrora.ui.guide.view.FirstGuidePage;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.dalrora.view.DalroraPage;
import com.dalrora.dalrora.ui.recommend.view.NJRecommendPage;
import com.dalrora.dalrora.widget.AlertDialogBuilder;
import com.dalrora.dalrora.widget.NYAlertDialog;

import de.greenrobot.event.EventBus;

/**
 * 应用的主入口
 */
public class MainActivity extends BaseActivity implements ResultCallback {

    /**
     * Set in onCreate and read through getCurrentActivity; it is null before any onCreate.
     */
    private static MainActivity instance;
    /**
     * Holds only the latest setChat request; a new NameEvent overwrites it, so only that last one
     * can be cancelled in onDestroy.
     */
    private RequestHandle setChatTask;

    /**
     * force sets the title and text, and turns off cancelling, so back or an outside touch cannot
     * close a forced dialog. In that case both buttons finish the activity: cancel through
     * ForceExitClickListener, and the update button after it opens link.
     */
    private void showUpdateDialog(final boolean force,final String link) {
        String content = force ? "当前版本需要升级，否则无法正常使用" : "有新版本，请升级";
        new AlertDialogBuilder(this)
                .setTitle(force ? "强制升级" : "升级")
                .setMessage(content)
                .setNegativeButton("取消", new ForceExitClickListener(this, force))
                .setPositiveButton(force ? "强制升级" : "升级", new UpdateLinkClickListener(this, link, force))
                .setCancelable(!force)
                .show();
    }

    /**
     * Handle of the init request; its answer arrives in onSuccess, where the emAppInit branch runs
     * the version check.
     */
    private RequestHandle initTask;

    /**
     * Non-null while the dialog is up; showForceLogoutDialog refuses to open a second one, and
     * ForceLogoutClickListener sets it back to null.
     */
    NYAlertDialog forceLogoutDialog;// 被迫退出提示框

    /**
     * The same builder is reused across removals until the confirm or dismiss listener sets it
     * back to null.
     */
    AlertDialog.Builder removedDialogBuilder = null;// 帐号被移除提示

    public static BaseActivity getCurrentActivity() {
        return instance;
    }

    private void initApiCalls() {
        // The activity passes itself as the callback, so the result lands in this class's
        // onSuccess.
        initTask = ServerApi.initEngine(this, this);
    }

    /**
     * 加载登陆的用户及用户信息
     */
    private void loadLoginState() {
        SharedPrefs sp = AppPrefs.getInstance().getPrefs();
        String uid = sp.getString("uid", "-1");
        // A missing uid reads as "-1". Either that value or an empty uid means there is no saved
        // login, and CurrentUser.userDetail is left as it was.
        if (TextUtils.isEmpty(uid) || uid.equalsIgnoreCase("-1")) {
            return;
        } else {
            // Null when the detail is not stored locally; then CurrentUser.userDetail is an empty
            // detail, as while nobody is logged in, and no IM credentials are attached.
            CurrentUser.userDetail = UserDetailStore.getUserDetail(uid);
            if (CurrentUser.userDetail != null) {
                // The IM credentials come from preferences, not from the stored detail; missing
                // keys become empty strings.
                CurrentUser.userDetail.easemob = new UserDetail.HuanxinUser();
                CurrentUser.userDetail.easemob.password = sp.getString("hx_user_pwd", "");
                CurrentUser.userDetail.easemob.username = sp.getString("hx_user_name", "");
            } else {
                CurrentUser.userDetail = new UserDetail();
            }
        }
    }

    /**
     * 处理Intent中指定的跳转页面
     */
    private void handleIntentPage() {
        // Called only from onNewIntent, so a running activity is redirected by the new intent's
        // "topage" extra.
        Intent intent = getIntent();
        if (intent == null) {
            // 如果是普通的启动
            openPage(DalroraPage.class.getName(), "", null);
        } else {
            // The extra is a PageTarget ordinal and defaults to emDefault. Any value outside 0..2
            // makes the values() lookup throw ArrayIndexOutOfBoundsException.
            int page = intent.getIntExtra("topage", PageTarget.emDefault.ordinal());
            PageTarget pageTarget = PageTarget.values()[page];
            Logger.debug(MainActivity.class.getName(), "topage= " + pageTarget);
            // emDefault matches no case, so a plain new intent opens no page.
            switch (pageTarget) {
                case emToChatPage:
                    // This target requires a parcelable EMMessage under "message"; its sender id
                    // becomes the chat page's userId.
                    EMMessage emMessage = intent.getParcelableExtra("message");

                    // NOTE 跳转到聊天页，传递from_page=ChatGuideMode.emGuidePage
                    Bundle bundleChat = new Bundle();
                    bundleChat.putString("userId", emMessage.getFrom());

                    UserDetail detail = UserDetailStore.getUserDetail(emMessage.getFrom());
                    // The message's user name is the fallback. A locally stored detail replaces it
                    // with CommonUtils.defaultIfEmpty of nickname and alias.
                    String displayName = emMessage.getUserName();
                    if (detail != null) {
                        displayName = CommonUtils.defaultIfEmpty(detail.nickname, detail.alias);
                    }

                    bundleChat.putString("nickname", displayName);
                    bundleChat.putInt("from_page", ChatGuideMode.emGuidePage.ordinal());

                    openPage(ChatPage.class.getName(), "", bundleChat);
                    break;
                case emToNJCommentPage:
                    Bundle bundleRecommend = new Bundle();
                    // back=false is passed here as well as on the routeStartPage path.
                    bundleRecommend.putBoolean("back", false);
                    openPage(NJRecommendPage.class.getName(), "", bundleRecommend);
                    break;
            }
        }
    }

    /**
     * 根据登陆状态和是否首次启动来决定进入的启动页面
     */
    private void routeStartPage() {
        // There are four outcomes. Logged in, not a first launch and IM logged in gives the main
        // page. Logged in, not a first launch and IM not logged in gives the recommend page with
        // back=false. A first launch gives the guide page even when logged in. Anything else gives
        // the recommend page with no bundle.
        if (CommonUtils.isLoggedIn() && !AppPrefs.getInstance().isFirstLaunch()) {
            // 判断环信是否已经登陆
            if (HuanxinManager.getInstance().isLoggedIn()) {
                openPage(DalroraPage.class.getName(), "", null);
            } else {
                Bundle recommendBundle = new Bundle();
                recommendBundle.putBoolean("back", false);
                openPage(NJRecommendPage.class.getName(), "", recommendBundle);
            }
        } else {
            // The guide page always gets the first-launch flag 1 and the same fixed display name.
            if (AppPrefs.getInstance().isFirstLaunch()) {
                Bundle guideBundle = new Bundle();
                guideBundle.putInt("app_first_launch", 1);
                guideBundle.putString("username", "小暖♀");
                openPage(FirstGuidePage.class.getName(), "", guideBundle);
            } else {
                openPage(NJRecommendPage.class.getName(), "", null);
            }
        }
    }

    /**
     * Both listeners hold this activity. A disconnect then flows through ConnectionStateListener
     * and DisconnectRunnable back to the dialog methods below.
     */
    private void registerListeners() {
        EMContactManager.getInstance().setContactListener(new ContactListener(MainActivity.this));
        EMChatManager.getInstance().addConnectionListener(new ConnectionStateListener(MainActivity.this));
        EMChat.getInstance().setAppInited();
    }

    @SuppressLint("NewApi")
    final void showForceLogoutDialog() {
        // It shows only when no force-logout dialog is open and a user id is set. The id is
        // blanked at once, so a second -1014 that arrives before logout finds it empty and shows
        // nothing.
        if (forceLogoutDialog == null && !TextUtils.isEmpty(CurrentUser.userDetail.user_id)) {
            CurrentUser.userDetail = new UserDetail();
            CurrentUser.userDetail.user_id = "";
            // The dialog is built on the static instance, the activity created last, which need
            // not be this object.
            forceLogoutDialog = new AlertDialogBuilder(getCurrentActivity())
                    .setTitle("账号退出")
                    .setNegativeButton("确定", new ForceLogoutClickListener(this))
                    .setCancelable(false)
                    .setMessage("您的账号在其他设备登陆，请重新登陆")
                    .show();
            forceLogoutDialog.setNegativeButtonBackground(R.drawable.alert_dialog_okbutton);
        }
    }

    @SuppressLint("NewApi")
    final void showRemovedDialog() {
        // 显示帐号已被移除dialog
        ChatHelper.getInstance().getSdkHelper().logout((EMCallBack) null);

        // The IM session has already been logged out with no callback, even if the dialog below is
        // skipped.
        String title = getResources().getString(R.string.Remove_the_notification);
        // No dialog is built while the activity is finishing. Any exception while building or
        // showing it is only logged.
        if (!MainActivity.this.isFinishing()) {
            try {
                // An existing builder is kept, and its title, message and listeners are set again
                // on each call.
                if (removedDialogBuilder == null)
                    removedDialogBuilder = new android.app.AlertDialog.Builder(this);
                removedDialogBuilder.setTitle(title);
                removedDialogBuilder.setMessage(R.string.em_user_remove);
                // The dismiss listener is added only above API 17 (JELLY_BEAN_MR1). Below that,
                // only the confirm button resets the builder.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
                    removedDialogBuilder.setOnDismissListener(
                            new RemovedDialogDismissListener(this));
                removedDialogBuilder.setPositiveButton(R.string.ok,
                        new RemovedDialogConfirmListener(this));
                removedDialogBuilder.setCancelable(false);
                // create() runs on every call, so each removal shows a fresh dialog from the
                // shared builder.
                removedDialogBuilder.create().show();
            } catch (Exception e) {
                Logger.error(
                        "---------color userRemovedBuilder error" + e
                                .getMessage());
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From KitKat (API 19) on, the status and navigation bars are made translucent, and the
        // title bar colour fills the window behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Translucent navigation bar
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setBackgroundDrawableResource(R.color.titlebar_bg);
        }

        instance = this;
        // The steps below fill CurrentUser.userDetail before routing, listeners and the init
        // request, whose handlers in this class read its user_id.
        setContentView(R.layout.activity_main);

        // 先加载到当前登陆的用户
        loadLoginState();

        // 根据情况来路由到相应的启动页面去
        routeStartPage();

        // 注册相应的监听器
        registerListeners();

        // 触发应用的异步请求
        initApiCalls();

        // This subscribes the onEventMainThread handlers; onDestroy removes the subscription
        // first.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Only handles that exist and are unfinished are cancelled; a null handle means the
        // request was never sent.
        if (setChatTask != null && !setChatTask.isFinished()) {
            setChatTask.cancel(true);
        }
        if (initTask != null && !initTask.isFinished()) {
            initTask.cancel(true);
        }

        super.onDestroy();
    }

    /**
     * Each event sends its own request, and its handle is not kept, so onDestroy cannot cancel it.
     */
    public void onEventMainThread(RequestPayload payload) {
        // payload.userId is the other user's id; RelationUpdateCallback saves the result and posts
        // the refresh.
        ServerApi.getRelation(this, payload.userId, new RelationUpdateCallback(this, payload, RequestPayload.class));
    }

    /**
     * 如果关系是非好友的话，重新获取用户信息
     *
     * @param nicknameData event bus异步返回的数据
     */
    public void onEventMainThread(NicknameData nicknameData) {
        // Friends are skipped. For anyone else the detail is fetched again, and the emUserDetail
        // branch of onSuccess saves it together with the relation.
        if (RelationStore.getChatRelation(nicknameData.userId) != ChatRelation.emFriend) {
            ServerApi.getUserDetail(this, nicknameData.userId, this);
        }
    }

    public void onEventMainThread(TokenExpiredEvent event) {
        // ForceLogoutClickListener posts this event when the force-logout dialog is confirmed.
        logoutUser();
    }

    public void onEventMainThread(NameEvent nameEvent) {
        // The setChat handle is kept, so onDestroy cancels it if it is still pending.
        setChatTask = ServerApi.setChat(this, nameEvent.userId, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent inside handleIntentPage return this new intent instead of the
        // launching one.
        setIntent(intent);
        handleIntentPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.c.a.b_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.c.a.b_2.b(this);
    }

    private void logoutUser() {
        // 退出环信IM的登陆
        EMChatManager.getInstance().logout();

        // *********************重置相关
        AppPrefs.getInstance().setGuideStep(0);
        AppPrefs.getInstance().setUsername("");
        // 重置数据库
        DataEngineHelper.getInstance();
        DataEngineHelper.releaseInstance();

        // 重置偏好设置
        AppPrefs appPrefs = AppPrefs.getInstance();
        // With an empty uid, loadLoginState returns early on the next start, so no user is
        // restored.
        appPrefs.setUid("");

        // 重置当前的用户
        CurrentUser.userDetail = new UserDetail();

        // 清空已打开的页面，并到登陆页面去
        getPageManager().clearPages();

        Bundle gotoLoginPageBundle = new Bundle();
        // The login page is given DalroraPage as its "topage" target.
        gotoLoginPageBundle.putString("topage", DalroraPage.class.getName());
        openPage(LoginPage.class.getName(), "", gotoLoginPageBundle);
    }

    @Override
    public void onSuccess(RequestType type, Object result) {
        // Answer to getUserDetail, requested by the NicknameData handler. It saves the user and
        // always posts LogoutEvent, even when nothing changed.
        if (RequestType.emUserDetail == type) {
            UserDetailNetData resultData = (UserDetailNetData) result;
            // 保存用户到本地数据库：可能是对方的，也可能是自己的
            UserDetailStore.saveUserDetail(resultData.content);

            // 注意：此关系的取法，应该与relationgetRelation的行为一致
            RelationContentRelation relation = resultData.content.relation;
            // The relation is keyed from the logged-in user to the fetched user, and its id is
            // derived last from that pair, the same as in RelationUpdateCallback.
            relation.from = CurrentUser.userDetail.user_id;
            relation.to = resultData.content.user_id;
            relation.id = RelationContentRelation.generralId(relation);
            RelationStore.saveRelation(relation);

            // NOTE relation的重新设置：可能需要重新显示相关的状态
            EventBus.getDefault().post(new LogoutEvent());
        } else if (type == RequestType.emRelationSetChat) {
            RelationSetChatNetData relationSetChatNetData = (RelationSetChatNetData) result;
            // The stored relation for the current user and mUid is compared with the server's.
            // Only a difference is saved and announced, so an unchanged chat state triggers no
            // refresh.
            RelationContentRelation dbRelation = RelationStore.queryRelation(CurrentUser.userDetail.user_id,
                    relationSetChatNetData.mUid);
            if (!relationSetChatNetData.content.relation.equals(dbRelation)) {
                // 直接从接口的结果中去修改关系就可以了
                RelationStore.saveRelation(relationSetChatNetData.content.relation);

                // 关系更新完成时，触发相应的对话状态的更新
                EventBus.getDefault().post(new LogoutEvent());
            }
        }else if(RequestType.emAppInit == type){
            // The raw result is parsed here with Gson into InitNetData.
            String str = result.toString();
            //解析json结果
            Gson parser = new Gson();
            InitNetData initData = parser.fromJson(str,InitNetData.class);
            try {
                PackageInfo info = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0);
                String currentVersion = info.versionName;
                // An empty versionName ends the check and leaves the cached version and url
                // untouched.
                if(TextUtils.isEmpty(currentVersion)){
                    return;
                }
                // Both versions are split on dots into integer parts, for example "1.2.3" becomes
                // 1, 2, 3. Every part must be numeric, because NumberFormatException is not caught
                // here.
                String[] currentVersionStr = currentVersion.split("\\.");
                String[] newVersionStr = initData.content.app_version.split("\\.");
                Integer[] Version = new Integer[currentVersionStr.length];
                Integer[] newVersion = new Integer[newVersionStr.length];
                //计算当前版本号
                for(int i = 0;i<currentVersionStr.length;i++){
                    Version[i] = Integer.parseInt(currentVersionStr[i]);
                }
                //计算服务器版本号
                for(int i = 0;i<newVersionStr.length;i++){
                    newVersion[i] = Integer.parseInt(newVersionStr[i]);
                }
                //如果下载url为空，则将缓存的更新链接和更新标志置空
                if(TextUtils.isEmpty(initData.content.app_download_url)){
                    AppPrefs.getInstance().setCurrentVersion("");
                    AppPrefs.getInstance().setCurrentVersionUrl("");
                    return;
                }
                //新老版本号位数相等
                if(Version.length==newVersion.length){
                    // An app_update_type of 0 gives an optional update; any other number gives a
                    // forced one.
                    int force = Integer.parseInt(initData.content.app_update_type);
                    boolean isNew = false;
                    //1位
                    if(newVersion[0]>Version[0]){
                        isNew = true;
                    }else if(newVersion[0]==Version[0] && Version.length>1){
                        //2位
                        if(newVersion[1]>Version[1]){
                            isNew = true;
                        }else if(newVersion[1]==Version[1] && Version.length>2){
                            //3位
                            if(newVersion[2]>Version[2]){
                                isNew = true;
                            }
                        }
                    }
                    //如果新版本更新，弹出更新提示
                    if(isNew){
                        AppPrefs.getInstance().setCurrentVersion(initData.content.app_version);
                        AppPrefs.getInstance().setCurrentVersionUrl(initData.content.app_download_url);
                        if(force==0){
                            showUpdateDialog(false, initData.content.app_download_url);
                        }else{
                            showUpdateDialog(true, initData.content.app_download_url);
                        }
                    }else{
                        //没有更新
                        AppPrefs.getInstance().setCurrentVersion("");
                        AppPrefs.getInstance().setCurrentVersionUrl("");
                    }
                //服务器版本号位数更多时，强制升级
                }else if(newVersion.length>Version.length){
                    showUpdateDialog(true, initData.content.app_download_url);
                    AppPrefs.getInstance().setCurrentVersion(initData.content.app_version);
                    AppPrefs.getInstance().setCurrentVersionUrl(initData.content.app_download_url);

                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Failed init, detail and setChat requests are dropped with no message or retry.
     */
    @Override
    public void onError(RequestType type, String msg) {

    }

    @Override
    public void onNetworkError(RequestType type, String msg) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

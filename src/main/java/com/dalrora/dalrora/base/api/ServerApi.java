package com.dalrora.dalrora.base.api;

import android.content.Context;
import android.text.TextUtils;

import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.http.HttpManager;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.request.account.CheckInRequest;
import com.dalrora.dalrora.base.request.account.SendSmsCodeRequest;
import com.dalrora.dalrora.base.request.generic.GenericRequest;
import com.dalrora.dalrora.base.request.report.SetReportRequest;
import com.dalrora.dalrora.base.request.timeline.GetCommentListRequest;
import com.dalrora.dalrora.base.request.timeline.GetTimelineListRequest;
import com.dalrora.dalrora.base.request.timeline.PublishCommentRequest;
import com.dalrora.dalrora.base.request.timeline.PublishTimelineRequest;
import com.dalrora.dalrora.base.request.timeline.SetLaudRequest;
import com.dalrora.dalrora.base.request.topic.GetChoiceTopicListRequest;
import com.dalrora.dalrora.base.request.topic.GetTopicCategoryListRequest;
import com.dalrora.dalrora.base.request.topic.GetTopicCommentListRequest;
import com.dalrora.dalrora.base.request.topic.GetTopicListRequest;
import com.dalrora.dalrora.base.request.topic.GetTopicRequest;
import com.dalrora.dalrora.base.request.topic.PublishTopicCommentRequest;
import com.dalrora.dalrora.base.request.topic.PublishTopicRequest;
import com.dalrora.dalrora.base.request.topic.SetAliasRequest;
import com.dalrora.dalrora.base.request.topic.UploadImageRequest;
import com.dalrora.dalrora.base.api.user.AvatarUploadRequest;
import com.dalrora.dalrora.base.api.user.BlackListRequest;
import com.dalrora.dalrora.base.api.user.ChatRequest;
import com.dalrora.dalrora.base.api.user.FansListRequest;
import com.dalrora.dalrora.base.api.user.FollowListRequest;
import com.dalrora.dalrora.base.api.user.FollowRequest;
import com.dalrora.dalrora.base.api.user.NjCommentRequest;
import com.dalrora.dalrora.base.api.user.NjStatusRequest;
import com.dalrora.dalrora.base.api.user.RelationRequest;
import com.dalrora.dalrora.base.api.user.SearchRequest;
import com.dalrora.dalrora.base.api.user.UnBlackListRequest;
import com.dalrora.dalrora.base.api.user.UnfollowRequest;
import com.dalrora.dalrora.base.api.user.UserDetailRequest;
import com.dalrora.dalrora.base.api.user.UserSettingRequest;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.EmojiUtils;
import com.dalrora.dalrora.base.util.ImageUtils;
import com.dalrora.dalrora.third.http.NetworkClient;
import com.dalrora.dalrora.third.http.RequestHandle;

/**
 * Static entry points for the server endpoints. Each call builds a fresh NetworkClient holding
 * only its own parameters and wraps it in a request tagged with a RequestType. It hands that
 * request to the HttpManager singleton and returns the RequestHandle to the caller. Whether a call
 * goes through send or post is fixed per method here, not derived from the request type, so
 * changing one method's transport leaves the others alone.
 */
public class ServerApi {

	/**
	 * 发送验证码
	 *
	 * @param context
	 * @param countryCode
	 * @param mobile
	 * @param callback
	 */
	public static RequestHandle sendSmsCode(final Context context,
											final String countryCode, final String mobile,
											final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		// Country code and mobile number travel as two separate fields.
		client.put("country_code", countryCode);
		client.put("mobile", mobile);
		SendSmsCodeRequest request = new SendSmsCodeRequest(context, client, callback, RequestType.emSendSMSCode);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 登录
	 *
	 * @param context
	 * @param countryCode
	 * @param mobile
	 * @param smsCode
	 * @param nickName
	 * @param callback
	 */

	public static RequestHandle login(final Context context,
									  final String countryCode, final String mobile,
									  final String smsCode, final String nickName, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("country_code", countryCode);
		client.put("mobile", mobile);
		client.put("sms_code", smsCode);
		client.put("nickname", nickName);
		CheckInRequest request = new CheckInRequest(context, client, callback,
				RequestType.emLogin);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 初始化
	 *
	 * @param context
	 * @param callback
	 */
	public static RequestHandle initEngine(final Context context,
										   final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("device_id", CommonUtils.getDeviceId());
		client.put("device_model", android.os.Build.MODEL);
		// Resolution is sent height first, joined by "*". A screen reporting height 1920 and width
		// 1080 sends "1920*1080"; swapping the operands would change what the server receives.
		client.put(
				"device_resolution",
				CommonUtils.getScreenHeight() + "*"
						+ CommonUtils.getScreenWidth());
		// os_name carries the manufacturer brand string from Build.BRAND, while the release string
		// goes separately in os_version.
		client.put("os_name", android.os.Build.BRAND);
		client.put("os_version", android.os.Build.VERSION.RELEASE);
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emAppInit);
		// Every GenericRequest in this class gets its endpoint through setPath right after
		// construction; the typed request classes are given no path here.
		request.setPath("engine/init_android/");

		return HttpManager.getInstance().send(request);
	}

	/**
	 * 获取好友列表
	 *
	 * @param context
	 * @param callback
	 */
	public static RequestHandle getFollowList(final Context context,
											  final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		// Sends no parameters at all; nothing in this call chooses whose follow list comes back.
		FollowListRequest request = new FollowListRequest(context, client, callback,
				RequestType.emRelationGetFollowList);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 获取粉丝列表
	 *
	 * @param context
	 * @param callback
	 */
	public static RequestHandle getFansList(final Context context,
											final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		// Sends no parameters, like getFollowList.
		FansListRequest request = new FansListRequest(context, client, callback,
				RequestType.emRelationGetFansList);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 关注
	 *
	 * @param context
	 * @param userId
	 * @param callback
	 */
	public static RequestHandle setFollow(final Context context,
										  final String userId, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("user_id", userId);
		FollowRequest request = new FollowRequest(context, client, callback,
				RequestType.emRelationSetFollow);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 取消关注
	 *
	 * @param context
	 * @param userId
	 * @param callback
	 */
	public static RequestHandle setUnfollow(final Context context,
											final String userId, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("user_id", userId);
		UnfollowRequest request = new UnfollowRequest(context, client, callback,
				RequestType.emRelationSetUnfollow);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 获取是否关注或拉黑该用户
	 *
	 * @param context
	 * @param userId
	 * @param callback
	 */
	public static RequestHandle getRelation(final Context context,
											final String userId, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("user_id", userId);
		RelationRequest request = new RelationRequest(context, client, callback,
				RequestType.emRelationGetRelation);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 设置为聊天
	 *
	 * @param context
	 * @param userId
	 * @param callback
	 * @return
	 */
	public static RequestHandle setChat(final Context context,
										final String userId, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("user_id", userId);
		ChatRequest request = new ChatRequest(context, client, callback,
				RequestType.emRelationSetChat);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 拉黑
	 *
	 * @param context
	 * @param userId
	 * @param callback
	 * @return
	 */
	public static RequestHandle setBlackList(final Context context,
											 final String userId, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("user_id", userId);
		BlackListRequest request = new BlackListRequest(context, client, callback,
				RequestType.emRelationSetBlackList);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 取消拉黑
	 *
	 * @param context
	 * @param userId
	 * @param callback
	 * @return
	 */
	public static RequestHandle setUnBlackList(final Context context,
											   final String userId, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("user_id", userId);
		UnBlackListRequest request = new UnBlackListRequest(context, client, callback,
				RequestType.emRelationSetUnBlackList);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 获取黑名单
	 *
	 * @param context
	 * @param callback
	 * @return
	 */
	public static RequestHandle getBlackList(final Context context,
											 final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		// Reads the logged-in user's id directly. CurrentUser.userDetail must be set before this
		// is called, or the dereference throws NullPointerException on the calling thread and no
		// request is made.
		client.put("user_id", CurrentUser.userDetail.user_id);
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emUserBlackList);
		request.setPath("relation/get_blacklist/");
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 获取精选话题目录
	 *
	 * @param context
	 * @param limit
	 * @param offset
	 * @param callback
	 * @return
	 */
	public static RequestHandle getChoiceTopicList(final Context context,
												   final int limit, final int offset, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		// Paging values are passed through unchecked; zero or negative limit or offset reaches the
		// server as given.
		client.put("limit", limit);
		client.put("offset", offset);
		GetChoiceTopicListRequest request = new GetChoiceTopicListRequest(context, client,
				callback, RequestType.emTopicGetChoiceTopicList);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 获取话题目录
	 *
	 * @param context
	 * @param limit
	 * @param offset
	 * @param callback
	 * @return
	 */
	public static RequestHandle getTopicCategoryList(final Context context,
													 final int limit, final int offset, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("limit", limit);
		client.put("offset", offset);
		GetTopicCategoryListRequest request = new GetTopicCategoryListRequest(context, client,
				callback, RequestType.emTopicGetCategoryList);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 上传头像
	 *
	 * @param context
	 * @param img
	 * @param callback
	 * @return
	 */
	public static RequestHandle uploadAvatar(final Context context,
											 final String img, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		// Unlike uploadData, the avatar string is sent exactly as given, with no scaling step, and
		// goes through post.
		client.put("img", img);
		AvatarUploadRequest request = new AvatarUploadRequest(context, client, callback,
				RequestType.emAvatarUpload);
		return HttpManager.getInstance().post(request);
	}

	/**
	 * 设置昵称
	 *
	 * @param context
	 * @param nickname
	 * @param callback
	 * @return
	 */
	public static RequestHandle setNickname(final Context context,
											final String nickname, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("nickname", nickname);
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emUserSetNickname);
		request.setPath("user/set_nickname/");
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 设置简介
	 *
	 * @param context
	 * @param brief
	 * @param callback
	 * @return
	 */
	public static RequestHandle setBrief(final Context context,
										 final String brief, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("brief", brief);
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emUserSetBrief);
		request.setPath("user/set_brief/");
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 设置封面
	 *
	 * @param context
	 * @param img
	 * @param callback
	 * @return
	 */
	public static RequestHandle setCover(final Context context,
										 final String img, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		// The cover image string is sent as given, with no scaling, and goes through post like the
		// avatar.
		client.put("img", img);
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emUserSetCover);
		request.setPath("user/set_cover/");
		return HttpManager.getInstance().post(request);
	}

	/**
	 * 获取个人资料
	 *
	 * @param context
	 * @param userId
	 * @param callback
	 * @return
	 */
	public static RequestHandle getUserDetail(final Context context,
											  final String userId, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("user_id", userId);
		UserDetailRequest request = new UserDetailRequest(context, client, callback,
				RequestType.emUserDetail);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 获取个人主页
	 *
	 * @param context
	 * @param userId
	 * @param callback
	 * @return
	 */
	public static RequestHandle getHomePage(final Context context,
											final String userId, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("user_id", userId);
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emUserGetHomePage);
		request.setPath("user/get_homepage/?");
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 设置想听歌
	 *
	 * @param context
	 * @param wantToListen
	 * @param callback
	 * @return
	 */
	public static RequestHandle setWantToListen(final Context context,
												final String wantToListen, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("want_to_listen", wantToListen);
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emUserSetWishListen);
		request.setPath("user/set_want_to_listen/?");
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 设置头牌
	 *
	 * @param context
	 * @param homepageTopic
	 * @param callback
	 * @return
	 */
	public static RequestHandle setHomePageTopic(final Context context,
												 final String homepageTopic, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("homepage_topic", homepageTopic);
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emUserSetHomePage);
		request.setPath("/user/set_homepage_topic/?");
		return HttpManager.getInstance().post(request);
	}

	/**
	 * 喂牛牛列表
	 *
	 * @param context
	 * @param callback
	 * @return
	 */
	public static RequestHandle getNjComment(final Context context,
											 final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		NjCommentRequest request = new NjCommentRequest(context, client, callback,
				RequestType.emNJComment);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 切换身份（喂牛牛）
	 *
	 * @param context
	 * @param roleReversal
	 * @param callback
	 * @return
	 */
	public static RequestHandle setRoleReversal(final Context context,
												final String roleReversal, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("role_reversal", roleReversal);
		NjStatusRequest request = new NjStatusRequest(context, client, callback,
				RequestType.emNJStatusChange);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 上传话题图片
	 *
	 * @param context
	 * @param data
	 * @param callback
	 * @return
	 */
	public static RequestHandle uploadData(final Context context,
										   final String data,
										   final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		// The image is scaled before upload. The stream returned by scaleImageFile, not the original
		// data argument, is what gets sent under "data".
		client.put("data", ImageUtils.scaleImageFile(data));
		UploadImageRequest request = new UploadImageRequest(context, client, callback,
				RequestType.emUploadData);
		return HttpManager.getInstance().post(request);
	}

	/**
	 * 话题广场榜单
	 *
	 * @param context
	 * @param callback
	 * @return
	 */
	public static RequestHandle getHotRecommendList(final Context context,
													final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emRecommentHot);
		request.setPath("recommend/get_hot_list/");
		return HttpManager.getInstance().send(request);
	}

	/***
	 * 初入江湖
	 *
	 * @param context
	 * @param callback
	 * @return
	 */
	public static RequestHandle getRookieRecommendList(final Context context,
													   final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emRecommentLatest);
		request.setPath("recommend/get_rookie_list/");
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 我的帖子
	 *
	 * @param context
	 * @param userId
	 * @param limit
	 * @param offset
	 * @param callback
	 * @return
	 */
	public static RequestHandle getUserTopicList(final Context context,
												 final String userId, final int limit, int offset,
												 final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		// The list belongs to the userId passed in, which need not be the current user.
		client.put("user_id", userId);
		client.put("limit", limit);
		client.put("offset", offset);
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emUserGetTopicList);
		request.setPath("topic/get_user_topic_list/?");
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 获取话题列表
	 *
	 * @param context
	 * @param categoryId
	 * @param limit
	 * @param offset
	 * @param callback
	 * @return
	 */
	public static RequestHandle getTopicList(final Context context,
											 final String categoryId, final int limit, int offset,
											 final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("category_id", categoryId);
		client.put("limit", limit);
		client.put("offset", offset);
		GetTopicListRequest request = new GetTopicListRequest(context, client, callback,
				RequestType.emTopicGetTopicList);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 获取话题详情
	 *
	 * @param context
	 * @param topicId
	 * @param callback
	 * @return
	 */
	public static RequestHandle getTopicDetail(final Context context,
											   final String topicId, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("topic_id", topicId);
		GetTopicRequest request = new GetTopicRequest(context, client, callback,
				RequestType.emTopicGetTopicDetail);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 发话题
	 *
	 * @param context
	 * @param categoryId
	 * @param txt
	 * @param img
	 * @param callback
	 * @return
	 */
	public static RequestHandle setTopic(final Context context,
										 final String categoryId, final String txt, final String img,
										 final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("category_id", categoryId);
		client.put("txt", txt);
		client.put("img", img);
		PublishTopicRequest request = new PublishTopicRequest(context, client, callback,
				RequestType.emTopicSetTopic);
		return HttpManager.getInstance().post(request);
	}

	/**
	 * 删除话题
	 *
	 * @param context
	 * @param topicId
	 * @param callback
	 * @return
	 */
	public static RequestHandle deleteTopic(final Context context,
											final String topicId, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("topic_id", topicId);
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emTopicDeleteById);
		request.setPath("topic/del_topic/");
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 赞话题
	 *
	 * @param context
	 * @param cls
	 * @param topicId
	 * @param callback
	 * @return
	 */
	public static RequestHandle setTopicLaud(final Context context,
											 final Class<?> cls, final String topicId,
											 final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("topic_id", topicId);
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emTopicSetLaud, cls);
		request.setPath("topic/set_laud/");
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 获取话题评论列表
	 *
	 * @param context
	 * @param topicId
	 * @param limit
	 * @param offset
	 * @param callback
	 * @return
	 */
	public static RequestHandle getTopicCommentList(final Context context,
													final String topicId, final int limit, int offset,
													final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("topic_id", topicId);
		client.put("limit", limit);
		client.put("offset", offset);
		GetTopicCommentListRequest request = new GetTopicCommentListRequest(context, client,
				callback, RequestType.emTopicGetCommentList);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 发表话题评论
	 *
	 * @param context
	 * @param txt
	 * @param topicId
	 * @param img
	 * @param callback
	 * @return
	 */
	public static RequestHandle setTopicComment(final Context context,
												final String txt, final String topicId, final String img,
												final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("topic_id", topicId);
		client.put("txt", txt);
		client.put("img", img);
		PublishTopicCommentRequest request = new PublishTopicCommentRequest(context, client,
				callback, RequestType.emTopicSetComment);
		return HttpManager.getInstance().post(request);
	}

	/**
	 * 赞话题评论
	 *
	 * @param context
	 * @param cls
	 * @param topicCommentId
	 * @param callback
	 * @return
	 */
	public static RequestHandle setTopicCommentLaud(final Context context,
													final Class<?> cls, final String topicCommentId,
													final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("topic_comment_id", topicCommentId);
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emTopicSetCommentLaud, cls);
		request.setPath("topic/set_comment_laud/");
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 删除话题评论
	 *
	 * @param context
	 * @param topicCommentId
	 * @param callback
	 * @return
	 */
	public static RequestHandle deleteTopicComment(final Context context,
												   final String topicCommentId, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("topic_comment_id", topicCommentId);
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emTopicDeleteCommentById);
		request.setPath("topic/del_comment/");
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 备注用户
	 *
	 * @param context
	 * @param alias
	 * @param userId
	 * @param callback
	 * @return
	 */
	public static RequestHandle setUserAlias(final Context context,
											 final String alias, final String userId,
											 final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("user_id", userId);
		client.put("alias", alias);
		SetAliasRequest request = new SetAliasRequest(context, client, callback,
				RequestType.emUserAliasModify);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 搜索
	 *
	 * @param context
	 * @param keyword
	 * @param callback
	 * @return
	 */
	public static RequestHandle search(final Context context,
									   final String keyword, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		// The search keyword is sent under the key "account", not "keyword".
		client.put("account", keyword);
		SearchRequest request = new SearchRequest(context, client, callback,
				RequestType.emSearch);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 获取时间轴列表
	 *
	 * @param context
	 * @param userId
	 * @param limit
	 * @param offset
	 * @param callback
	 * @return
	 */
	public static RequestHandle getTimelineList(final Context context,
												final String userId, final int limit, int offset,
												final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		// The timeline list is requested through post, unlike the topic and comment lists above,
		// which use send.
		client.put("user_id", userId);
		client.put("limit", limit);
		client.put("offset", offset);
		GetTimelineListRequest request = new GetTimelineListRequest(context, client,
				callback, RequestType.emTimelineGetTimelineList);
		return HttpManager.getInstance().post(request);
	}

	/**
	 * 赞时间轴
	 *
	 * @param context
	 * @param timelineId
	 * @param callback
	 * @return
	 */
	public static RequestHandle setTimelineLaud(final Context context,
												final String timelineId, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("timeline_id", timelineId);
		SetLaudRequest request = new SetLaudRequest(context, client, callback,
				RequestType.emTimeLineSetLaud);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 赞时间轴评论
	 *
	 * @param context
	 * @param cls
	 * @param timelineCommentId
	 * @param callback
	 * @return
	 */
	public static RequestHandle setTimelineCommentLaud(final Context context,
													   final Class<?> cls, final String timelineCommentId,
													   final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("timeline_comment_id", timelineCommentId);
		GenericRequest request = new GenericRequest(context, client, callback,
				RequestType.emTimeLineSetLaud, cls);
		request.setPath("timeline/set_comment_laud/");
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 获取时间轴评论列表
	 *
	 * @param context
	 * @param timelineId
	 * @param limit
	 * @param offset
	 * @param callback
	 * @return
	 */
	public static RequestHandle getTimelineCommentList(final Context context,
													   final String timelineId, final int limit, int offset,
													   final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("timeline_id", timelineId);
		client.put("limit", limit);
		client.put("offset", offset);
		GetCommentListRequest request = new GetCommentListRequest(context, client,
				callback, RequestType.emTimeLineGetCommentList);
		return HttpManager.getInstance().post(request);
	}

	/**
	 * 发时间轴评论
	 *
	 * @param context
	 * @param txt
	 * @param timelineId
	 * @param img
	 * @param callback
	 * @return
	 */
	public static RequestHandle setTimelineComment(final Context context,
												   final String txt, final String timelineId, final String img,
												   final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("txt", txt);
		client.put("timeline_id", timelineId);
		client.put("img", img);
		PublishCommentRequest request = new PublishCommentRequest(context, client,
				callback, RequestType.emTimelineSetComment);
		return HttpManager.getInstance().post(request);
	}

	/**
	 * Publishes a timeline entry with text and an image reference, sent through post.
	 */
	public static RequestHandle setTimeline(final Context context,
											final String txt, final String img, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		client.put("txt", txt);
		client.put("img", img);
		PublishTimelineRequest request = new PublishTimelineRequest(context, client,
				callback, RequestType.emTimeLineSetTimeLine);
		return HttpManager.getInstance().post(request);
	}

	/**
	 * 设置里的 提示音,震动等
	 *
	 * @param context
	 * @param settingType
	 * @param turn
	 * @param callback
	 * @return
	 */
	public static RequestHandle setUserSetting(Context context,
											   SettingType settingType, boolean turn, ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		// Same precondition on CurrentUser.userDetail as getBlackList. The empty-string prefix
		// makes the id a String whatever the field's type, for example 42 becomes "42".
		client.put("user_id", "" + CurrentUser.userDetail.user_id);
		// The flag travels as the words "on" or "off", never as true or false.
		client.put("turn", turn ? "on" : "off");
		String setting;
		// Maps the enum to the server's setting name. The default branch sends "sound", so a
		// SettingType constant added without a case here silently changes the sound setting
		// instead. A null settingType throws NullPointerException at the switch, before anything
		// is sent.
		switch (settingType) {
			case emSound:
				setting = "sound";
				break;
			case emVibra:
				setting = "vibra";
				break;
			case emSearched:
				setting = "search";
				break;
			case emNotification:
				setting = "notification";
				break;
			default:
				setting = "sound";
				break;
		}
		client.put("setting", setting);
		UserSettingRequest request = new UserSettingRequest(context, client, callback,
				RequestType.emUserSetting);
		return HttpManager.getInstance().send(request);
	}

	/**
	 * 举报
	 *
	 * @param context
	 * @param message
	 * @param fodderId
	 * @param type
	 * @param value
	 * @param callback
	 * @return
	 */
	public static RequestHandle reportContent(final Context context,
											  final String message, final String fodderId, final ReportTargetType type,
											  final String value, final ResultCallback callback) {
		NetworkClient client = new NetworkClient();
		// Same precondition on CurrentUser.userDetail. The reporter is always the current user and
		// is never taken from the arguments.
		client.put("user_id", CurrentUser.userDetail.user_id);
		// The wire keys differ from the parameter names: the free text goes under "footnote" and
		// fodderId under "option".
		client.put("footnote", message);
		client.put("option", fodderId);
		String key = "";
		// Maps the target type to the accused_key string. emTopicComment becomes "comment" and
		// emImage becomes "img", not their enum names. A constant not listed leaves the key as the
		// empty string, and a null type throws NullPointerException at the switch.
		switch (type) {
			case emUser:
				key = "user";
				break;
			case emTopic:
				key = "topic";
				break;
			case emTopicComment:
				key = "comment";
				break;
			case emImage:
				key = "img";
				break;
			default:
				break;
		}

		client.put("accused_key", key);
		// A null or empty value is still sent, as an empty accused_value, rather than left out.
		// Otherwise the text passes through EmojiUtils with the application context, not the
		// caller's context. Only the characters of the result survive toString; any spans on it
		// are dropped.
		if (!TextUtils.isEmpty(value)) {
			CharSequence text = EmojiUtils.getSmiledText(NYApplication
					.getInstance(), value);
			client.put("accused_value", text.toString());
		} else {
			client.put("accused_value", "");
		}

		SetReportRequest request = new SetReportRequest(context, client, callback,
				RequestType.emReport);

		return HttpManager.getInstance().post(request);
	}

}

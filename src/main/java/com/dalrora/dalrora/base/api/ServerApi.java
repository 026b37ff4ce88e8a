/*
 * Builds and dispatches requests to the backend, one static method per endpoint, keeping no state
 * between calls. Most values come straight from the arguments. getBlackList, setUserSetting and
 * reportContent also read CurrentUser.userDetail, so that field must be non-null when they run.
 * initEngine takes its values from CommonUtils and android.os.Build instead. Calls built on a
 * dedicated request class make no setPath call here, while each GenericRequest call sets its path
 * before dispatch.
 */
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
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.RequestHandle;

/**
 * Static entry points for the server endpoints. Each call builds a fresh RequestParams holding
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
		// Nothing here trims, validates or reformats the country code or number; they go out
		// exactly as the caller passed them.
		RequestParams params = new RequestParams();
		params.put("country_code", countryCode);
		params.put("mobile", mobile);
		// No setPath call is made, so this call's route comes from SendSmsCodeRequest itself, not
		// from this method.
		SendSmsCodeRequest request = new SendSmsCodeRequest(context, params, callback, RequestType.emSendSMSCode);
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
		// The server keys differ from the Java parameter names: smsCode goes out as sms_code and
		// nickName as nickname.
		RequestParams params = new RequestParams();
		params.put("country_code", countryCode);
		params.put("mobile", mobile);
		params.put("sms_code", smsCode);
		params.put("nickname", nickName);
		CheckInRequest request = new CheckInRequest(context, params, callback,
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
		// None of the five values comes from an argument; each describes the device the app is
		// running on.
		RequestParams params = new RequestParams();
		params.put("device_id", CommonUtils.getDeviceId());
		params.put("device_model", android.os.Build.MODEL);
		// Height comes first, joined to width by an asterisk; if getScreenHeight returns 1920 and
		// getScreenWidth returns 1080, the value sent is "1920*1080".
		params.put(
				"device_resolution",
				CommonUtils.getScreenHeight() + "*"
						+ CommonUtils.getScreenWidth());
		params.put("os_name", android.os.Build.BRAND);
		params.put("os_version", android.os.Build.VERSION.RELEASE);
		// The same request shape is used by every GenericRequest call below: construct, set the
		// path, then dispatch.
		GenericRequest request = new GenericRequest(context, params, callback,
				RequestType.emAppInit);
		// setPath has to run before the request is handed to send, because the request is passed
		// on immediately afterwards and this method keeps no reference to change it later.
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
		// An empty RequestParams is still created and passed, so the request object receives a
		// params instance even when no keys are sent.
		RequestParams params = new RequestParams();
		FollowListRequest request = new FollowListRequest(context, params, callback,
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
		// Like getFollowList, this sends no keys; only the request class and RequestType tell the
		// two calls apart.
		RequestParams params = new RequestParams();
		FansListRequest request = new FansListRequest(context, params, callback,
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
		// setFollow, setUnfollow, getRelation, setChat, setBlackList and setUnBlackList each send
		// only user_id. They differ solely in request class and RequestType, so a new relation
		// action can copy this shape.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		FollowRequest request = new FollowRequest(context, params, callback,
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
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		UnfollowRequest request = new UnfollowRequest(context, params, callback,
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
		// The user_id here is the other user whose relation is asked about, taken from the
		// argument rather than from CurrentUser.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		RelationRequest request = new RelationRequest(context, params, callback,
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
		// Same single-key shape as setFollow; only ChatRequest and emRelationSetChat differ.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		ChatRequest request = new ChatRequest(context, params, callback,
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
		// Same single-key shape as setFollow; setUnBlackList below reverses it with the same key
		// and its own request class.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		BlackListRequest request = new BlackListRequest(context, params, callback,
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
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		UnBlackListRequest request = new UnBlackListRequest(context, params, callback,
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
		// Unlike the relation calls above, the id is read from CurrentUser.userDetail rather than
		// an argument. A null userDetail at call time throws NullPointerException here.
		RequestParams params = new RequestParams();
		params.put("user_id", CurrentUser.userDetail.user_id);
		GenericRequest request = new GenericRequest(context, params, callback,
				RequestType.emUserBlackList);
		// This call uses GenericRequest with an explicit path rather than a dedicated request
		// class like the other blacklist calls.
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
		// limit and offset are passed through unchecked, so zero or negative values reach the
		// server as given. The same holds for each paged call in this class.
		RequestParams params = new RequestParams();
		params.put("limit", limit);
		params.put("offset", offset);
		GetChoiceTopicListRequest request = new GetChoiceTopicListRequest(context, params,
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
		// Same limit and offset pair as getChoiceTopicList, sent through its own request class and
		// RequestType.
		RequestParams params = new RequestParams();
		params.put("limit", limit);
		params.put("offset", offset);
		GetTopicCategoryListRequest request = new GetTopicCategoryListRequest(context, params,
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
		// The img string is put unchanged, unlike uploadData, which scales its image before
		// putting it.
		RequestParams params = new RequestParams();
		params.put("img", img);
		AvatarUploadRequest request = new AvatarUploadRequest(context, params, callback,
				RequestType.emAvatarUpload);
		// The choice of post is hard-coded per method, so switching this call to send means
		// editing only this line.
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
		// setNickname, setBrief and setCover share GenericRequest and differ in key, path and
		// RequestType. setCover also differs in being dispatched with post.
		RequestParams params = new RequestParams();
		params.put("nickname", nickname);
		GenericRequest request = new GenericRequest(context, params, callback,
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
		// The brief text is sent exactly as passed; no emoji conversion is applied, unlike the
		// accused_value in reportContent.
		RequestParams params = new RequestParams();
		params.put("brief", brief);
		GenericRequest request = new GenericRequest(context, params, callback,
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
		// Uses the same img key as uploadAvatar, but goes through GenericRequest with an explicit
		// path and post.
		RequestParams params = new RequestParams();
		params.put("img", img);
		GenericRequest request = new GenericRequest(context, params, callback,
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
		// getHomePage below sends the same user_id key, but through GenericRequest and its own
		// path.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		UserDetailRequest request = new UserDetailRequest(context, params, callback,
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
		// user_id comes from the argument, so any user's home page can be requested, not only the
		// current user's.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		GenericRequest request = new GenericRequest(context, params, callback,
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
		RequestParams params = new RequestParams();
		// wantToListen is sent as the caller's text under want_to_listen, with no conversion.
		params.put("want_to_listen", wantToListen);
		GenericRequest request = new GenericRequest(context, params, callback,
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
		RequestParams params = new RequestParams();
		// homepageTopic is sent under homepage_topic, and this call is dispatched with post,
		// unlike setWantToListen.
		params.put("homepage_topic", homepageTopic);
		GenericRequest request = new GenericRequest(context, params, callback,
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
		// No keys are put, so only NjCommentRequest and its RequestType distinguish this call.
		RequestParams params = new RequestParams();
		NjCommentRequest request = new NjCommentRequest(context, params, callback,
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
		// roleReversal is a String, so the caller supplies its exact text; nothing maps it from a
		// boolean the way setUserSetting does for turn.
		RequestParams params = new RequestParams();
		params.put("role_reversal", roleReversal);
		NjStatusRequest request = new NjStatusRequest(context, params, callback,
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
		RequestParams params = new RequestParams();
		// The image is scaled before upload. The stream returned by scaleImageFile, not the original
		// data argument, is what gets sent under "data".
		params.put("data", ImageUtils.scaleImageFile(data));
		// The scaling above runs on the caller's thread inside this method, before the request is
		// built, so its cost is paid before dispatch starts.
		UploadImageRequest request = new UploadImageRequest(context, params, callback,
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
		// Both recommendation lists send empty params and differ only in RequestType and path.
		RequestParams params = new RequestParams();
		GenericRequest request = new GenericRequest(context, params, callback,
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
		RequestParams params = new RequestParams();
		GenericRequest request = new GenericRequest(context, params, callback,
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
		// Sends the same three keys as getTimelineList, but through a GenericRequest path and send
		// rather than post.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("limit", limit);
		params.put("offset", offset);
		GenericRequest request = new GenericRequest(context, params, callback,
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
		// category_id picks the category whose topics are listed; limit and offset page through
		// it, unchecked.
		RequestParams params = new RequestParams();
		params.put("category_id", categoryId);
		params.put("limit", limit);
		params.put("offset", offset);
		GetTopicListRequest request = new GetTopicListRequest(context, params, callback,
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
		RequestParams params = new RequestParams();
		params.put("topic_id", topicId);
		// Only topic_id is sent; GetTopicRequest carries the route.
		GetTopicRequest request = new GetTopicRequest(context, params, callback,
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
		// Each of the three keys is put on every call, so the server receives category_id, txt and
		// img together.
		RequestParams params = new RequestParams();
		params.put("category_id", categoryId);
		params.put("txt", txt);
		params.put("img", img);
		PublishTopicRequest request = new PublishTopicRequest(context, params, callback,
				RequestType.emTopicSetTopic);
		// Publishing goes through post, as it does in setTopicComment, setTimelineComment and
		// setTimeline.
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
		RequestParams params = new RequestParams();
		params.put("topic_id", topicId);
		// Deletes by topic_id alone; nothing here checks that the current user owns the topic.
		GenericRequest request = new GenericRequest(context, params, callback,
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
		RequestParams params = new RequestParams();
		params.put("topic_id", topicId);
		// The caller's Class is handed to the five-argument GenericRequest constructor, which
		// other generic calls do not use. setTopicCommentLaud and setTimelineCommentLaud pass it
		// the same way.
		GenericRequest request = new GenericRequest(context, params, callback,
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
		// Same paging keys as the other list calls, scoped to one topic by topic_id.
		RequestParams params = new RequestParams();
		params.put("topic_id", topicId);
		params.put("limit", limit);
		params.put("offset", offset);
		GetTopicCommentListRequest request = new GetTopicCommentListRequest(context, params,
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
		RequestParams params = new RequestParams();
		// The put order differs from setTimelineComment, which puts txt first. RequestParams is
		// keyed by name, so the order of put calls does not change which values are sent.
		params.put("topic_id", topicId);
		params.put("txt", txt);
		params.put("img", img);
		PublishTopicCommentRequest request = new PublishTopicCommentRequest(context, params,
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
		// The key is topic_comment_id, not topic_id, so a comment id must be passed here, not its
		// topic's id.
		RequestParams params = new RequestParams();
		params.put("topic_comment_id", topicCommentId);
		GenericRequest request = new GenericRequest(context, params, callback,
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
		RequestParams params = new RequestParams();
		params.put("topic_comment_id", topicCommentId);
		// Mirrors deleteTopic with the comment id key and its own path and RequestType.
		GenericRequest request = new GenericRequest(context, params, callback,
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
		RequestParams params = new RequestParams();
		// The arguments arrive as alias then userId. Swapping the two strings at a call site still
		// compiles, so callers must follow the signature order.
		params.put("user_id", userId);
		params.put("alias", alias);
		SetAliasRequest request = new SetAliasRequest(context, params, callback,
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
		RequestParams params = new RequestParams();
		// The search text is the only parameter and is sent under the key account.
		params.put("account", keyword);
		SearchRequest request = new SearchRequest(context, params, callback,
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
		// The three keys match getUserTopicList, but this list is dispatched with post.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("limit", limit);
		params.put("offset", offset);
		GetTimelineListRequest request = new GetTimelineListRequest(context, params,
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
		// Uses the dedicated SetLaudRequest and takes no Class argument, unlike
		// setTimelineCommentLaud.
		RequestParams params = new RequestParams();
		params.put("timeline_id", timelineId);
		SetLaudRequest request = new SetLaudRequest(context, params, callback,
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
		RequestParams params = new RequestParams();
		params.put("timeline_comment_id", timelineCommentId);
		// Follows the same Class-passing pattern as setTopicCommentLaud, keyed by
		// timeline_comment_id.
		GenericRequest request = new GenericRequest(context, params, callback,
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
		// Paged like the other list calls, scoped by timeline_id, and dispatched with post like
		// getTimelineList.
		RequestParams params = new RequestParams();
		params.put("timeline_id", timelineId);
		params.put("limit", limit);
		params.put("offset", offset);
		GetCommentListRequest request = new GetCommentListRequest(context, params,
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
		// Sends text, target timeline and image in one post request, the same three fields
		// setTopicComment sends for topics.
		RequestParams params = new RequestParams();
		params.put("txt", txt);
		params.put("timeline_id", timelineId);
		params.put("img", img);
		PublishCommentRequest request = new PublishCommentRequest(context, params,
				callback, RequestType.emTimelineSetComment);
		return HttpManager.getInstance().post(request);
	}

	/**
	 * Publishes a timeline entry with only txt and img; unlike setTimelineComment, no target id is
	 * sent. The request goes through post.
	 */
	public static RequestHandle setTimeline(final Context context,
											final String txt, final String img, final ResultCallback callback) {
		RequestParams params = new RequestParams();
		params.put("txt", txt);
		params.put("img", img);
		PublishTimelineRequest request = new PublishTimelineRequest(context, params,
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
		// Reads user_id from CurrentUser.userDetail, as getBlackList does, so a null userDetail
		// throws NullPointerException here.
		RequestParams params = new RequestParams();
		params.put("user_id", "" + CurrentUser.userDetail.user_id);
		// The boolean becomes text: turn == true sends turn=on, and false sends turn=off.
		params.put("turn", turn ? "on" : "off");
		String setting;
		// Each SettingType maps to a fixed server name; for example emSearched goes out as search
		// and emVibra as vibra. A null settingType throws NullPointerException at the switch.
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
			// None of the four current SettingType constants reaches this branch. A constant added
			// to SettingType without its own case here would be sent as sound.
			default:
				setting = "sound";
				break;
		}
		params.put("setting", setting);
		// One request class serves all four settings; only the setting and turn values change
		// between them.
		UserSettingRequest request = new UserSettingRequest(context, params, callback,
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
		RequestParams params = new RequestParams();
		// Like setUserSetting, this reads CurrentUser.userDetail and needs it non-null when
		// called.
		params.put("user_id", CurrentUser.userDetail.user_id);
		// The caller's message is sent as footnote and fodderId as option, so the Java and server
		// names differ.
		params.put("footnote", message);
		params.put("option", fodderId);
		String key = "";
		// Each of the four ReportTargetType constants sets key; emTopicComment goes out as comment
		// and emImage as img. A null type throws NullPointerException here.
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
			// A constant added to ReportTargetType without a case here leaves key at its initial
			// value when accused_key is put.
			default:
				break;
		}

		params.put("accused_key", key);
		// TextUtils.isEmpty is true for both null and zero-length text, so either one still sends
		// accused_value rather than leaving the key out.
		if (!TextUtils.isEmpty(value)) {
			// The text runs through EmojiUtils.getSmiledText with the application instance, not
			// the caller's context. It is then flattened with toString, so any spans on the result
			// are dropped and only its characters are sent.
			CharSequence text = EmojiUtils.getSmiledText(NYApplication
					.getInstance(), value);
			params.put("accused_value", text.toString());
		} else {
			params.put("accused_value", "");
		}

		SetReportRequest request = new SetReportRequest(context, params, callback,
				RequestType.emReport);

		// Reports are dispatched with post.
		return HttpManager.getInstance().post(request);
	}

}

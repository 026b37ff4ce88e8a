/*
 * Tags each request with the API call it makes. HttpRequest keeps the tag, and ResponseHandler and
 * HttpManager hand it back in every ResultCallback method. One callback object can therefore serve
 * several requests and tell their replies apart by comparing against these constants. The
 * constants carry no fields or behaviour.
 */
package com.dalrora.dalrora.base.http;

public enum RequestType {
    emAppInit,
    emRegister,
    emNJComment,
    emUserDetail,
    emRelationSetFollow,
    emRelationSetUnfollow,
    emRelationGetRelation,
    emRelationSetBlackList,
    emRelationSetUnBlackList,
    emTopicGetCategoryList,

    emTopicGetTopicList,
    emTopicGetChoiceTopicList,
    emTopicGetTopicDetail,
    emTopicGetCommentList,
    emTopicSetLaud,
    emTopicSetCommentLaud,
    emTopicDeleteById,
    emTopicDeleteCommentById,
    emAvatarUpload,
    emUserSetCover,

    emUserSetNickname,
    emUserSetBrief,
    emUserBlackList,
    emUserGetHomePage,
    emUserSetHomePage,
    emUserGetTopicList,
    emRecommentHot,
    emRecommentLatest,
    emSendSMSCode,

    emLogin,
    emReport,
    emTimelineGetTimelineList,
    emTimeLineGetCommentList,
    emTimelineSetComment,
    emTimeLineSetTimeLine,
    emTopicUserTimelinePublishImage,
    emTopicSetTopic,
    emTopicPublishImage,
    emUploadData,
    emUserAliasModify,
    emTopicSetComment,
    emNJStatusChange,
    emRelationGetFollowList,
    emRelationGetFansList,
    emUserSetting,
    emUserSetWishListen,
    emSearch,
    emRelationSetChat,
    emTimeLineSetLaud
}

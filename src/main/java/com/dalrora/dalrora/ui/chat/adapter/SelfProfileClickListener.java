/*
 * Tapping your own avatar builds a TopicFallItem from CurrentUser.userDetail's id, nickname,
 * avatar, brief and alias. It then opens TopicUserDetailPage with that item under "topicitem", the
 * same page and key the other-user listener uses.
 */
package com.dalrora.dalrora.ui.chat.adapter;

import android.os.Bundle;
import android.view.View;

import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.topic.view.TopicUserDetailPage;

/**
 * 点击自己头像事件监听
 */
class SelfProfileClickListener implements View.OnClickListener {
  /**
   * 点击自己头像事件监听
   */
  SelfProfileClickListener(MessageAdapter adapter) {
    this.adapter = adapter;
  }

  final MessageAdapter adapter;

  @Override
  public void onClick(View v) {
    Bundle item = new Bundle();
    TopicFallItem topicItem = new TopicFallItem();
    // There is no null check here, so CurrentUser.userDetail must already be set when the avatar
    // is tapped.
    topicItem.user_id = CurrentUser.userDetail.user_id;
    topicItem.user_nickname = CurrentUser.userDetail.nickname;
    topicItem.user_avatar = CurrentUser.userDetail.avatar;
    topicItem.user_brief = CurrentUser.userDetail.brief;
    topicItem.user_alias = CurrentUser.userDetail.alias;
    item.putParcelable("topicitem", topicItem);
    MainActivity.getCurrentActivity().openPage(TopicUserDetailPage.class.getName(), "", item);
  }
}

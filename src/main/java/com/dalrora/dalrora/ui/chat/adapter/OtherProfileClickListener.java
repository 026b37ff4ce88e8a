/*
 * Tapping the other chat user's avatar copies that user's id, nickname, avatar, brief and alias
 * into a TopicFallItem. The item is bundled under "topicitem" and TopicUserDetailPage is opened
 * through the current MainActivity.
 */
package com.dalrora.dalrora.ui.chat.adapter;

import android.os.Bundle;
import android.view.View;

import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.topic.view.TopicUserDetailPage;

/**
 * 点击别人头像监听
 */
class OtherProfileClickListener implements View.OnClickListener {
  /**
   * 点击别人头像监听
   */
  OtherProfileClickListener(MessageAdapter adapter) {
    this.adapter = adapter;
  }

  final MessageAdapter adapter;

  @Override
  public void onClick(View v) {
    // When the adapter has no other user, the tap does nothing.
    if (adapter.otherUser != null) {
      Bundle item = new Bundle();
      TopicFallItem topicItem = new TopicFallItem();
      topicItem.user_id = adapter.otherUser.user_id;
      topicItem.user_nickname = adapter.otherUser.nickname;
      topicItem.user_avatar = adapter.otherUser.avatar;
      topicItem.user_brief = adapter.otherUser.brief;
      topicItem.user_alias = adapter.otherUser.alias;
      item.putParcelable("topicitem", topicItem);
      MainActivity.getCurrentActivity().openPage(TopicUserDetailPage.class.getName(), "", item);
    }
  }
}

/*
 * Names the two photo scenes the album distinguishes: avatar and topic.
 */
package com.dalrora.dalrora.ui.album;

public enum PhotoScene {

  /**
   * 头像
   */
  emAvatar,

  /**
   * 专题
   */
  emTopic;

}

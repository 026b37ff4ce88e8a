/*
 * Long-pressing a video message starts ContextMenu for a result with request code 3, the same code
 * the text and image listeners use. It passes the row as "position" and the VIDEO ordinal as
 * "type"; returning true consumes the press.
 */
package com.dalrora.dalrora.ui.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.dalrora.dalrora.ui.chat.business.ContextMenu;

/**
 * 视频消息菜单长按监听
 */
class VideoMenuLongClickListener implements View.OnLongClickListener {

  /**
   * 视频消息菜单长按监听
   */
  VideoMenuLongClickListener(MessageAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  final MessageAdapter adapter;
  final int position;

  @Override
  public boolean onLongClick(View v) {
    adapter.page.startActivityForResult(new Intent(adapter.page.getActivity(), ContextMenu.class).putExtra("position", position).putExtra(
        "type", EMMessage.Type.VIDEO.ordinal()), 3);
    return true;
  }

}

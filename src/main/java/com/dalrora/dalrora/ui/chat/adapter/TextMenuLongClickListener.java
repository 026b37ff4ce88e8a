/*
 * Long-pressing a text message opens the ContextMenu activity for a result with request code 3. It
 * passes extras "position" for the row and "type" set to the TXT ordinal; returning true consumes
 * the press.
 */
package com.dalrora.dalrora.ui.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.dalrora.dalrora.ui.chat.business.ContextMenu;

/**
 * 文字消息长按菜单监听
 */
class TextMenuLongClickListener implements View.OnLongClickListener {

  final MessageAdapter adapter;
  final int position;

  TextMenuLongClickListener(MessageAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public boolean onLongClick(View v) {
    adapter.page.startActivityForResult(new Intent(adapter.page.getActivity(), ContextMenu.class).putExtra("position", position).putExtra(
        "type", EMMessage.Type.TXT.ordinal()), 3);
    return true;
  }
}

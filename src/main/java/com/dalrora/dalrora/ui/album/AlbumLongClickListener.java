/*
 * Long-pressing an album image hands its path to the page's save-photo view through showUrl;
 * returning true marks the long press as consumed.
 */
package com.dalrora.dalrora.ui.album;

import android.view.View;

/**
 * 相册长按事件监听
 */
class AlbumLongClickListener implements View.OnLongClickListener {
  private String path;

  AlbumLongClickListener(final PageShowBigImage page, String path) {
    this.page = page;
    this.path = path;
  }

  final PageShowBigImage page;

  @Override
  public boolean onLongClick(View v) {
    page.savePhotoView.showUrl(path);
    return true;
  }

}

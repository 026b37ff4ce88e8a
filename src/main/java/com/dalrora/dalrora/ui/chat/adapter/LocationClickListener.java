/*
 * Stores a location message's coordinates and address, along with the owning MessageAdapter, for a
 * click listener on that message.
 */
package com.dalrora.dalrora.ui.chat.adapter;

import android.view.View;

import com.easemob.util.LatLng;

/**
 * 位置消息点击监听
 */
class LocationClickListener implements View.OnClickListener {
  LatLng location;
  String address;
  final MessageAdapter adapter;

  public LocationClickListener(MessageAdapter adapter, LatLng location, String address) {
    this.adapter = adapter;
    this.location = location;
    this.address = address;
  }

  @Override
  public void onClick(View v) {
  }
}

/*
 * Callback that receives a clicked list item's position, view type and data.
 */
package com.dalrora.dalrora.base.ui.listview;

public interface ItemClickCallback<T>{
      void onItemClick(int position,int viewType,T t);
}

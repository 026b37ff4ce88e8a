/*
 * Abstract list row that holds one data value and a context, builds its own view, and reports
 * clicks to an optional callback. A subclass supplies getView and getViewType.
 * OnNYListItemClickListener is built with the item and a position. On each click it passes that
 * position, the item's current view type and its current data to the item's listener.
 */
package com.dalrora.dalrora.base.ui.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class NYListItemAbs<T> {
     public Context context;
     protected T data;
     protected ItemClickCallback listener;
    public NYListItemAbs(T data,Context context){
        this.data = data;
        this.context = context;
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);
    public abstract int getViewType();

    /**
     * The value is whatever setData last stored and may be null.
     */
    public T getData(){
        return  data;
    }

    public void setListener(ItemClickCallback listener){
        this.listener = listener;
    }


    public void setData(T data) {
        this.data=data;
    }

    public static class OnNYListItemClickListener implements View.OnClickListener{
        final NYListItemAbs item;
        public int position;
        public OnNYListItemClickListener(NYListItemAbs item,int position){
            this.item = item;
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            // Clicks are dropped until setListener has stored a non-null listener.
            if(item.listener!=null){
                item.listener.onItemClick(position,item.getViewType(),item.data);
            }
        }
    }
}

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
     * Returns the data as Object rather than T, so callers must cast. The value is whatever
     * setData last stored and may be null.
     */
    public Object getData(){
        return  data;
    }

    /**
     * May be left null; the click listener checks for null before calling it.
     */
    public void setListener(ItemClickCallback listener){
        this.listener = listener;
    }


    public void setData(T data) {
        this.data=data;
    }
}

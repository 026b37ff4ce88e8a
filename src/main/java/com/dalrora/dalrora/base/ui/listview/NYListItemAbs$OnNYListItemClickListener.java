package com.dalrora.dalrora.base.ui.listview;

import android.view.View;

/**
 * Keeps a reference to the item rather than its data, so a click reports the data held when the
 * click happens. That includes any change made through setData after this listener was created.
 */
public class NYListItemAbs$OnNYListItemClickListener implements View.OnClickListener{
    final NYListItemAbs item;
    /**
     * Public and not final, so callers can change it. A click reports whatever value is stored at
     * the moment of the click.
     */
    public int position;
    public NYListItemAbs$OnNYListItemClickListener(NYListItemAbs item,int position){
        this.item = item;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        if(item.listener!=null){
            item.listener.onItemClick(position,item.getViewType(),item.data);
        }
    }
}

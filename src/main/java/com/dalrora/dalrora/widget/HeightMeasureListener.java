/*
 * Copies measuredView's height into the list view's measuredViewHeight once layout completes.
 */
package com.dalrora.dalrora.widget;

import android.view.ViewTreeObserver;

class HeightMeasureListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    final NYIOSListView listView;
    HeightMeasureListener(NYIOSListView listView){
        this.listView = listView;
    }
    @Override
    public void onGlobalLayout() {
        listView.measuredViewHeight = listView.measuredView.getHeight();
        // Unregistering after the first callback means the height is read only once.
        listView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}

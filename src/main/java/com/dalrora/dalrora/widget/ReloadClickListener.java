/*
 * Any click on the attached view calls reload() on the given NYIOSListView.
 */
package com.dalrora.dalrora.widget;

import android.view.View;

class ReloadClickListener implements View.OnClickListener{
    final NYIOSListView listView;

    ReloadClickListener(NYIOSListView listView){
        this.listView = listView;
    }
    @Override
    public void onClick(View v) {
        listView.reload();
    }
}

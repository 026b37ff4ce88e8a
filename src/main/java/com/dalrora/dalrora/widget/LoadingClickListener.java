/*
 * Click listener bound at construction to one NYLoadinginfoView, kept in loadingView.
 */
package com.dalrora.dalrora.widget;

import android.view.View;

class LoadingClickListener implements View.OnClickListener{
    final NYLoadinginfoView loadingView;
    LoadingClickListener(NYLoadinginfoView loadingView){
        this.loadingView = loadingView;
    }
    @Override
    public void onClick(View v) {

    }
}

/*
 * Base fragment that inflates its layout once and reuses that view on later calls. The title bar
 * with id title_bar is wired to the page, so a primary click goes back and a secondary click does
 * nothing. Subclasses call createView from view creation and fill initViews.
 */
package com.dalrora.dalrora.base.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.widget.NYTitleBar;
import com.dalrora.dalrora.widget.ViewActionListener;

public abstract class TitleBarBasePage extends BaseFragment implements ViewActionListener {

    public NYTitleBar titleBar;
    public View contentView;

    public abstract void initViews();

    /**
     * Inflates and initializes only on the first call. Later calls detach the cached view from its
     * old parent so it can be attached again.
     */
    public View createView(int layout, LayoutInflater inflater, ViewGroup container) {

        if (contentView == null) {
            contentView = inflater.inflate(layout, container, false);
            initTitleBar();
            // Runs after initTitleBar, so subclasses can use titleBar inside initViews.
            initViews();
        } else {
            // The cached view may still be attached from the last creation, and a view can have
            // only one parent.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }

        return contentView;
    }

    private void initTitleBar() {
        // The layout must contain an NYTitleBar with id title_bar, or the listener call fails.
        titleBar= (NYTitleBar) contentView.findViewById(R.id.title_bar);
        titleBar.setTitleBarListener(this);
    }

    @Override
    public void onPrimaryClick(View v) {
        goBack();
    }

    @Override
    public void onSecondaryClick(View v) {
        
    }

}

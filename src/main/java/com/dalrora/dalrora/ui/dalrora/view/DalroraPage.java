package com.dalrora.dalrora.ui.dalrora.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.MainBasePage;
import com.dalrora.dalrora.widget.NYTabHost;

/**
 * The first tab: the conversations.
 */
public class DalroraPage extends MainBasePage {

    private View rootView;
    private NYTabHost tabHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_dalrora, container, false);
            tabHost = (NYTabHost) rootView.findViewById(R.id.tabhost);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        tabHost.setmCurrentSelected(0);
        return rootView;
    }
}

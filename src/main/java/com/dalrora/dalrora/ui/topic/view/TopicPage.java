/*
 * Main topic page with two swipeable sub-views, featured and classify, held in a ViewPager and
 * switched by tapping their tab headers. The root view and both sub-views are built once and
 * reused on later onCreateView calls. The featured view shares the page's two user overlays, and a
 * back press closes an open overlay before anything else.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.MainBasePage;
import com.dalrora.dalrora.widget.NYTabHost;

import java.util.ArrayList;
import java.util.List;

public class TopicPage extends MainBasePage implements View.OnClickListener  {

    private View rootView;
    private NYTabHost tabHost;
    /**
     * Sub-views in pager order, featured at index 0 and classify at index 1, matching the indices
     * onClick passes to the ViewPager.
     */
    List<View> pages = new ArrayList<View>();

    private TopicUserMeView userMeView;

    private TopicUserOtherView userOtherView;

    ImageView featuredIndicator;
    ImageView classifyIndicator;

    private View featuredTab;
    private View classifyTab;
    private ViewPager viewPager;
    private TopicPagerAdapter pagerAdapter;
    private TopicViewFetured featuredView;


    private void initViews()
    {
        tabHost = (NYTabHost) rootView.findViewById(R.id.tabhost);
        userMeView = (TopicUserMeView) rootView.findViewById(R.id.view_topic_user_me);
        userOtherView = (TopicUserOtherView) rootView.findViewById(R.id.view_topic_user_other);

        featuredTab = rootView.findViewById(R.id.rl_fetured);
        classifyTab = rootView.findViewById(R.id.rl_classify);

        featuredTab.setOnClickListener(this);
        classifyTab.setOnClickListener(this);

        pages.clear();
        // featuredView is created only here. Its registerEvents in onCreateView is paired with
        // unregisterEvents in onDestroy.
        featuredView = new TopicViewFetured(getActivity(), this,userMeView, userOtherView);
        pages.add(featuredView);

        // The classify view is given no overlays, unlike the featured view.
        pages.add(new TopicViewClassify(getActivity(), this));

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        pagerAdapter = new TopicPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new TopicPageChangeListener(this));

        featuredIndicator = (ImageView)rootView.findViewById(R.id.image_fetured_select);
        classifyIndicator = (ImageView)rootView.findViewById(R.id.image_classify_select);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_topic, container, false);
            initViews();

        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every creation, including reuse of the cached root view; tabHost is only
        // assigned by initViews on the first call.
        tabHost.setmCurrentSelected(1);
        featuredView.registerEvents();
        return rootView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Closes only the first visible overlay, own-user before other-user, and consumes the press;
     * with neither visible the base class decides.
     */
    @Override
    public boolean interceptBackPress() {
        if( userMeView.getVisibility() == View.VISIBLE)
            userMeView.hide();
        else if( userOtherView.getVisibility() == View.VISIBLE)
            userOtherView.hide();
        else {
            return super.interceptBackPress();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        featuredView.unregisterEvents();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_fetured:
                // The second argument makes the switch scroll smoothly instead of jumping.
                viewPager.setCurrentItem(0,true);
                break;

            case R.id.rl_classify:
                viewPager.setCurrentItem(1,true);
                break;
        }
    }

}

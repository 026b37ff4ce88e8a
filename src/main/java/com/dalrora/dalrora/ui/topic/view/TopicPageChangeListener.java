/*
 * Keeps TopicPage's two tab indicators in step with the ViewPager. Selecting page 0 shows the
 * featured indicator and hides the classify one, and any other page does the reverse. The scroll
 * callbacks are empty.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalrora.dalrora.base.util.Logger;

class TopicPageChangeListener implements ViewPager.OnPageChangeListener {
    final TopicPage page;

    TopicPageChangeListener(TopicPage parent) {
        this.page = parent;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.info("test", "position = " + position);
            // There are only two states, so every page after the first shows the classify
            // indicator.
            if (position == 0) {
                this.page.featuredIndicator.setVisibility(View.VISIBLE);
                this.page.classifyIndicator.setVisibility(View.GONE);
            } else {
                this.page.classifyIndicator.setVisibility(View.VISIBLE);
                this.page.featuredIndicator.setVisibility(View.GONE);
            }
    }

}

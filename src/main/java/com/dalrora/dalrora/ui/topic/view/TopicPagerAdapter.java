/*
 * Feeds TopicPage's list of prebuilt page views to a ViewPager. Each view is added to the
 * container when its position is instantiated and removed when it is destroyed, and the view
 * itself serves as the page key.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class TopicPagerAdapter extends PagerAdapter {
    final TopicPage page;

    TopicPagerAdapter(TopicPage parent) {
        this.page = parent;
    }

    @Override
    public int getCount() {
        return this.page.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.page.pages.get(position));
        return this.page.pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the same view object it added.
        return view == object;
    }

}

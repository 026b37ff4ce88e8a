/*
 * Pager adapter over a fixed list of prebuilt views, where each view serves as its own page key. A
 * view is added to the pager when its page is instantiated and removed when the page is destroyed,
 * and the page count is the list size.
 */
package com.dalrora.dalrora.ui.chat.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * vp
 */
public class ViewPagerAdapter extends PagerAdapter {
  private List<View> views;

  public ViewPagerAdapter(List<View> views) {
    this.views = views;
  }

  @Override
  public int getCount() {
    return views.size();
  }

  @Override
  public Object instantiateItem(View container, int position) {
    ((ViewPager) container).addView(views.get(position));
    return views.get(position);
  }

  @Override
  public void destroyItem(View container, int i, Object obj) {
    ((ViewPager) container).removeView(views.get(i));
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // The identity comparison works because instantiateItem returns the very view it added.
    return view == object;
  }
}

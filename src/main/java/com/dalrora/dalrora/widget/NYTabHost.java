/*
 * Bottom navigation bar built from the view_tabhost layout. It highlights the selected tab's
 * background and asks MainActivity to show another page when a different tab is tapped. The
 * selected index is a static field shared by every NYTabHost. It is set from the selectedTab XML
 * attribute during inflation, updated on each tab click, and settable through setmCurrentSelected.
 * A click on the tab whose index is already selected requests no page.
 */
package com.dalrora.dalrora.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.login.view.LoginPage;
import com.dalrora.dalrora.ui.me.MePage;
import com.dalrora.dalrora.ui.dalrora.view.DalroraPage;
import com.dalrora.dalrora.ui.topic.view.TopicPage;

/**
 * Bottom bar with three tabs: index 0 dalrora, 1 topic, 2 mine. Clicks open the matching page
 * through the current MainActivity.
 */
public class NYTabHost extends LinearLayout implements View.OnClickListener {

    private View tabViews[] = { null, null, null };
    private ImageView[] redPoints = { null, null, null };
    /**
     * Static, so it outlives this view and is overwritten by each new NYTabHost's attribute value.
     */
    private static int selectedIndex = 0;
    public Marker tabListener;

    public void setTabHostListener(Marker listener) {
        this.tabListener = listener;
    }

    /**
     * Finds the tab container by id in the inflated layout and makes this view its click handler.
     * It then fills the image and text children, so the container must hold children with the ids
     * image and text.
     */
    private View setupTab(int resId, int imageResId, int textResId) {
        View view = findViewById(resId);
        view.setOnClickListener(this);
        View image = view.findViewById(R.id.image);
        image.setBackgroundResource(imageResId);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(textResId);
        return view;
    }

    /**
     * Does not call initTabs; only the attribute constructors build the tabs.
     */
    public NYTabHost(Context context) {
        super(context);
    }

    public NYTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs(context, attrs);
    }

    public NYTabHost(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTabs(context, attrs);
    }

    private void initTabs(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_tabhost, this, true);
        // The selectedTab attribute gives the initial tab index, defaulting to 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NYTabHost);
       
        // main_dalrora main_topic main_me
        tabViews[0] = setupTab(R.id.ll_dalrora, R.drawable.main_menu_dalrora, R.string.main_dalrora);
        tabViews[1] = setupTab(R.id.ll_topic, R.drawable.main_menu_topic, R.string.main_topic);
        tabViews[2] = setupTab(R.id.ll_mine, R.drawable.main_menu_mine, R.string.main_me);
        
        // Each tab container holds its own img_redpoint child, looked up inside that container.
        redPoints[0] = (ImageView)tabViews[0].findViewById(R.id.img_redpoint);
        redPoints[1] = (ImageView)tabViews[1].findViewById(R.id.img_redpoint);
        redPoints[2] = (ImageView)tabViews[2].findViewById(R.id.img_redpoint);
        // Read after all three tabs exist, because setCurrentSelected touches each of them.
        selectedIndex = array.getInteger(R.styleable.NYTabHost_selectedTab, 0);
        setCurrentSelected(selectedIndex);
        array.recycle();
    }

    /**
     * Called from initTabs; tab clicks change selectedIndex but do not rerun this highlight.
     */
    private void setCurrentSelected(int index) {
        for (int i = 0; i < tabViews.length; i++) {
            if (index == i) {
                tabViews[i].setBackgroundResource(R.color.tabhost_bg_selected);
                
            } else {
                tabViews[i].setBackgroundResource(R.color.transparent);
            }
        }
        // An index outside 0 to 2 leaves every tab transparent and marks none selected.
        switch (index) {
        case 0:// 暖昧
            findViewById(R.id.ll_dalrora).setSelected(true);
            break;
        case 1:// 话题
            findViewById(R.id.ll_topic).setSelected(true);
            break;
        case 2:// 我的
            findViewById(R.id.ll_mine).setSelected(true);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.ll_dalrora:// 暖昧
            // Both branches do the same work, so login state does not change what this tab does.
            if (CommonUtils.isLoggedIn()) {
                if(selectedIndex!=0){
                    // selectedIndex is updated only after the page request.
                    MainActivity.getCurrentActivity().showPage(DalroraPage.class.getName(), "", null);
                    selectedIndex=0;
                }
            } else {
                 if(selectedIndex!=0){
                    MainActivity.getCurrentActivity().showPage(DalroraPage.class.getName(), "", null);
                    selectedIndex=0;
                }
            }
            break;
        case R.id.ll_topic:// 话题
            if(1 != selectedIndex){
              //如果话题圈不在前台才跳转页面
                MainActivity.getCurrentActivity().showPage(TopicPage.class.getName(), "", null);
            selectedIndex=1;
            } 
            break;
        case R.id.ll_mine:// 我的
            if (CommonUtils.isLoggedIn()) {
                if(2 != selectedIndex){
                MainActivity.getCurrentActivity().showPage(MePage.class.getName(), "", null);
                selectedIndex=2;
                }
                
            } else {
                // When logged out, MePage is requested first and LoginPage right after it, and the
                // tab still counts as index 2.
                if (2 != selectedIndex) {
                    MainActivity.getCurrentActivity().showPage(MePage.class.getName(),"", null);
                    MainActivity.getCurrentActivity().showPage(LoginPage.class.getName(), "", null);
                    selectedIndex=2;
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Writes only the static index, with no redraw of the backgrounds; setting it to a tab's index
     * makes the next click on that tab do nothing.
     */
    public void setmCurrentSelected(int mCurrentSelected) {
        NYTabHost.selectedIndex = mCurrentSelected;
    }

}

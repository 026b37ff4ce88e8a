/*
 * Title bar built from the view_titlebar layout, with a left text button, an app icon, a title and
 * a right button with a red-dot badge. The left text and app icon both report to the listener's
 * onPrimaryClick. The right button reports to onSecondaryClick and then hides the badge. The
 * remaining public methods pass texts, backgrounds and visibility straight to the inner views,
 * which initViews looks up during construction.
 */
package com.dalrora.dalrora.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrora.dalrora.R;

public class NYTitleBar extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private RelativeLayout root;
    private TextView appIcon;
    private Button rightButton;
    private TextView leftText;
    private TextView titleText;
    private ViewActionListener listener;
    private RelativeLayout titleBar;
    private TextView redPoint;

    /**
     * Both shorter constructors chain down to the three-argument one, which inflates the layout
     * and wires the views.
     */
    public NYTitleBar(Context context) {
        this(context, null);
        this.context = context;
    }

    public NYTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public NYTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // inflate with attachToRoot true returns this view itself, so root is the bar and later
        // lookups search its inflated children.
        root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NYTitleBar);
        // The titleText attribute is the title. A missing or empty value keeps
        // the layout's own text.
        String titleText = a.getString(R.styleable.NYTitleBar_titleText);
        leftText = (TextView) root.findViewById(R.id.btn_left);
        leftText.setOnClickListener(this);
        // Skipped in the layout editor's preview, where appIcon stays null.
        if (!isInEditMode()) {
            appIcon = (TextView) root.findViewById(R.id.imageview_icon);
            appIcon.setOnClickListener(this);
        }
        rightButton = (Button) root.findViewById(R.id.btn_right);
        rightButton.setOnClickListener(this);
        this.titleText = (TextView) root.findViewById(R.id.title_text);
        if (!TextUtils.isEmpty(titleText)) {
            this.titleText.setText(titleText);
        }
        redPoint = (TextView) root.findViewById(R.id.tv_btn_right_red_point);
        titleBar = (RelativeLayout) root.findViewById(R.id.rl_title_bar);
        a.recycle();
    }

    /**
     * Maps each HeaderSlot to its inner view so callers can adjust it directly; emAppIcon gives
     * null in edit mode, and any other value gives null.
     */
    public View getPartView(HeaderSlot emheaderslot) {
        switch (emheaderslot) {
        case emLeft:
            return leftText;
        case emRight:
            return rightButton;
        case emTitle:
            return titleText;
        case emAppIcon:
            return appIcon;
        default:
            return null;
        }

    }

    public int getLeftVisibility() {
        return leftText.getVisibility();
    }

    public int getRightVisibility() {
        return rightButton.getVisibility();
    }

    @Override
    public void onClick(View v) {
        // The left text and app icon share one branch, so the listener can only tell them apart by
        // the view's id.
        switch (v.getId()) {
        case R.id.btn_left:
        case R.id.imageview_icon:
            if (null != listener) {
                listener.onPrimaryClick(v);
            }
            break;
        case R.id.btn_right:
            if (null != listener) {
                listener.onSecondaryClick(v);
            }
            // The badge is hidden even when no listener is set.
            setRightButtonRedPointShow(false); //每次点击右侧按钮 小红点消失
            break;
        default:
            break;
        }
    }

    public void setAppIconBackgroundResource(int resId) {
        this.appIcon.setBackgroundResource(resId);
    }

    public void setAppIconVisibility(int visibility) {
        this.appIcon.setVisibility(visibility);
    }

    public void setLeftBackgroundResource(int resId) {
        this.leftText.setBackgroundResource(resId);
    }

    public void setLeftText(int resId) {
        this.leftText.setText(resId);
    }

    public void setLeftText(String text) {
        this.leftText.setText(text);
    }

    public void setLeftVisibility(int visibility) {
        this.leftText.setVisibility(visibility);
    }

    public void setRightBackgroundResource(int resId) {
        this.rightButton.setBackgroundResource(resId);
    }

    public void setRightText(int resId) {
        this.rightButton.setText(resId);
    }

    public void setRightText(String text) {
        this.rightButton.setText(text);
    }

    public void setRightVisibility(int visibility) {
        this.rightButton.setVisibility(visibility);
    }

    public void setTitleBarBackground(int resId) {
        this.titleBar.setBackgroundResource(resId);
    }

    public void setTitleBarListener(ViewActionListener listener) {
        this.listener = listener;
    }

    public void setTitleText(int resId) {
        // Resolves the string id through the stored context and hands the text to the String
        // overload.
        if (context != null) {
            setTitleText(context.getResources().getString(resId));
        }
    }

    public void setTitleText(String text) {
        this.titleText.setText(text);
    }

    public void setTitleTextVisibility(int visibility) {
        this.titleText.setVisibility(visibility);
    }
    /**
     * Uses GONE rather than INVISIBLE, so the hidden badge takes no layout space.
     */
    public void setRightButtonRedPointShow(boolean show){
        redPoint.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    
}

/*
 * Placeholder view that switches between a loading state with an animated image and an error state
 * with a message and a tip image, or hides itself entirely. showLoading and showErrorView each
 * make the whole view visible and swap which of the two inner groups shows. When reload is
 * allowed, taps on the message or tip image reach onClick, which fires the refresh callback.
 */
package com.dalrora.dalrora.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrora.dalrora.R;

public class NYLoadinginfoView extends LinearLayout implements View.OnClickListener {
    private ViewGroup loadingView;

    private ViewGroup errorView;

    private TextView messageText;
    
    private ImageView tipView;

    private SimpleCallback refreshListener;

    private TextView loadingText = null;

    private Context context;
    
    /**
     * Field initialisers run after super() returns, so getContext() already holds the
     * constructor's context here.
     */
    private LayoutInflater inflater = LayoutInflater.from(getContext());
    
    private ImageView loadingImage;

    public NYLoadinginfoView(Context context) {
        this(context, null);
    }

    public NYLoadinginfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater.inflate(R.layout.loading_infor_view, this);
        loadingView = (ViewGroup) findViewById(R.id.loading);
        errorView = (ViewGroup) findViewById(R.id.error);
        messageText = (TextView) findViewById(R.id.message);
        tipView = (ImageView) findViewById(R.id.tipview);
        loadingText = (TextView) findViewById(R.id.loading_tv);
        this.context = context;
        this.loadingImage = (ImageView)findViewById(R.id.loadingimg);
        // This listener sits on the whole view, apart from the reload clicks that showErrorView
        // wires onto the message and tip image.
        setOnClickListener(new LoadingClickListener(this));
    }

    /**
     * 设置错误信息
     */
    private void showErrorText(String text) {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        messageText.setText(text);
    }

    /**
     * 显示正在加载的View
     */
    public void showLoading() {
        this.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // The animation is set again on each call, and the cast below holds only while
        // loading_anim is a frame animation.
        loadingImage.setImageResource(R.anim.loading_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();  
        animationDrawable.start();  
    }

    /**
     * 显示错误的View
     * 
     * @param allowReload 是否允许重新加载
     */
    public void showErrorView(boolean allowReload, String... message) {
        this.setVisibility(View.VISIBLE);
        String msg = null;
        // Only the first vararg is used; with none, the text falls back to the reload or error
        // string, chosen by allowReload.
        if (message != null && message.length > 0) {
            msg = message[0];
        }
        if (msg != null) {
            showErrorText(msg);
        } else {
            showErrorText(allowReload ? context.getResources().getString(R.string.reloadmsg) : context.getResources().getString(R.string.errormsg));
        }
        // Clearing the listeners when reload is off stops an earlier showErrorView(true) from
        // leaving the message and tip image clickable.
        if (allowReload) {
            tipView.setOnClickListener(this);
            messageText.setOnClickListener(this);
        } else {
            tipView.setOnClickListener(null);
            messageText.setOnClickListener(null);
        }
    }

    /**
     * 隐藏View
     */
    public void hide() {
        this.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (refreshListener != null) {
            refreshListener.onDone();
        }
    }

    public void setRefreshListener(SimpleCallback refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Sets the tip view's image content through setImageResource.
     */
    public void setTipViewBackgroundRecource(int recource) {
        tipView.setImageResource(recource);
    }
}

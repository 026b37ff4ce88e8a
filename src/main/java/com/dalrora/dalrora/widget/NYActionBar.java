/*
 * Builds a popup menu: a PopupWindow whose content is a list of MenuItem rows. MenuAdapter binds
 * the rows, MenuItemClickListener handles taps, and ActionBarKeyListener handles keys on the root
 * layout, each receiving this popup. A width or height of 0 means the size comes from dimension
 * resources, in both the constructor and setSize. The show overrides record that the popup was
 * shown, and setActionListener stores the callback for menu selections.
 */
package com.dalrora.dalrora.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalrora.dalrora.R;

import java.util.ArrayList;

/**
 * 弹出菜单
 */
public class NYActionBar extends PopupWindow{

    /**
     * Starting values only; init always replaces both, with either the caller's size or the
     * resource dimensions.
     */
    private int actionBarHeight = 160, actionBarWidth = 254;// ActionBar默认大小

    private Context context;

    ArrayList<MenuItem> items;

    private ListView listView;

    private View rootView;

    private MenuAdapter adapter;

    /**
     * The selection callback, left null until setActionListener is called.
     */
    OnMenuItemSelectedListener actionListener;

    /**
     * Set true by every show override; nothing in this class sets it back to false.
     */
    boolean shown = false;

    /*
     * 初始化 ActionBar
     */
    public NYActionBar(Context context, ArrayList<MenuItem> items, int width, int height) {
        super(context);
        this.context = context;
        this.items = items;
        init(width, height);
    }

    // 绑定手机后退键事件
    private void bindKeyListener() {
        // 绑定ActionBar手机后退键事件
        rootView.findViewById(R.id.ll_action_bar_root)
                .setOnKeyListener(new ActionBarKeyListener(this));
    }

    // 初始化布局
    private void init(int width, int height) {
        // 设置宽度
        if (width == 0) {
            // getDimension returns pixels as a float, which is cut to an int here.
            this.actionBarWidth = (int) context.getResources().getDimension(
                    R.dimen.actionbar_width);
        } else {
            this.actionBarWidth = width;
        }
        // 设置高度
        if (height == 0) {
            this.actionBarHeight = (int) context.getResources().getDimension(
                    R.dimen.actionbar_height);
        } else {
            this.actionBarHeight = height;
        }
        // 加载菜单的布局
        rootView = View.inflate(context, R.layout.view_menu_content, null);
        // 设置Action内容
        setContentView(rootView);
        // 允许外部触摸
        setOutsideTouchable(true);
        // 允许获取焦点
        setFocusable(true);
        // 设置ActionBar的高度
        setHeight(actionBarHeight);
        // 设置ActionBar的宽度
        setWidth(actionBarWidth);
        // 设置背景
        setBackgroundDrawable(new BitmapDrawable());
        // 获取Adapter来绑定数据
        adapter = new MenuAdapter(this, context, items);
        // 获取ListView绑定Adapter
        listView = (ListView) rootView.findViewById(R.id.listView_item);
        // 绑定Adapter
        listView.setAdapter(adapter);
        // 设置点击操作
        listView.setOnItemClickListener(new MenuItemClickListener(this));
        // 绑定手机后退键事件
        bindKeyListener();
    }

    // 重设菜单大小
    public void setSize(int width, int height) {
        // 设置宽度
        if (width == 0) {
            this.actionBarWidth = (int) context.getResources().getDimension(
                    R.dimen.actionbar_width);
        } else {
            this.actionBarWidth = width;
        }
        // 设置高度
        if (height == 0) {
            this.actionBarHeight = (int) context.getResources().getDimension(
                    R.dimen.actionbar_height);
        } else {
            this.actionBarHeight = height;
        }
        // 设置ActionBar的高度
        setHeight(actionBarHeight);
        // 设置ActionBar的宽度
        setWidth(actionBarWidth);
    }

    // 设置ActionBar菜单点击事件
    public void setActionListener(OnMenuItemSelectedListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        shown = true;

        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        shown = true;
        // The x offset is moved left by the popup width. With a width of 254 and xoff 0, the popup
        // starts 254 px left of the anchor's left edge, so its right edge lines up with that edge.
        super.showAsDropDown(anchor, -actionBarWidth + xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        this.shown = true;
        super.showAtLocation(parent, gravity, x, y);
    }
}

/*
 * The constructor turns each menu item into a child of a horizontal LinearLayout, tagged with its
 * index, and adds the content view in front of it. onMeasure gives the content the full width and
 * the menu its natural width at the content's height. layoutChildren shifts the content left by
 * offset and places the menu right after it. SwipeMenuListView drives offset through setOffset and
 * settle while the finger moves and on release. Item clicks return to it with the row and the item
 * index.
 */
package com.dalrora.dalrora.widget.swipemenulistview;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a SwipeMenuListView: the adapter's view with the menu laid out just past its right
 * edge. Swiping moves both left by offset pixels, at most the menu's width.
 */
class SwipeMenuLayout extends ViewGroup implements View.OnClickListener {
    final SwipeMenuListView listView;
    final SwipeMenu menu;
    View contentView;
    int position;
    private final LinearLayout menuView;
    private int offset;

    SwipeMenuLayout(SwipeMenuListView listView, View contentView, SwipeMenu menu) {
        super(listView.getContext());
        this.listView = listView;
        this.menu = menu;
        menuView = new LinearLayout(getContext());
        // The loop index becomes the item's tag, matching its place in menu.items.
        for (int i = 0; i < menu.items.size(); i++) {
            menuView.addView(createItemView(menu.items.get(i), i));
        }
        addView(menuView);
        setContentView(contentView);
    }

    private View createItemView(SwipeMenuItem item, int index) {
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        // item.width is taken as pixels; an item whose width was never set gets 0.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(item.width,
                LayoutParams.MATCH_PARENT));
        itemView.setBackgroundDrawable(item.background);
        if (item.icon != null) {
            ImageView iconView = new ImageView(getContext());
            iconView.setImageDrawable(item.icon);
            itemView.addView(iconView);
        }
        if (item.title != null) {
            TextView titleView = new TextView(getContext());
            titleView.setText(item.title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            titleView.setTextColor(item.titleColor);
            itemView.addView(titleView);
        }
        // onClick reads this tag back to report which item was pressed.
        itemView.setTag(index);
        itemView.setOnClickListener(this);
        return itemView;
    }

    void setContentView(View view) {
        if (view != contentView) {
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = view;
            // Index 0 keeps menuView as the last child, whatever content view is swapped in.
            addView(view, 0);
        }
    }

    boolean hasMenu() {
        // A row whose creator added no items has no children here, so startSwipe never begins a
        // swipe on it.
        return menuView.getChildCount() > 0;
    }

    boolean isOpen() {
        return offset > 0;
    }

    /**
     * True when x (in the list's coordinates) falls on the part of the menu that shows.
     */
    boolean isOnMenu(float x) {
        // getRight is in the list's coordinates, like x. With right 480 and offset 120, only x >=
        // 360 counts as on the menu.
        return x >= getRight() - offset;
    }

    void setOffset(int offset) {
        // The offset is clamped to 0 through the menu's measured width. With a 200 px menu a drag
        // of 250 gives 200, and a drag to the right gives 0. Before the first measure the width is
        // 0, so the offset stays 0.
        this.offset = Math.max(0, Math.min(offset, menuView.getMeasuredWidth()));
        layoutChildren();
    }

    /**
     * Opens the menu when more than half of it shows, otherwise closes it.
     */
    void settle() {
        // With a 200 px menu, an offset of 101 opens fully because 202 > 200; an offset of 100
        // closes.
        setOffset(offset * 2 > menuView.getMeasuredWidth() ? menuView.getMeasuredWidth() : 0);
    }

    @Override
    public void onClick(View v) {
        listView.onMenuItemClick(this, (Integer) v.getTag());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = contentView.getLayoutParams();
        // The content gets exactly the row width; its height follows its own layout params, or
        // WRAP_CONTENT when it has none.
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0,
                        lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
        int height = contentView.getMeasuredHeight();
        // The UNSPECIFIED width lets the menu take the sum of its item widths, and the exact
        // height makes the items fill the row.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // At offset 0 the menu's left edge equals the row width, so the menu lies outside the
        // visible area until it is swiped.
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
    }
}

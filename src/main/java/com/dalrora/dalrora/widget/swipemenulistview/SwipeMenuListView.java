package com.dalrora.dalrora.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows slide left under a horizontal swipe to show a menu made by the creator.
 * Lifting the finger with more than half the menu showing leaves it open. While a menu is open,
 * a touch anywhere but on that menu only closes it.
 */
public class SwipeMenuListView extends ListView {
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_SCROLL = 2;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchState;
    private boolean closingTouch;
    private int touchPosition;
    private SwipeMenuLayout touchView;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    SwipeMenu createMenu() {
        SwipeMenu menu = new SwipeMenu();
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
        return menu;
    }

    void onMenuItemClick(SwipeMenuLayout row, int index) {
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            row.setOffset(0);
        }
    }

    private SwipeMenuLayout findOpenRow() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).isOpen()) {
                return (SwipeMenuLayout) child;
            }
        }
        return null;
    }

    /**
     * The down event is read here only; the moves reach this method or onTouchEvent, whichever
     * gets them, and a swipe takes the gesture away from the rows.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            touchState = TOUCH_NONE;
            closingTouch = false;
            touchPosition = pointToPosition((int) downX, (int) downY);
            View row = getChildAt(touchPosition - getFirstVisiblePosition());
            touchView = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
            SwipeMenuLayout openRow = findOpenRow();
            if (openRow != null && !(openRow == touchView && openRow.isOnMenu(downX))) {
                openRow.setOffset(0);
                closingTouch = true;
                return true;
            }
            return super.onInterceptTouchEvent(ev);
        }
        if (closingTouch || startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (closingTouch) {
            return true;
        }
        if (action != MotionEvent.ACTION_DOWN && touchState == TOUCH_NONE && startSwipe(ev)) {
            return true;
        }
        if (touchState == TOUCH_SWIPE) {
            if (action == MotionEvent.ACTION_MOVE) {
                touchView.setOffset((int) (downX - ev.getX()));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchView.settle();
                touchState = TOUCH_NONE;
                if (swipeListener != null) {
                    swipeListener.onSwipeEnd(touchPosition);
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A move past the touch slop decides the gesture: mostly sideways on a row with a menu
     * starts a swipe, mostly up or down leaves it to the list's own scrolling.
     */
    private boolean startSwipe(MotionEvent ev) {
        if (touchState != TOUCH_NONE || ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (dy > touchSlop && dy >= dx) {
            touchState = TOUCH_SCROLL;
        } else if (dx > touchSlop && touchView != null && touchView.hasMenu()) {
            touchState = TOUCH_SWIPE;
            getParent().requestDisallowInterceptTouchEvent(true);
            // The list's own press and long press end here.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            if (swipeListener != null) {
                swipeListener.onSwipeStart(touchPosition);
            }
            return true;
        }
        return false;
    }
}

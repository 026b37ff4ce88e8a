/*
 * Adds a growing header and a status footer to a ListView and turns gestures into refresh and
 * load-more requests. dispatchTouchEvent records where each gesture starts and which way it goes.
 * onTouchEvent resizes the header and starts a refresh on release. The scroll callbacks use the
 * recorded direction to start load-more near the end. The fields refreshing and footerState gate
 * both actions, and only stopRefresh, stopLoadMore, showNoMore or reload move them on again.
 */
package com.dalrora.dalrora.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrora.dalrora.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * List with a pull-to-refresh header and a load-more footer. Pulling the first row down further
 * than the header's height and letting go calls the listener's onPrimary; scrolling up to the
 * last row, or tapping the footer, calls onSecondary. Both stay busy until stopRefresh or
 * stopLoadMore. Refresh and load-more are both on until the page turns them off.
 */
public class NYIOSListView extends ListView implements AbsListView.OnScrollListener {
    /** The header grows by one pixel for this many pixels of finger travel. */
    private static final float PULL_RATIO = 1.8f;
    /** With pre-load on, loading starts this many rows before the end. */
    private static final int PRELOAD_ROWS = 3;
    /**
     * Footer states: idle, a load in progress, and no more data; startLoadMore starts only from
     * the idle state.
     */
    private static final int FOOTER_NORMAL = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NO_MORE = 2;

    /** The header's content; its height is the pull that a refresh needs. */
    View measuredView;
    /**
     * This is the refresh threshold compared with the header height. While it is still 0, a pull
     * of a single pixel is enough.
     */
    int measuredViewHeight;

    private View header;
    private View headerContainer;
    private TextView headerHint;
    private TextView headerTime;
    private TextView footerHint;
    private ActionCallback listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean preLoadEnable;
    private boolean refreshing;
    /**
     * Any state other than FOOTER_NORMAL blocks scroll-triggered loading.
     */
    private int footerState = FOOTER_NORMAL;
    private int scrollState = SCROLL_STATE_IDLE;
    private float downY;
    private float lastY;
    /**
     * Set while the finger is above the point where the gesture began, and left as it was during a
     * fling after release.
     */
    private boolean movedUp;

    public NYIOSListView(Context context) {
        this(context, null);
    }

    public NYIOSListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.view_ios_listview_header, this, false);
        headerContainer = header.findViewById(R.id.ios_listview_header_container);
        measuredView = header.findViewById(R.id.ios_listview_header_content);
        headerHint = (TextView) header.findViewById(R.id.ios_listview_header_hint);
        headerTime = (TextView) header.findViewById(R.id.ios_listview_header_time);
        // The header and footer are added as non-selectable rows. getCount therefore includes both
        // of them in addition to the data rows.
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.view_ios_listview_footer, this, false);
        footerHint = (TextView) footer.findViewById(R.id.ios_listview_footer_hint);
        footerHint.setOnClickListener(new ReloadClickListener(this));
        addFooterView(footer, null, false);

        // The list listens to its own scrolling through the superclass, which is how onScroll and
        // onScrollStateChanged get called.
        super.setOnScrollListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(new HeightMeasureListener(this));
    }

    public void setIVListViewListener(ActionCallback listener) {
        this.listener = listener;
    }

    public View getListViewHeader() {
        return header;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            stopRefresh();
        }
    }

    /**
     * Turning load-more on also clears a "no more" footer.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Turning load-more off only hides the footer text and leaves footerState unchanged.
        footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            setFooterState(FOOTER_NORMAL);
        }
    }

    public void setPreLoadEnable(boolean enable) {
        preLoadEnable = enable;
    }

    public void stopRefresh() {
        refreshing = false;
        // Collapsing the header to 0 also re-enables scroll loading, which requires a header
        // height of 0.
        setHeaderHeight(0);
        headerHint.setText(R.string.ios_listview_header_hint_normal);
    }

    public void stopLoadMore() {
        // A showNoMore call made during a load is kept, because only the loading state returns to
        // idle.
        if (footerState == FOOTER_LOADING) {
            setFooterState(FOOTER_NORMAL);
        }
    }

    /**
     * Uses the pattern month-day hour:minute in the device's default time zone.
     */
    public void updateRefreshTime() {
        headerTime.setText(getContext().getString(R.string.ios_listview_header_time,
                new SimpleDateFormat("MM-dd HH:mm").format(new Date())));
    }

    /**
     * Scrolling no longer loads; a tap on the footer (reload) still does.
     */
    public void showNoMore() {
        setFooterState(FOOTER_NO_MORE);
    }

    public void reload() {
        // Starting from the no-more state, the footer is reset first so that startLoadMore accepts
        // the request.
        if (footerState != FOOTER_LOADING) {
            setFooterState(FOOTER_NORMAL);
            startLoadMore();
        }
    }

    private void startLoadMore() {
        // Loading never starts while a refresh is running, and a refresh started from the header
        // can run alongside an earlier load.
        if (pullLoadEnable && footerState == FOOTER_NORMAL && !refreshing) {
            setFooterState(FOOTER_LOADING);
            if (listener != null) {
                listener.onSecondary();
            }
        }
    }

    private void setFooterState(int state) {
        footerState = state;
        footerHint.setText(state == FOOTER_LOADING ? R.string.ios_listview_footer_hint_loading
                : state == FOOTER_NO_MORE ? R.string.ios_listview_footer_hint_no_more
                : R.string.ios_listview_footer_hint_normal);
    }

    private int getHeaderHeight() {
        return headerContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        // Negative heights are clamped to 0, so pushing up past the top closes the header without
        // any error.
        lp.height = Math.max(height, 0);
        headerContainer.setLayoutParams(lp);
    }

    /**
     * Only records where the gesture starts and which way it goes, whichever child takes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The direction is recorded here rather than in onTouchEvent, so it is captured even when
        // a row or the footer is touched.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            lastY = downY;
            movedUp = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Direction is measured from the first touch, not from the previous event.
            movedUp = ev.getRawY() < downY;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                    && (getHeaderHeight() > 0 || deltaY > 0)) {
                // The pull is damped: 90 px of finger travel adds 50 px of header. The cast
                // truncates, so moves under 1.8 px add nothing.
                setHeaderHeight((int) (getHeaderHeight() + deltaY / PULL_RATIO));
                headerHint.setText(getHeaderHeight() > measuredViewHeight
                        ? R.string.ios_listview_header_hint_ready
                        : R.string.ios_listview_header_hint_normal);
                // Keeping the first row selected holds the list at the top, so the growing header
                // stays in view.
                setSelection(0);
            }
            break;
        case MotionEvent.ACTION_UP:
            // Releasing past the threshold snaps the header to the content height. The header then
            // stays open until stopRefresh.
            if (pullRefreshEnable && !refreshing && getHeaderHeight() > measuredViewHeight) {
                refreshing = true;
                setHeaderHeight(measuredViewHeight);
                headerHint.setText(R.string.ios_listview_header_hint_loading);
                if (listener != null) {
                    listener.onPrimary();
                }
            } else if (!refreshing) {
                setHeaderHeight(0);
            }
            break;
        // A cancelled gesture never triggers a refresh; it only closes a partly pulled header.
        case MotionEvent.ACTION_CANCEL:
            if (!refreshing) {
                setHeaderHeight(0);
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        loadMoreAtEnd();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        loadMoreAtEnd();
    }

    /**
     * Loads only while the user moves the list towards its end, never on a layout pass alone.
     */
    private void loadMoreAtEnd() {
        int margin = preLoadEnable ? PRELOAD_ROWS : 0;
        // With 20 data rows, getCount is 22, so with no margin the footer at index 21 must be
        // visible; with pre-load on, index 18 is enough. An idle state, a downward move or an open
        // header blocks loading.
        if (scrollState != SCROLL_STATE_IDLE && movedUp && getHeaderHeight() == 0
                && getLastVisiblePosition() >= getCount() - 1 - margin) {
            startLoadMore();
        }
    }
}

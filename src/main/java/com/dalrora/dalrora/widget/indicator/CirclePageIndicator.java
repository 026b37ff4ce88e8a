/*
 * Draws one dot per page of the bound pager's adapter, centred in the view, and fills the dot of
 * the selected page. setViewPager must be called first: it registers this view as the pager's page
 * change listener, copies the pager's current item and requests a new layout. Afterwards
 * onPageSelected keeps currentPage up to date. onMeasure and onDraw both size and place the dots
 * from the radius and the adapter's page count.
 */
package com.dalrora.dalrora.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of dots, one per page of the bound pager, with the current page's dot filled white and
 * the others grey. It becomes the pager's page change listener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp converted to pixels: on a display with density 2 it is 6 px.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        pagePaint.setColor(Color.parseColor("#80FFFFFF"));
        currentPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
        // Copying the current item lets the right dot fill before any page is selected.
        currentPage = viewPager.getCurrentItem();
        // The measured width depends on the page count, so a new pager needs a new layout, not
        // only a redraw.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        // With no pager or no adapter the count is 0, so nothing is drawn.
        return viewPager == null || viewPager.getAdapter() == null ? 0
                : viewPager.getAdapter().getCount();
    }

    @Override
    public void onPageSelected(int position) {
        // Only a completed selection moves the filled dot, because the scroll callbacks do
        // nothing.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Dots are one diameter apart: n dots need (3n - 1) radii of width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 4 pages and a 6 px radius the dots need (12 - 1) * 6 = 66 px plus padding. The max
        // keeps zero pages from giving a negative width, and the +1 covers truncation by the int
        // cast.
        int width = (int) (getPaddingLeft() + getPaddingRight()
                + Math.max(0, 3 * getPageCount() - 1) * radius) + 1;
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        // x starts at the first dot's centre: the left edge of the centred row plus one radius.
        // For a width of 100, 4 dots and radius 6 this gives (100 - 66) / 2 + 6 = 23, then 41, 59
        // and 77.
        float x = (getWidth() - (3 * count - 1) * radius) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // If currentPage is not between 0 and count - 1, every dot uses the unselected paint.
            canvas.drawCircle(x, y, radius, i == currentPage ? currentPaint : pagePaint);
            x += 3 * radius;
        }
    }
}

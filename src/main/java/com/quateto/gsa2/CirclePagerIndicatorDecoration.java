/*
 * Draws a row of page dots under a horizontally paged RecyclerView. getItemOffsets reserves
 * mIndicatorHeight of space below every item, and onDrawOver centres the row in that strip. It
 * paints one gray dot per item, then a red dot at the first visible position, moved right as the
 * user swipes. Both passes share one Paint, and each sets its own colour first.
 */
package com.quateto.gsa2;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration{

    //colors
    private int colorActive = 0x727272;
    private int colorInactive = 0xF44336;


    private final Paint mPaint;

    /**
     * Density comes from the system resources, so every size below is fixed when the class loads.
     * At density 2 the strip is 32 px high, dot centres are 40 px apart (32 length plus 8
     * padding), and each radius is 8 px.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;

    private final int mIndicatorHeight = (int) (DP * 16);

    private final float mIndicatorStrokeWidth = DP *2;
    private final float mIndicatorItemLength = DP *16;
    private final float mIndicatorItemPadding = DP *4;

    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public CirclePagerIndicatorDecoration() {
        mPaint = new Paint();
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // The adapter must be non-null and the layout manager must be a LinearLayoutManager, or
        // these calls throw.
        int itemCount = parent.getAdapter().getItemCount();

        // center horizontally, calculate width and subtract half from center
        float totalLength = mIndicatorItemLength * itemCount;
        // Example at density 2 with 3 items on a list 400 px wide: 96 px of dots plus 16 px of
        // padding gives 112, so the first dot centre sits at x 144 and the others at 184 and 224.
        float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // center vertically in the allotted space
        float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2F;

        // The dots sit half the strip height above the list's bottom edge, for example 16 px up at
        // density 2.
        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount);

        // find active page (which should be highlighted)
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The first visible item stands for the current page. When no item is laid out, only the
        // gray dots are drawn.
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        float progress = mInterpolator.getInterpolation(left * -1 / (float) width);

        // Progress is the share of the active item scrolled off the left edge, smoothed by the
        // interpolator. A left edge at -width/2 gives 0.5, which this interpolator maps back to
        // 0.5.
        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress, itemCount);
    }

    private void drawInactiveIndicators(Canvas canvas, float indicatorStartX, float indicatorPosY, int itemCount) {
        mPaint.setColor(Color.GRAY);

        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            // draw a dot for every item
            canvas.drawCircle(start,indicatorPosY,  mIndicatorItemLength/4, mPaint);
            start += itemWidth;
        }
    }

    private void drawHighlights(Canvas canvas, float indicatorStartX, float indicatorPosY, int highlightPosition, float progress, int itemCount) {
        mPaint.setColor(Color.RED);

        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        if (progress == 0F) {
            // no swipe, draw a normal indicator
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            canvas.drawCircle( highlightStart, indicatorPosY, mIndicatorItemLength/4, mPaint);
        } else {
            // The shift uses the dot length alone, not length plus padding, so at density 2 a half
            // swipe moves the red dot 16 px.
            float highlightStart = indicatorStartX + itemWidth *  highlightPosition;
            // calculate partial highlight
            float partialLength = mIndicatorItemLength * progress;

            // draw the highlight shifted by the swipe progress
            canvas.drawCircle(highlightStart + partialLength, indicatorPosY, mIndicatorItemLength/4, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mIndicatorHeight;
    }
}

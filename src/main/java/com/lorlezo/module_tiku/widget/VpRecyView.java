package com.lorlezo.module_tiku.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that pages like a ViewPager: horizontal, one item a page, snapping to whole pages.
 * The listener hears the page that settles after a swipe or a jump.
 */
public class VpRecyView extends RecyclerView {

    public interface onPagerChageListener {
        void onPagerChage(int position);
    }

    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private onPagerChageListener listener;
    private int currentPosition = NO_POSITION;

    public VpRecyView(Context context) {
        this(context, null);
    }

    public VpRecyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VpRecyView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
    }

    public void setOnPagerChageListener(onPagerChageListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the page at position at once, without scrolling through the pages before it. The
     * caller updates its own views, so the listener is not told.
     */
    public void setOnPagerPosition(int position) {
        layoutManager.scrollToPositionWithOffset(position, 0);
        currentPosition = position;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View snapView = snapHelper.findSnapView(layoutManager);
            int position = snapView == null ? NO_POSITION : layoutManager.getPosition(snapView);
            if (position != NO_POSITION && position != currentPosition) {
                currentPosition = position;
                if (listener != null) {
                    listener.onPagerChage(position);
                }
            }
        }
    }
}

// Stand-in for FlycoTabLayout (com.flyco.tablayout): small working replacement, called members only.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Segmented tabs: an outlined bar in the indicator colour, the selected segment filled with it.
 */
public class SegmentTabLayout extends FrameLayout {
    private final TabContainer mTabs;
    private OnTabSelectListener mListener;
    private int mIndicatorColor = 0xFF3982F7;
    private int mDividerColor = 0xFF3982F7;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs reach FrameLayout only, where the library also reads its tl_ attributes, so the
        // colours here come from the setters or the defaults above.
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mTabs = new TabContainer(context, new TabContainer.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (mTabs.getCurrent() != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        mTabs.drawIndicator = false;
        applyColors();
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be NULL or EMPTY !");
        }
        mTabs.clearTabs();
        for (String title : titles) {
            mTabs.addTab(title, 0, 0);
        }
        if (mTabs.getCurrent() >= titles.length) {
            mTabs.select(0);
        }
    }

    /**
     * The container the callers pass is the ViewPager that already pages these fragments, so the
     * pager shows them and the tabs only follow it.
     */
    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        // fa, containerViewId and fragments are ignored, where the library adds the fragments to
        // that container and shows only the one for the selected tab.
        setTabData(titles);
    }

    public void setCurrentTab(int currentTab) {
        mTabs.select(currentTab);
        invalidate();
    }

    public int getCurrentTab() {
        return mTabs.getCurrent();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getIndicatorColor() {
        return mIndicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        applyColors();
        invalidate();
    }

    public int getDividerColor() {
        return mDividerColor;
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    private void applyColors() {
        mTabs.selectColor = 0xFFFFFFFF;
        mTabs.unselectColor = mIndicatorColor;
        mTabs.select(mTabs.getCurrent());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float stroke = mTabs.dp(1);
        float radius = mTabs.dp(4);
        int current = mTabs.getCurrent();
        View tab = current >= 0 && current < mTabs.getChildCount() ? mTabs.getChildAt(current) : null;
        if (tab != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mIndicatorColor);
            mRect.set(tab.getLeft(), 0, tab.getRight(), getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
        mPaint.setColor(mDividerColor);
        mPaint.setStrokeWidth(stroke);
        for (int i = 1; i < mTabs.getChildCount(); i++) {
            float x = mTabs.getChildAt(i).getLeft();
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mIndicatorColor);
        mRect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        super.dispatchDraw(canvas);
    }
}

// Stand-in for FlycoTabLayout (com.flyco.tablayout): small working replacement, called members only.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A scrollable tab row bound to a ViewPager: a tab click turns the pager, turning the pager moves
 * the selection.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final TabContainer mTabs;
    private ViewPager mViewPager;
    private String[] mTitles;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs reach HorizontalScrollView only, where the library also reads its tl_ attributes
        // from them.
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabs = new TabContainer(context, new TabContainer.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (mViewPager != null && mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        // The library throws when titles.length differs from the adapter's count; no such check is
        // made here, and notifyDataSetChanged builds one tab per title.
        mViewPager = vp;
        mTitles = titles.clone();
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mTabs.clearTabs();
        int count = mTitles != null ? mTitles.length : mViewPager == null ? 0 : mViewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            String title = mTitles != null ? mTitles[i] : String.valueOf(mViewPager.getAdapter().getPageTitle(i));
            mTabs.addTab(title, 0, 0);
        }
        mTabs.select(mViewPager == null ? 0 : Math.min(mViewPager.getCurrentItem(), Math.max(0, count - 1)));
    }

    public void setCurrentTab(int currentTab) {
        mTabs.select(currentTab);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
    }

    public int getCurrentTab() {
        return mTabs.getCurrent();
    }

    public int getTabCount() {
        return mTabs.getTabCount();
    }

    public TextView getTitleView(int tab) {
        return mTabs.getTitle(tab);
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabs.setSpaceEqual(tabSpaceEqual);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Empty here, so the row changes only when a page is selected; the library moves its indicator
     * and scrolls the row with the pager's offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mTabs.select(position);
        View tab = mTabs.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

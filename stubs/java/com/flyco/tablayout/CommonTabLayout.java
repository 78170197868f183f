// Stand-in for FlycoTabLayout (com.flyco.tablayout): small working replacement, called members only.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {
    private final TabContainer mTabs;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs reach FrameLayout only, where the library also reads its tl_ attributes, such as
        // indicator and text colours, from them.
        super(context, attrs, defStyleAttr);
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
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabs.clearTabs();
        for (CustomTabEntity entity : tabEntitys) {
            mTabs.addTab(entity.getTabTitle(), entity.getTabSelectedIcon(), entity.getTabUnselectedIcon());
        }
        if (mTabs.getCurrent() >= tabEntitys.size()) {
            mTabs.select(0);
        }
    }

    public void setCurrentTab(int currentTab) {
        mTabs.select(currentTab);
    }

    public int getCurrentTab() {
        return mTabs.getCurrent();
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabs.setSpaceEqual(tabSpaceEqual);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }
}

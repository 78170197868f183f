/*
 * Shows a two-page collection screen, with saved subjects on page 0 and collected comments on page
 * 1, under a tab bar kept in step with the ViewPager. initView binds the views and sets the host
 * activity's right icon to open the random-practice screen. initData either builds the pages at
 * once when offline, or shows a wait dialog and asks the presenter to update first. updateDataView
 * builds the pages and attaches the listeners, and both listeners apply one rule for when the
 * host's right icon is visible.
 */
package com.lorlezo.module_tiku.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.utils.NetWatchdog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorlezo.lib_comment.fragment.CommentCollFragment;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.adapter.ViewPagerAdapter;
import com.lorlezo.module_my.contract.TiKuMyCollectContract;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.MyCollectActivity;
import com.lorlezo.module_tiku.presenter.TiKuMyCollectPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TiKuMyCollectFragment extends BasePresenterFragment<String, TiKuMyCollectContract.View, TiKuMyCollectContract.Presenter> implements TiKuMyCollectContract.View {

    private CommonTabLayout my_collect_tab;
    private ViewPager my_collect_viewpager;
    private TiKuMyCollectPresenter mPresenter = new TiKuMyCollectPresenter();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ViewPagerAdapter mViewPagerAdapter;

    /**
     * Kept apart from mFragments because both listeners read its showRightIcon flag to decide the
     * host's right icon on page 0.
     */
    private TiKuMyCollectSubjectFragment mTiKuMyCollectSubjectFragment;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_my_collect;
    }

    @Override
    protected void initView() {
        super.initView();
        // mView is the layout inflated from initLayoutId, and these views must be bound before
        // updateDataView or addListener use them.
        my_collect_tab = mView.findViewById(R.id.my_collect_tab);
        my_collect_viewpager = mView.findViewById(R.id.my_collect_viewpager);
        ((MyCollectActivity) getMActivity()).setDefaultRightIcon(R.drawable.icon_random, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ARouter.getInstance().build("/module_tiku/TiKuRandomActivity")
                        .withInt("from", 2)
                        .navigation();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Offline, the pages are built at once with no dialog. Online, the wait dialog shows until
        // updateDataView, the contract callback, hides it.
        if (!NetWatchdog.hasNet(mActivity)) {
            updateDataView();
        } else {
            showWaitDialog("");
            mPresenter.updateData();
        }
    }

    @NotNull
    @Override
    public IPresenter<TiKuMyCollectContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public void updateDataView() {
        hideDialog();
        // Tab titles arrive through setTabData, and their order must match the page order below:
        // subjects at 0, comments at 1.
        mPresenter.getTab();
        // Cleared first so that a repeated call replaces the two pages instead of appending a
        // second pair.
        mFragments.clear();

        mTiKuMyCollectSubjectFragment = new TiKuMyCollectSubjectFragment();
        CommentCollFragment commentCollFragment = new CommentCollFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromTiku", true);
        commentCollFragment.setArguments(bundle);
        mFragments.add(mTiKuMyCollectSubjectFragment);
        mFragments.add(commentCollFragment);
        // The child fragment manager ties the page fragments' lifecycle to this fragment rather
        // than to the activity.
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPagerAdapter.setContentData(mFragments);
        my_collect_viewpager.setAdapter(mViewPagerAdapter);
        addListener();
    }

    private void addListener() {
        my_collect_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The icon shows only on page 0, and only while the subject page wants it. For
                // example, if the subject page last sat on its inner index 2, showRightIcon is
                // false, so returning to page 0 keeps the icon hidden.
                if (position == 0 && mTiKuMyCollectSubjectFragment.showRightIcon) {
                    ((MyCollectActivity) getMActivity()).setShowRightIcon();
                } else {
                    ((MyCollectActivity) getMActivity()).setHideRightIcon();
                }
                // Keeps the tab bar in step with swipes; the tab listener below does the reverse
                // for taps.
                my_collect_tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        my_collect_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Repeats the onPageSelected rule, because a tab tap and a swipe reach separate
                // listeners.
                if (position == 0 && mTiKuMyCollectSubjectFragment.showRightIcon) {
                    ((MyCollectActivity) getMActivity()).setShowRightIcon();
                } else {
                    ((MyCollectActivity) getMActivity()).setHideRightIcon();
                }
                my_collect_viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void setTabData(@NotNull ArrayList<CustomTabEntity> mTabEntities) {
        // Contract callback that fills the tab bar; the order of the entities must match
        // mFragments.
        my_collect_tab.setTabData(mTabEntities);
    }
}

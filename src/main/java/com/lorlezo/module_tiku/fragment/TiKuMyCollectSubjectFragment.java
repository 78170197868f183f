/*
 * Shows the saved-subjects page as four inner pages under its own tab bar, with the ViewPager and
 * tabs kept in step. initView binds the views and attaches the listeners, and initData later
 * creates the four page fragments and sets the adapter. Every page change, by swipe or by tap,
 * updates the host activity's right icon and the public showRightIcon flag. The parent collection
 * fragment reads that flag when it returns to this page.
 */
package com.lorlezo.module_tiku.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.adapter.ViewPagerAdapter;
import com.lorlezo.module_my.contract.TiKuMyCollectSubjectContract;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.MyCollectActivity;
import com.lorlezo.module_tiku.presenter.TiKuMyCollectSubjectPresenter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TiKuMyCollectSubjectFragment extends BasePresenterFragment<String, TiKuMyCollectSubjectContract.View, TiKuMyCollectSubjectContract.Presenter> implements TiKuMyCollectSubjectContract.View {

    private CommonTabLayout my_wrong_tab;
    private ViewPager my_wrong_viewpager;
    private TiKuMyCollectSubjectPresenter mPresenter = new TiKuMyCollectSubjectPresenter();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private CollectSubjectMatterFragment mCollectSubjectMatterFragment;
    private CollectYearSubjectFragment mCollectYearSubjectFragment;
    private CollectEssentialFragment mCollectEssentialFragment;
    private DailyParcticeCollAndWrongFragment dailyParcticeCollAndWrongFragment;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Read by the parent fragment. It starts true because index 0 is the first page shown and is
     * one that shows the icon.
     */
    public boolean showRightIcon=true;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_my_collect_child_subject;
    }

    @Override
    protected void initView() {
        super.initView();
        my_wrong_tab = mView.findViewById(R.id.my_comment_coll_tab);
        my_wrong_viewpager = mView.findViewById(R.id.my_coll_viewpager);
        // With four pages, a limit of 4 keeps every page alive off screen, so switching tabs does
        // not recreate their fragments.
        my_wrong_viewpager.setOffscreenPageLimit(4);
        // Listeners are attached once the views exist; the adapter itself is set later, in
        // initData.
        addListener();
    }

    @Override
    protected void initData() {
        super.initData();
        mCollectSubjectMatterFragment = new CollectSubjectMatterFragment();
        mCollectYearSubjectFragment = new CollectYearSubjectFragment();
        mCollectEssentialFragment = new CollectEssentialFragment();
        dailyParcticeCollAndWrongFragment = new DailyParcticeCollAndWrongFragment();
        Bundle bundle = new Bundle();
        // The daily-practice page receives from="1" as its argument, set before it is added to the
        // pager.
        bundle.putString("from", "1");
        dailyParcticeCollAndWrongFragment.setArguments(bundle);
        // This order fixes the page indexes: 0 year, 1 subject matter, 2 essential, 3 daily
        // practice. The listeners show the icon only for indexes below 2, and the presenter's tab
        // titles must follow the same order.
        mFragments.add(mCollectYearSubjectFragment);
        mFragments.add(mCollectSubjectMatterFragment);
        mFragments.add(mCollectEssentialFragment);
        mFragments.add(dailyParcticeCollAndWrongFragment);

        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPagerAdapter.setContentData(mFragments);
        my_wrong_viewpager.setAdapter(mViewPagerAdapter);
    }

    @NotNull
    @Override
    public IPresenter<TiKuMyCollectSubjectContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public void setTabData(@NotNull ArrayList<CustomTabEntity> mTabEntities) {
        my_wrong_tab.setTabData(mTabEntities);
    }

    private void addListener() {
        my_wrong_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                my_wrong_tab.setCurrentTab(position);
                // Example: swiping to index 2 hides the icon and stores false, so the parent keeps
                // the icon hidden when it next selects this page.
                if (position < 2) {
                    ((MyCollectActivity) getMActivity()).setShowRightIcon();
                    showRightIcon=true;
                } else {
                    showRightIcon=false;
                    ((MyCollectActivity) getMActivity()).setHideRightIcon();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        my_wrong_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Mirrors onPageSelected for taps, moving the pager and updating both the host
                // icon and the flag the parent reads.
                my_wrong_viewpager.setCurrentItem(position);
                if (position < 2) {
                    showRightIcon=true;
                    ((MyCollectActivity) getMActivity()).setShowRightIcon();
                } else {
                    showRightIcon=false;
                    ((MyCollectActivity) getMActivity()).setHideRightIcon();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}

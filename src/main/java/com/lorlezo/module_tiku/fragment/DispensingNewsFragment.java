/*
 * Hosts the three news pages in a ViewPager kept in step with a CommonTabLayout. initView finds
 * the views and sets the host activity's title, so the fragment must live inside
 * DispensingNewsActivity for the cast to succeed. initData calls updateDataView, which asks the
 * presenter for tab entries and rebuilds the pages and the pager adapter. Tab labels arrive later
 * through setTabData. The page listener moves the tab strip and the tab listener moves the pager,
 * so either control drives the other.
 */
package com.lorlezo.module_tiku.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.adapter.ViewPagerAdapter;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.DispensingNewsActivity;
import com.lorlezo.module_tiku.contract.DispensingNewsContract;
import com.lorlezo.module_tiku.presenter.DispensingNewsPresenter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class DispensingNewsFragment extends BasePresenterFragment<String, DispensingNewsContract.View, DispensingNewsContract.Presenter> implements DispensingNewsContract.View {
    private DispensingNewsPresenter mPresenter = new DispensingNewsPresenter();

    @NotNull
    @Override
    public IPresenter<DispensingNewsContract.View> getPresenter() {
        return mPresenter;
    }


    private CommonTabLayout news_tab;
    private ViewPager news_viewpager;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_dispensing_news;
    }

    @Override
    protected void initView() {
        super.initView();
        news_tab = mView.findViewById(R.id.news_tab);
        news_viewpager = mView.findViewById(R.id.news_viewpager);
        ((DispensingNewsActivity) getMActivity()).setDefaultTitle(getString(R.string.dispensing_news));
    }

    /**
     * The pages are added in the order today, school, major, so the tab entries supplied by the
     * presenter must follow that order to match.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private NewsTodayFragment mNewsTodayFragment;
    private NewsMajorFragment mNewsMajorFragment;
    private NewsSchoolFragment mNewsSchoolFragment;
    private ViewPagerAdapter mViewPagerAdapter;

    @Override
    protected void initData() {
        super.initData();
        updateDataView();
    }

    public void updateDataView() {
        // Only requests the tabs; the labels are applied when the presenter calls setTabData,
        // which may happen after the pages are set.
        mPresenter.getTab();
        // Clearing first keeps repeated calls to this public method from stacking duplicate pages.
        mFragments.clear();
        mNewsTodayFragment = new NewsTodayFragment();
        mNewsMajorFragment = new NewsMajorFragment();
        mNewsSchoolFragment = new NewsSchoolFragment();
        mFragments.add(mNewsTodayFragment);
        mFragments.add(mNewsSchoolFragment);
        mFragments.add(mNewsMajorFragment);
        // Uses this fragment's child manager, so the pages belong to this fragment.
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPagerAdapter.setContentData(mFragments);
        news_viewpager.setAdapter(mViewPagerAdapter);
        // Listeners are set again on every rebuild. The setter calls replace the previous ones
        // instead of adding to them.
        addListener();
    }

    private void addListener() {
        news_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step when the user swipes pages.
                news_tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        news_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves the pager to the page with the same index as the tapped tab.
                news_viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void setTabData(ArrayList<CustomTabEntity> list) {
        news_tab.setTabData(list);
    }
}

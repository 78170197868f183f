/*
 * Builds the wrong-questions screen hosted by MyWrongActivity: it sets the host's title and a
 * right-hand icon that opens a random-practice route, then fills a tab strip and a ViewPager with
 * four child pages. initData either builds the pages at once when offline or shows a wait dialog
 * and asks the presenter to refresh. The presenter answers through updateDataView, which hides the
 * dialog, requests tab entries (delivered back through setTabData) and rebuilds the pager. Paired
 * listeners keep the tab strip and pager on the same index and toggle the host icon by page. Every
 * call to getMActivity() is cast to MyWrongActivity, so no other host can be used.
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
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.adapter.ViewPagerAdapter;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.MyWrongActivity;
import com.lorlezo.module_tiku.contract.TiKuMyWrongContract;
import com.lorlezo.module_tiku.presenter.TiKuMyWrongPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TiKuMyWrongFragment extends BasePresenterFragment<String, TiKuMyWrongContract.View, TiKuMyWrongContract.Presenter> implements TiKuMyWrongContract.View {

    /**
     * The same instance is returned by getPresenter and used directly for updateData and getTab.
     */
    private TiKuMyWrongPresenter mPresenter = new TiKuMyWrongPresenter();

    @NotNull
    @Override
    public IPresenter<TiKuMyWrongContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_my_wrong;
    }

    private CommonTabLayout my_wrong_tab;
    private ViewPager my_wrong_viewpager;
    private TiKuMyWrongYearFragment mTiKuMyWrongYearFragment;
    private TiKuMyWrongSubjectFragment mTiKuMyWrongSubjectFragment;
    private TiKuMyWrongEssentialFragment mTiKuMyWrongEssentialFragment;
    private DailyParcticeCollAndWrongFragment dailyParcticeCollAndWrongFragment;

    private ViewPagerAdapter mViewPagerAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        // Both views must be found here before updateDataView runs, because it sets the pager
        // adapter and the listeners drive the tab strip.
        my_wrong_tab = mView.findViewById(R.id.my_wrong_tab);
        my_wrong_viewpager = mView.findViewById(R.id.my_wrong_viewpager);
        ((MyWrongActivity) getMActivity()).setDefaultTitle(getString(R.string.my_wrong));
        ((MyWrongActivity) getMActivity()).setDefaultRightIcon(R.drawable.icon_random, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The target activity is resolved by ARouter from the route string, so this module
                // holds no direct reference to its class.
                ARouter.getInstance()
                        .build("/module_tiku/TiKuRandomActivity")
                        .withInt("from", 1)//从我的错题
                        .navigation();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Offline, the refresh request is skipped and the pages are built straight away, so the
        // child fragments still appear without server data.
        if (!NetWatchdog.hasNet(mActivity)) {
            updateDataView();
            return;
        }
        // The dialog stays up until the presenter calls back into updateDataView, which closes it
        // before doing anything else.
        showWaitDialog("");
        mPresenter.updateData();
    }


    @Override
    public void updateDataView() {
        hideDialog();
        // Tab entries come back through setTabData; their order has to match the page order added
        // below, because tab and page indices are used interchangeably.
        mPresenter.getTab();
        // The list is emptied and refilled on each update, while the fragment instances themselves
        // are created once and reused, so repeated refreshes never duplicate pages.
        mFragments.clear();
        if (mTiKuMyWrongSubjectFragment == null) {
            mTiKuMyWrongSubjectFragment = new TiKuMyWrongSubjectFragment();
        }
        if (mTiKuMyWrongYearFragment == null) {
            mTiKuMyWrongYearFragment = new TiKuMyWrongYearFragment();
        }
        if (mTiKuMyWrongEssentialFragment == null) {
            mTiKuMyWrongEssentialFragment = new TiKuMyWrongEssentialFragment();
        }
        if (dailyParcticeCollAndWrongFragment == null) {
            dailyParcticeCollAndWrongFragment = new DailyParcticeCollAndWrongFragment();
            Bundle bundle = new Bundle();
            // Arguments are attached only when the fragment is first created, before it is added
            // anywhere, since setArguments is not allowed once a fragment is attached.
            bundle.putString("from", "2");
            dailyParcticeCollAndWrongFragment.setArguments(bundle);
        }
        // Page order is fixed: 0 year, 1 subject, 2 essential, 3 daily practice; onPageSelected
        // and onTabSelect rely on indices 2 and 3 being the last two.
        if (!mFragments.contains(mTiKuMyWrongYearFragment)) mFragments.add(mTiKuMyWrongYearFragment);
        if (!mFragments.contains(mTiKuMyWrongSubjectFragment))
            mFragments.add(mTiKuMyWrongSubjectFragment);
        if (!mFragments.contains(mTiKuMyWrongEssentialFragment))
            mFragments.add(mTiKuMyWrongEssentialFragment);
        if (!mFragments.contains(dailyParcticeCollAndWrongFragment))
            mFragments.add(dailyParcticeCollAndWrongFragment);
        // The child fragment manager nests these pages inside this fragment rather than in the
        // host activity.
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // With the limit equal to the page count (4), every page stays created while the user
        // swipes, so none reloads on return.
        my_wrong_viewpager.setOffscreenPageLimit(mFragments.size());
        mViewPagerAdapter.setContentData(mFragments);
        my_wrong_viewpager.setAdapter(mViewPagerAdapter);
        // setOnPageChangeListener replaces any earlier listener, so running this on each update
        // does not stack pager callbacks.
        addListener();
    }

    private void addListener() {
        my_wrong_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indices above 1 are the essential and daily-practice pages; e.g. selecting page
                // 3 hides the random icon, page 1 shows it again.
                if (position > 1) {
                    ((MyWrongActivity) getMActivity()).setHideRightIcon();
                } else {
                    ((MyWrongActivity) getMActivity()).setShowRightIcon();
                }
                // Keeps the tab highlight in step when the user swipes instead of tapping.
                my_wrong_tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        my_wrong_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position > 1) {
                    ((MyWrongActivity) getMActivity()).setHideRightIcon();
                } else {
                    ((MyWrongActivity) getMActivity()).setShowRightIcon();
                }
                // Changing the pager item also fires onPageSelected, which repeats the icon choice
                // and sets the same tab again.
                my_wrong_viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void setTabData(ArrayList<CustomTabEntity> customTabEntities) {
        my_wrong_tab.setTabData(customTabEntities);
    }
}

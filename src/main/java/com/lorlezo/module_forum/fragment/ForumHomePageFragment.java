/*
 * Hosts the forum home: a segmented tab bar over a ViewPager whose titles and pages come from the
 * presenter through setTitles. The selected page, kept in mark, decides which header icons show
 * and what the search and collect icons do. Page 0 shows only the customer-service icon, while
 * pages 1 and 2 show search and collect. Toggling collect flips is_collect, redraws the icon,
 * stores the value under that page's preference key and posts the key on EventBus.
 * ExperienceItemFragment reloads its list when it receives the experience key.
 */
package com.lorlezo.module_forum.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.adapter.CommonPagerAdapter;
import com.lorlezo.lib_model.util.CustomerUtils;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_my.contract.ForumHomePageContract;
import com.lorlezo.module_my.presenter.ForumHomePagePresenter;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class ForumHomePageFragment extends BasePresenterFragment<String, ForumHomePageContract.View, ForumHomePageContract.Presenter> implements ForumHomePageContract.View ,View.OnClickListener{
    ForumHomePagePresenter mPresenter = new ForumHomePagePresenter();
    @NotNull
    @Override
    public IPresenter<ForumHomePageContract.View> getPresenter() {
        return mPresenter;
    }
    private ViewPager view_pager;
    private ImageView iv_customer_service;
    private SegmentTabLayout stl_layout;
    private ImageView iv_customer_search;
    private ImageView iv_customer_collect;
    /**
     * Index of the selected page; it is 0 until onPageSelected runs, and the collect and search
     * actions respond only to 1 and 2.
     */
    private int mark;
    private CommonPagerAdapter mViewPagerAdapter;
    @Override
    public int initLayoutId() {
        return R.layout.fragment_forum_home;
    }

    @Override
    protected void initView() {
        setUserVisibleHintLoad(true);
        super.initView();
        view_pager = (ViewPager) mView.findViewById(R.id.view_pager);
        iv_customer_service = (ImageView) mView.findViewById(R.id.iv_customer_service);
        stl_layout = (SegmentTabLayout) mView.findViewById(R.id.stl_layout);
        iv_customer_search = (ImageView) mView.findViewById(R.id.iv_customer_search);
        iv_customer_collect = (ImageView) mView.findViewById(R.id.iv_customer_collect);
    }
    @Override
    protected void initData() {
        super.initData();
        addListener();
    }
    private void addListener(){
        stl_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab selection moves the pager, and onPageSelected sets the tab back, which keeps
                // the two in step whichever one the user touches.
                view_pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mark = position;
                stl_layout.setCurrentTab(position);
                if(position==0){
                    iv_customer_service.setVisibility(View.VISIBLE);
                    iv_customer_search.setVisibility(View.GONE);
                    iv_customer_collect.setVisibility(View.GONE);
                }
                if(position==1){
                    iv_customer_service.setVisibility(View.GONE);
                    iv_customer_search.setVisibility(View.VISIBLE);
                    iv_customer_collect.setVisibility(View.VISIBLE);
                    // Each page reads its own preference key, so the icon reflects that page's
                    // stored filter rather than the other page's.
                    is_collect = (String) SharedPreferencesUtil.getInstance().getValue("experience_collect","0");
                    setIsCollect(is_collect);
                }
                if(position==2){
                    iv_customer_service.setVisibility(View.GONE);
                    iv_customer_search.setVisibility(View.VISIBLE);
                    iv_customer_collect.setVisibility(View.VISIBLE);
                    is_collect = (String) SharedPreferencesUtil.getInstance().getValue("circle_collect","0");
                    setIsCollect(is_collect);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        iv_customer_service.setOnClickListener(this);
        iv_customer_search.setOnClickListener(this);
        iv_customer_collect.setOnClickListener(this);
    }

    @Override
    public void setTitles(@NotNull String[] mTitles, @NotNull ArrayList<Fragment> fragments) {
        mViewPagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), mTitles, fragments);
        view_pager.setAdapter(mViewPagerAdapter);
        stl_layout.setTabData(mTitles);
        // Keeps up to two pages on each side of the current one alive, so with three pages none
        // are destroyed while swiping.
        view_pager.setOffscreenPageLimit(2);
    }

    /**
     * Only moves the pager; the header icons then update through onPageSelected.
     */
    public void selectTab(int position){
        view_pager.setCurrentItem(position);
    }
    private String is_collect = "0";

    /**
     * "0" shows the unselected drawable and any other value shows the selected one, applied
     * through SkinManager.
     */
    private void setIsCollect(String is_collect) {
        if(is_collect.equals("0")){
            SkinManager.get().setViewBackground(iv_customer_collect,R.drawable.ico_circle_collect_title_n);
        }else{
            SkinManager.get().setViewBackground(iv_customer_collect,R.drawable.ico_circle_collect_title_h);
        }
    }
    @Override
    public void onClick(View view) {
        if(view.getId()== R.id.iv_customer_collect){
            if(!UserUtils.Static.isLogin()){
                return;
            }
            // Flips between "0" and "1"; on page 0 the value and icon change, but nothing is
            // stored or posted.
            if(is_collect.equals("0")){
                is_collect = "1";
            }else{
                is_collect = "0";
            }
            setIsCollect(is_collect);
            if(mark==1){
                SharedPreferencesUtil.getInstance().putValue("experience_collect",is_collect);
                // The posted string is the preference key itself, which is the event text
                // ExperienceItemFragment matches to reload.
                EventBus.getDefault().post("experience_collect");
            }else if(mark==2){
                SharedPreferencesUtil.getInstance().putValue("circle_collect",is_collect);
                EventBus.getDefault().post("circle_collect");
            }
        }else if(view.getId()== R.id.iv_customer_search){
            // Search opens a different route per page, and does nothing on page 0.
            if(mark==1){
                ARouter.getInstance().build("/module_forum/ForumSearchActivity").navigation();
            }else if(mark==2){
                ARouter.getInstance().build("/module_forum/ForumSearchCircleActivity").navigation();
            }
        }else if(view.getId()== R.id.iv_customer_service){
            // Customer service is only opened for a logged-in user.
            if(!UserUtils.Static.isLogin()){
                return;
            }
            CustomerUtils.INSTANCE.getCustomer(mActivity);
        }
    }
}

/*
 * Builds a tabbed circle screen. The presenter loads categories with is_cate "0", and showData
 * makes one CircleItemFragment per default category and binds them to the ViewPager and
 * SlidingTabLayout. String events for a tab change, login, logout or register clear the pager and
 * reload, then jump back to the first tab. A floating button shrinks away when a child list
 * scrolls down and grows back when it scrolls up. Both buttons ignore clicks when the user is not
 * logged in, and the add-tab screen receives the last loaded category bean.
 */
package com.lorlezo.module_forum.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.adapter.ViewMaterialFragmentPagerAdapter;
import com.lorlezo.module_forum.presenter.CirclePresenter;
import com.lorlezo.module_forum.widget.AttachButton;
import com.lorlezo.module_my.contract.CircleContract;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class CircleFragment extends BasePresenterFragment<String, CircleContract.View, CircleContract.Presenter> implements CircleContract.View, View.OnClickListener, CircleItemFragment.ScrollListener {

    private SlidingTabLayout common_tab;
    private ViewPager view_pager;
    private ImageView tv_add_tab;
    private AttachButton att_btn;

    /**
     * Titles stay parallel to fragments, so index i names page i.
     */
    private String[] titles;

    private ViewMaterialFragmentPagerAdapter mViewPagerAdapter;

    CirclePresenter mPresenter = new CirclePresenter();

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the last bean whose default_cate was non-null. It is null until the first such load,
     * and in that case the add-tab screen receives null.
     */
    private CircleBeanTab circleBeanTab;
    private String is_cate = "0";

    /**
     * The event handler sets this, and the next showData selects tab 0 and then clears it.
     */
    private boolean isUpDataTab;

    @NotNull
    @Override
    public IPresenter<CircleContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    protected void initView() {
        super.initView();
        att_btn = mView.findViewById(R.id.att_btn);
        common_tab = mView.findViewById(R.id.common_tab);
        view_pager = mView.findViewById(R.id.view_pager);
        tv_add_tab = mView.findViewById(R.id.tv_add_tab);
        //监听
        addListener();
    }

    private void addListener() {
        tv_add_tab.setOnClickListener(this);
        att_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.att_btn) {
            // A logged-out user's tap does nothing at all, and no login screen is opened.
            if (!UserUtils.Static.isLogin()) {
                return;
            }
            ARouter.getInstance().build("/module_forum/SendCircleDetailsActivity").navigation();
        } else if (v.getId() == R.id.tv_add_tab) {
            if (!UserUtils.Static.isLogin()) {
                return;
            }
            ARouter.getInstance().build("/module_forum/AddCircleTabActivity").withSerializable("circleBeanTab", circleBeanTab).navigation();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.getCircleCategory(is_cate);

    }

    @Override
    public void showData(@NotNull CircleBeanTab bean) {
        // A null bean or null category list is ignored. An empty list still replaces circleBeanTab
        // but leaves the old pages in place.
        if (bean != null) {
            if (bean.getDefault_cate() != null) {
                circleBeanTab = bean;
                if (bean.getDefault_cate().size() > 0) {
                    // The pages are rebuilt from scratch, and a new adapter replaces the old one
                    // on every load.
                    view_pager.removeAllViews();
                    fragments.clear();
                    titles = new String[bean.getDefault_cate().size()];
                    for (int i = 0; i < bean.getDefault_cate().size(); i++) {
                        titles[i] = bean.getDefault_cate().get(i).getTitle();
                        // For categories A (id 3) and B (id 7), titles becomes ["A","B"] and two
                        // fragments are made with ids 3 and 7, each reporting scrolls here.
                        CircleItemFragment instance = CircleItemFragment.getInstance(bean.getDefault_cate().get(i).getId());
                        instance.setScrollListener(this);
                        fragments.add(instance);
                    }
                    mViewPagerAdapter = new ViewMaterialFragmentPagerAdapter(getChildFragmentManager(), mActivity, fragments);
                    view_pager.setAdapter(mViewPagerAdapter);
                    common_tab.setViewPager(view_pager, titles);
                    mViewPagerAdapter.notifyDataSetChanged();

                    if (isUpDataTab) {
                        common_tab.setCurrentTab(0);
                        common_tab.notifyDataSetChanged();
                        isUpDataTab = false;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddCircleTab(String event) {
        // Any other string is ignored. The old pages are cleared before the reload so showData
        // starts from an empty pager.
        if (event != null) {
            //添加tab
            //登录login_success
            //登出logout_success
            //register_success注册成功
            if (event.equals("EventBus_Tab_Circle") || event.equals("login_success") || event.equals("logout_success") || event.equals("register_success")) {
                isUpDataTab = true;
                if (mViewPagerAdapter != null) {
                    mViewPagerAdapter.clear(view_pager);
                }
                mPresenter.getCircleCategory(is_cate);
            }
        }
    }

    /**
     * showAction means the button counts as shown and hiddenAction means it counts as hidden. Both
     * start true, so the first scroll in either direction runs its animation.
     */
    boolean showAction = true;
    boolean hiddenAction = true;
    ScaleAnimation mShowAction;
    ScaleAnimation mHiddenAction;

    @Override
    public void onScrollListener(int scrollY,int oldScrollY) {
        // With scrollY 120 and oldScrollY 80 the button hides, and further downward scrolls do
        // nothing until an upward scroll. Equal values change nothing.
        if (scrollY > oldScrollY) {
           //向下
            if (showAction) {
                if (mHiddenAction == null) {
                    // Scales from full size to zero about the button's centre. It is built once on
                    // first use and reused after that.
                    mHiddenAction = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                }
                mHiddenAction.setDuration(500);
                att_btn.startAnimation(mHiddenAction);
                // The button is set to GONE right after its shrink animation starts.
                att_btn.setVisibility(View.GONE);
                hiddenAction = true;
                showAction = false;

            }
        }
        if (scrollY < oldScrollY) {
            //向上
            if (hiddenAction) {
                if (mShowAction == null) {
                    mShowAction = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                }
                mShowAction.setDuration(500);
                att_btn.startAnimation(mShowAction);
                att_btn.setVisibility(View.VISIBLE);
                hiddenAction = false;
                showAction = true;
            }
        }
    }
}

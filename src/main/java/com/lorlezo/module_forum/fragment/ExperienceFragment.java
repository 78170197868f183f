/*
 * Shows experience categories as a sliding tab strip over a ViewPager, with one list page per
 * category. initData asks the presenter for categories. The presenter answers through showData,
 * which rebuilds the pages and tab titles, and through showCateData, which keeps the whole
 * category object for the add-tab button. EventBus messages for tab edits, login, logout or
 * register clear the pager and request the categories again. They also set a flag so that the next
 * rebuild returns to the first tab.
 */
package com.lorlezo.module_forum.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.lib_model.bean.tiku.TiKuMessage;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.adapter.ViewMaterialFragmentPagerAdapter;
import com.lorlezo.module_forum.presenter.ExperiencePresenter;
import com.lorlezo.module_my.contract.ExperienceContract;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ExperienceFragment extends BasePresenterFragment<String, ExperienceContract.View, ExperienceContract.Presenter> implements ExperienceContract.View {
    /**
     * Returned from getPresenter for the base class, and the same instance receives every
     * getCategory call made here.
     */
    ExperiencePresenter mPresenter = new ExperiencePresenter();
    @Override
    public IPresenter<ExperienceContract.View> getPresenter() {
        return mPresenter;
    }
    private SlidingTabLayout common_tab;
    private ViewPager view_pager;
    private ImageView tv_add_tab;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_experience;
    }

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set only by a reload event and cleared by the next non-empty showData, so only an
     * event-driven rebuild jumps back to tab 0.
     */
    private boolean isUpDataTab = false;
    /**
     * Null until showCateData runs; until then the tab editor is opened with a null extra.
     */
    private CategoryBean mCategoryBean;
    @Override
    protected void initView() {
        super.initView();
        common_tab = (SlidingTabLayout) mView.findViewById(R.id.common_tab);
        view_pager = (ViewPager) mView.findViewById(R.id.view_pager);
        tv_add_tab = (ImageView) mView.findViewById(R.id.tv_add_tab);
        addListener();
    }


    @Override
    protected void initData() {
        super.initData();
        mPresenter.getCategory();
    }

    private void addListener(){
        tv_add_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks from a user who is not logged in do nothing.
                if(!UserUtils.Static.isLogin()){
                    return;
                }
                // Opens the tab editor by route path, passing the stored category object as a
                // serializable extra under the key "mCategoryBean".
                ARouter.getInstance()
                        .build("/module_forum/EditingExperienceTabActivity")
                        .withSerializable("mCategoryBean",mCategoryBean)
                        .navigation(mActivity);
            }
        });
    }

    private String[] titles;
    private ViewMaterialFragmentPagerAdapter mViewPagerAdapter;
    @Override
    public void showData(@NotNull ArrayList<CategoryBean.DefaultCateBean> rows) {
        // A null or empty list leaves the current pages and tabs as they are.
        if(rows!=null&&rows.size()>0){
            // Old pages are dropped before rebuilding so titles and fragments stay aligned by
            // index; for example, three rows give titles[0..2] and three item fragments, each
            // built from its row's id.
            view_pager.removeAllViews();
            fragments.clear();
            titles = new String[rows.size()];
            for(int i=0;i<rows.size();i++){
                titles[i] = rows.get(i).getTitle();
                fragments.add(ExperienceItemFragment.getInstance(rows.get(i).getId()));
            }
            // A fresh adapter over the child fragment manager replaces any earlier one on every
            // rebuild.
            mViewPagerAdapter = new ViewMaterialFragmentPagerAdapter(getChildFragmentManager(),mActivity, fragments);
            view_pager.setAdapter(mViewPagerAdapter);
            // The tab strip is bound only after the pager has its adapter, with titles supplying
            // the labels.
            common_tab.setViewPager(view_pager,titles);
            mViewPagerAdapter.notifyDataSetChanged();
            if (isUpDataTab) {
                common_tab.setCurrentTab(0);
                common_tab.notifyDataSetChanged();
                isUpDataTab = false;
            }
        }
    }

    @Override
    public void showCateData(@NotNull CategoryBean categoryBean) {
        mCategoryBean = categoryBean;
    }
    /**
     * 收到消息时
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddTab(TiKuMessage message) {
        // Messages with no text are ignored before logging.
        if(message==null||message.getMessage()==null){
            return;
        }
        LogUtils.eTag("EventBus--->", message.getMessage());
        // Only these four texts trigger a reload; any other message is only logged.
        if(message.getMessage().equals("EventBus_Tab")||message.getMessage().equals("login_success")||
                message.getMessage().equals("logout_success")||message.getMessage().equals("register_success")){
            isUpDataTab = true;
            // The adapter is null before the first showData, so clearing is skipped then.
            if (mViewPagerAdapter != null) {
                mViewPagerAdapter.clear(view_pager);
            }
            mPresenter.getCategory();
        }
    }

}

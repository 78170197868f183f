/*
 * Binds the fragment_my_collect_comment layout to a TiKuMyCollectSubjectPresenter. initView and
 * initData do no more than the base class, and setTabData ignores the tab list it receives.
 */
package com.lorlezo.module_tiku.fragment;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.module_my.contract.TiKuMyCollectSubjectContract;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.presenter.TiKuMyCollectSubjectPresenter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TiKuMyCollectCommentFragment  extends BasePresenterFragment<String, TiKuMyCollectSubjectContract.View, TiKuMyCollectSubjectContract.Presenter> implements TiKuMyCollectSubjectContract.View {

    /**
     * Returned by getPresenter, so the base class works with this instance.
     */
    private TiKuMyCollectSubjectPresenter mPresenter = new TiKuMyCollectSubjectPresenter();

    @NotNull
    @Override
    public IPresenter<TiKuMyCollectSubjectContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_my_collect_comment;
    }
    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void setTabData(@NotNull ArrayList<CustomTabEntity> arrayList) {
    }

}

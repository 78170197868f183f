/*
 * Supplies the collected-questions subject screen with four tab titles. refresh rebuilds them
 * through getTab, which clears the list before refilling it so that repeated calls never duplicate
 * entries, and then hands the list to the view.
 */
package com.lorlezo.module_tiku.presenter;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.App.TabEntity;
import com.lorlezo.module_my.contract.TiKuMyCollectSubjectContract;

import java.util.ArrayList;

public class TiKuMyCollectSubjectPresenter extends BasePresenter<TiKuMyCollectSubjectContract.View> implements TiKuMyCollectSubjectContract.Presenter {

    private String[] mTitles = {"历年真题","章节模拟","必背考点","每日一练"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void refresh() {
        getTab();
    }

    @Override
    public void getTab() {
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0,0));
        }
        mView.setTabData(mTabEntities);
    }
}

/*
 * Builds the tab entries for a three-tab news screen from fixed titles and hands them to the view.
 */
package com.lorlezo.module_tiku.presenter;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.App.TabEntity;
import com.lorlezo.module_tiku.contract.DispensingNewsContract;

import java.util.ArrayList;

public class DispensingNewsPresenter extends BasePresenter<DispensingNewsContract.View> implements DispensingNewsContract.Presenter {


    private String[] mTitles = {"今日最新", "按院校搜索", "按专业搜索"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void refresh() {

    }

    @Override
    public void getTab() {
        // Clearing first means repeated calls give exactly three tabs instead of adding more.
        mTabEntities.clear();
        for (int i = 0;i<mTitles.length;i++){
            // Each tab has only a title; both icon arguments are 0.
            mTabEntities.add(new TabEntity(mTitles[i],0,0));
        }
        mView.setTabData(mTabEntities);
    }
}

/*
 * Presenter that fetches the chapter list for one category from the home-page model and hands it
 * to the view. The request runs on the io scheduler and the result is delivered on the Android
 * main thread, where the view is updated.
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.TestCenterCateChapterBean;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.module_my.contract.CollectEssentialContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CollectEssentialPresenter extends BasePresenter<CollectEssentialContract.View> implements CollectEssentialContract.Presenter {


    /**
     * Taken from the shared model holder when the presenter is created; every request in this
     * class goes through it.
     */
    TiKuHomePageModel mTiKuHomePageModel = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();

    @Override
    public void refresh() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void getTestCenterCateChapterList(@NotNull String cateId) {
        String ti_ku_type = SharePreferencesUserUtil.Companion.getInstance().getValue("ti_ku_type","health");

        if (ti_ku_type.equals("health")) {
        }
        // With no model the call does nothing and the view is never updated.
        if (mTiKuHomePageModel != null) {
            mTiKuHomePageModel.getTestCenterCateChapterList(cateId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<TestCenterCateChapterBean>>() {
                        @Override
                        public void accept(List<TestCenterCateChapterBean> testCenterCateChapterBeans) throws Exception {
                            // A null result is dropped; otherwise the list is cast to the
                            // ArrayList type that the view method takes.
                            if(testCenterCateChapterBeans!=null) {
                                mView.showTestCenterCateChapterList((ArrayList<TestCenterCateChapterBean>) testCenterCateChapterBeans);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // A failed request leaves the view as it was and reports nothing.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }


}

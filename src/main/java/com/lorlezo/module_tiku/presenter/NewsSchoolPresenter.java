/*
 * Fetches one page of InformationData items through the home-page model and hands them to the
 * view. updateData runs getInformation on an IO thread and delivers on the Android main thread. On
 * success the view gets the list together with the requested page size. On error the view is
 * switched to its error state and the throwable is logged. refresh has no body, so every load goes
 * through updateData.
 */
package com.lorlezo.module_tiku.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.InformationData;
import com.lorlezo.module_tiku.contract.NewsSchoolContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class NewsSchoolPresenter extends BasePresenter<NewsSchoolContract.View> implements NewsSchoolContract.Presenter {

    /**
     * Taken from ModelTiKuHomePage.INSTANCE when the presenter is created, and reused by every
     * request.
     */
    TiKuHomePageModel mTiKuHomePageModel = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();

    @Override
    public void refresh() {

    }

    @Override
    public void updateData(String which, String category, final int page, final int pageSize) {
        // The catch only sees failures while the chain is built or subscribed; errors from the
        // request itself reach the error consumer below instead.
        try {
            mTiKuHomePageModel.getInformation(which, category, page, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<InformationData>>() {
                                   @Override
                                   public void accept(ArrayList<InformationData> data) throws Exception {
                                       mView.updateDataView(data,pageSize);
                                   }

                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    mView.updateDataViewError();
                                    LogUtils.eTag("getInformation fail",throwable);
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Loads one page of news items for a subject and user from the home-page model and passes the
 * page, or the failure, to the view. The request runs on the io scheduler and the view is updated
 * on the main thread.
 */
package com.lorlezo.module_tiku.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.InformationData;
import com.lorlezo.module_tiku.contract.NewsMajorContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class NewsMajorPresenter extends BasePresenter<NewsMajorContract.View> implements NewsMajorContract.Presenter {


    TiKuHomePageModel mTiKuHomePageModel = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();

    @Override
    public void refresh() {

    }

    @Override
    public void updateData(String subject_id,String uid, int page, int pageSize) {

        // Catches only exceptions thrown while building the request chain, such as a null model;
        // errors in the request itself go to the error consumer.
        try {
            mTiKuHomePageModel.getInformation(subject_id,uid,page,pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<InformationData>>() {
                                   @Override
                                   public void accept(ArrayList<InformationData> byUnitBeans) throws Exception {
                                       // The requested pageSize is passed along with the page so
                                       // the view gets both together.
                                       mView.updateDataView(byUnitBeans,pageSize);
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // The view is told about the failure before it is logged.
                                       mView.updateDataViewError();
                                       LogUtils.eTag("getInformation fail",throwable);
                                   }
                               }
                    );
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

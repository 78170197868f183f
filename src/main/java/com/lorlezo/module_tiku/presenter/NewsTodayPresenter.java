/*
 * Requests a page of InformationData items from the home-page model and pushes them to the view.
 * updateData subscribes on an IO scheduler and observes on the main thread. It passes the list
 * with pageSize on success, or calls the view's error callback and logs on failure. refresh is
 * empty.
 */
package com.lorlezo.module_tiku.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.InformationData;
import com.lorlezo.module_tiku.contract.NewsTodayContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class NewsTodayPresenter extends BasePresenter<NewsTodayContract.View> implements NewsTodayContract.Presenter {

    /**
     * Model resolved once per presenter from ModelTiKuHomePage.INSTANCE.
     */
    TiKuHomePageModel mTiKuHomePageModel = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();

    @Override
    public void refresh() {

    }

    @Override
    public void updateData(String which, String category, final int page, final int pageSize) {
        // Exceptions thrown while the chain is assembled are printed here; errors emitted by the
        // request go to the second consumer.
        try {
            mTiKuHomePageModel.getInformation(which, category, page, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<InformationData>>() {
                                   @Override
                                   public void accept(ArrayList<InformationData> data) throws Exception {
                                       // This runs on the main thread because of observeOn, so the
                                       // view can be updated directly.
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

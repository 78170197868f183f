/*
 * Fetches one page of question sheets for an id from the home-page model on the io scheduler and
 * delivers it to the view on the main thread.
 */
package com.lorlezo.module_tiku.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean;
import com.lorlezo.module_tiku.contract.TiKuSheetMoreContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class TiKuSheetMorePresenter extends BasePresenter<TiKuSheetMoreContract.View> implements TiKuSheetMoreContract.Presenter {


    TiKuHomePageModel model = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();

    @Override
    public void updateData(String id, int page, int pageSize) {
        // page and pageSize are passed to the model unchanged.
        model.getQuestionSheetMoreList(id, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<TiKuQuestionSheetMoreBean>>() {
                    @Override
                    public void accept(ArrayList<TiKuQuestionSheetMoreBean> fourBeans) throws Exception {
                        // The page is handed to the view as received.
                        mView.updateDataView(fourBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, the view's error callback runs before the error toast is
                        // shown.
                        mView.updateDataViewError();
                        ToastUtils.showShort("连接失败，请稍后重试");
                    }
                });

    }

    /**
     * Required by the contract; does nothing here.
     */
    @Override
    public void refresh() {

    }

}

/*
 * Sends a question feedback report for the error-correction screen and tells its view when the
 * request ends. updateData passes its five strings to the shared home-page model. The request runs
 * on the RxJava IO scheduler, and the result is handled on the Android main thread, where mView is
 * touched.
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.module_tiku.contract.TiKuErrorCorrectionContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 纠错 P层
 */

public class TiKuErrorCorrectionPresenter extends BasePresenter<TiKuErrorCorrectionContract.View> implements TiKuErrorCorrectionContract.Presenter {

    /**
     * Model taken from the ModelTiKuHomePage singleton holder when the presenter is created; every
     * request in this presenter goes through it.
     */
    TiKuHomePageModel model = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();

    @Override
    public void refresh() {
    }

    @Override
    @SuppressLint("CheckResult")
    public void updateData(String question_id, String feedback_type, String api_type,
                           String contact_way, String remark) {
        model.addQuestionFeedback(question_id, feedback_type, api_type, contact_way, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.updateDataView();
                        ToastUtils.showLong("反馈成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The view is told to finish on failure as well as on success, so whatever
                        // updateDataView does runs either way; only the toast text differs.
                        mView.updateDataView();
                        ToastUtils.showLong("连接失败，请稍后重试");
                    }
                });
    }
}

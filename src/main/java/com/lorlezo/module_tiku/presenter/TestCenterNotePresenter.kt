/*
 * Presenter that asks TiKuHomePageModel.getMyBatch for the user's batch list when refreshed, using
 * the first page of 20 entries and the view's night-mode flag and search text. Neither the result
 * nor an error is passed back to the view.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.module_tiku.contract.TestCenterNoteContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TestCenterNotePresenter : BasePresenter<TestCenterNoteContract.View>(), TestCenterNoteContract.Presenter {
    private var mainModel: TiKuHomePageModel = ModelTiKuHomePage.tiKuHomePageModel
    private var page = 1
    private var pageSize = 20

    @SuppressLint("CheckResult")
    override fun refresh() {
        // The page stays 1 and pageSize 20 in every call, so each refresh asks for the same first
        // page. The remaining string arguments are passed as fixed values.
        mainModel.getMyBatch("health", mView.isNightMode(), page, pageSize, mView.getSearchContent(), "1", "", "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {

                })
    }
}

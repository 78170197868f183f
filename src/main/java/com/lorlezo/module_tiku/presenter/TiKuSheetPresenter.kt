/*
 * Loads the list of question sheets through the home page model, requesting on an IO thread and
 * delivering on the main thread. Success wraps the single returned bean in a one-item list for the
 * view. On failure it toasts a message built by WebManager and passes an empty list, so the view
 * still receives a result either way.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_tiku.contract.TiKuSheetContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TiKuSheetPresenter : BasePresenter<TiKuSheetContract.View>(), TiKuSheetContract.Presenter {

    /**
     * Nullable, and getData returns without a request when the model is null.
     */
    internal var mTiKuHomePageModel: TiKuHomePageModel?

    init {
        mTiKuHomePageModel = ModelTiKuHomePage.getTiKuHomePageModel()
    }

    override fun refresh() {

    }

    @SuppressLint("CheckResult")
    override fun getData() {
        if (mTiKuHomePageModel == null) {
            return
        }
        mTiKuHomePageModel!!.getQuestionSheetList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tiKuQuestionSheetBean ->
                    mView.showData(arrayListOf(tiKuQuestionSheetBean))
                }, { throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(throwable))
                    // The view gets an empty list on error, so any loading state still ends.
                    mView.showData(ArrayList())
                })
    }
}

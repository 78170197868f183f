/*
 * Presenter that fetches notes for the topic id supplied by the view through
 * TiKuHomePageModel.getBatch, with refresh simply calling getNote. The request runs on the io
 * scheduler and returns on the main thread.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_tiku.contract.TestCenterWriteNoteContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TestCenterWriteNotePresenter : BasePresenter<TestCenterWriteNoteContract.View>(), TestCenterWriteNoteContract.Presenter {
    internal var mTiKuHomePageModel: TiKuHomePageModel = ModelTiKuHomePage.tiKuHomePageModel
    private var page = 1
    private var pageSize = 20
    override fun refresh() {
        getNote()
    }

    @SuppressLint("CheckResult")
    override fun getNote() {
        // The night-mode argument is "1" when NightModeUtil reports night mode and "0" otherwise.
        // Paging is fixed at page 1 with 20 entries, because nothing here changes page.
        mTiKuHomePageModel.getBatch("health", "2", if (NightModeUtil.isNightMode()) "1" else "0", mView.getTopId(), page, pageSize, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                    // Only the failure path reaches the user, as a toast. The success callback
                    // leaves the view as it is.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }
}

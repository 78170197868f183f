/*
 * Holds the download screen's edit mode and flips it on each edit click, then tells the view the
 * new state.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.VideoDownLoadingContract

class VideoDownLoadingPresenter : BasePresenter<VideoDownLoadingContract.View>(), VideoDownLoadingContract.Presenter {
    var isVideoEdit = false
    var isAllDown = false
    @SuppressLint("CheckResult")
    override fun refresh() {

    }

    override fun onEditClick() {
        // The first click turns false into true, and the second click turns it back to false.
        isVideoEdit = !isVideoEdit
        mView.showEdit(isVideoEdit)
    }

}

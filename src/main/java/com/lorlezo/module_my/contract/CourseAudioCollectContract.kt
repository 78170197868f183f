/*
 * Pairs a View for collected course audio with a Presenter that toggles edit mode and cancels
 * collection for a list of audio Strings. The View shows the edit state, confirms cancelSuccess
 * and redraws an ItemAudioDetailsBean list.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean

import java.util.ArrayList

interface CourseAudioCollectContract {
    interface View : IBaseView {
        fun getIntent(): Intent
        fun showEdit(isShow:Boolean)
        fun cancelSuccess()
        fun showRefreshList(list: ArrayList<ItemAudioDetailsBean>)
    }

    interface Presenter : IPresenter<View> {
        fun onEditClick()
        fun cancelAudioCollect(audioList: ArrayList<String>)
    }
}

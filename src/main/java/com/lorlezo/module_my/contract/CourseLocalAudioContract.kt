/*
 * Pairs a View that lists AudioCacheBean entries, has an edit mode and reports a successful delete
 * with a Presenter typed to it that toggles editing and deletes a checked list.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.AudioCacheBean

import java.util.ArrayList

interface CourseLocalAudioContract {
    interface View : IBaseView {
        fun showEdit(isShow: Boolean)
        fun showDeleteSuccess()
        fun setLocalAudio(list: ArrayList<AudioCacheBean>)
    }
    interface Presenter : IPresenter<View> {
        fun onEditClick()
        fun deleteCheckedList(list: ArrayList<AudioCacheBean>)
    }
}

/*
 * Follows the same shape as the local audio contract but for VideoCacheBean entries, with edit
 * toggling and deletion of a checked list, and adds a getGratisClassList request.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.VideoCacheBean

import java.util.ArrayList

interface CourseLocalVideoContract {
    interface View : IBaseView {
        fun showEdit(isShow: Boolean)
        fun showDeleteSuccess()
        fun setLocalVideo(list: ArrayList<VideoCacheBean>)
        /**
         * Receives the same VideoCacheBean list type as setLocalVideo.
         */
        fun setNoNetLayout(list: ArrayList<VideoCacheBean>)
    }

    interface Presenter : IPresenter<View> {
        fun onEditClick()
        fun deleteCheckedList(list: ArrayList<VideoCacheBean>)
        fun getGratisClassList()
    }
}

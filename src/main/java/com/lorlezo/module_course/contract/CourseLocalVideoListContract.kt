/*
 * Declares the presenter and view pair for locally stored video chapters. The Presenter deletes a
 * list of entries, opens details by a position plus two expand positions, changes the checked
 * count and toggles edit mode. The View renders one-, two- or three-level lists, each with a live
 * flag and a nullable cateId, and shows selection counts as text.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.ItemVideoThreeBean
import com.lorlezo.lib_model.bean.course.ItemVideoTwoBean
import java.util.ArrayList

/**
 * 视频三级章节
 */
interface CourseLocalVideoListContract {

    interface Presenter : IPresenter<View> {
        fun deleteLocalVideo(list: ArrayList<ItemVideoDetailsBean>)
        fun goToVideoDetails(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, videoDetails: ItemVideoDetailsBean)
        fun checkChange(num: Int)
        fun onEditClick()
    }

    interface View : IBaseView {
        fun isFromLocal(boolean: Boolean)
        fun getIntent(): Intent
        fun initLocalClick()
        fun showEdit(isEdit: Boolean)
        fun showCheckSize(text: String)
        fun showNoCheckSize(text: String)
        fun showDeleteSuccess()
        fun showOneVideoData(list: ArrayList<ItemVideoDetailsBean>, isLive: Boolean, cateId: String?)
        fun showTwoVideoData(list: ArrayList<ItemVideoTwoBean>, isLive: Boolean, cateId: String?)
        fun showThreeVideoData(list: ArrayList<ItemVideoThreeBean>, isLive: Boolean, cateId: String?)
    }

}

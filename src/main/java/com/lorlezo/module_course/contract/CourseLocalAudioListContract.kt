/*
 * Declares the presenter and view pair for locally downloaded audio chapters shown at one, two or
 * three list levels. The View supplies an Intent and a JSON array string and toggles edit mode
 * through showEdit. The Presenter loads the local list, changes the checked count, deletes
 * selected entries and opens audio details.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemAudioThreeBean
import com.lorlezo.lib_model.bean.course.ItemAudioTwoBean
import java.util.ArrayList

/**
 * 音频三级章节本地下载
 */
interface CourseLocalAudioListContract {

    interface Presenter : IPresenter<View> {
        fun onEditClick()
        fun goToAudioDetails(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, audioDetails: ItemAudioDetailsBean)
        fun getLocalMp3Lis()
        fun deleteLocalAudio(list: ArrayList<ItemAudioDetailsBean>)
        /**
         * Takes the count as an Int, while the View reports counts only as text through
         * showCheckSize and showNoCheckSize.
         */
        fun checkChange(num: Int)
        fun refreshData()
    }

    interface View : IBaseView {
        fun isFromLocal(boolean: Boolean)
        fun getJsonArray(): String
        fun getIntent(): Intent
        fun initLocalClick()
        fun showEdit(isEdit: Boolean)
        fun showCheckSize(text: String)
        fun showNoCheckSize(text: String)
        fun showDeleteSuccess()
        fun initOneRecyclerView()
        fun initTwoRecyclerView()
        fun initThreeRecyclerView()
        fun showOneAudioData(list: ArrayList<ItemAudioDetailsBean>)
        fun showTwoAudioData(list: ArrayList<ItemAudioTwoBean>)
        fun showThreeAudioData(list: ArrayList<ItemAudioThreeBean>)
    }

}

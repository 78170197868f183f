/*
 * Declares the presenter and view pair for an audio chapter list that comes either from the
 * network, by integer category id, or from local storage, and is shown at one, two or three list
 * levels. The View supplies an Intent and a JSON array string as input. The Presenter loads,
 * refreshes, selects, deletes and downloads entries and reports back through the View's show
 * methods.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CateMp3Info
import com.lorlezo.lib_model.bean.course.CateMp3ListBean
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemAudioThreeBean
import com.lorlezo.lib_model.bean.course.ItemAudioTwoBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import java.util.ArrayList

/**
 * 音频三级章节
 */
interface CourseAudioListContract {

    interface Presenter : IPresenter<View> {
        fun goToVideo()
        /**
         * The fully qualified java.util.ArrayList is the same type as the imported ArrayList used
         * by the other methods here.
         */
        fun deleteLocalAudio(list: java.util.ArrayList<ItemAudioDetailsBean>)
        fun goToAudioDetails(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, audioDetails: ItemAudioDetailsBean)
        fun checkChange(num: Int)
        fun getLocalMp3Lis()
        fun getCateMp3Lis(cate_id: Int)
        /**
         * Returns a nullable String, so callers must handle a missing value.
         */
        fun getQQGroupNum(): String?
        fun showWxTeacher()
        fun refreshData()
        fun addDownDataToDb(list: ArrayList<ItemAudioDetailsBean>)
        fun goToDownAudio(list: ArrayList<VideoCacheBean>)
    }

    interface View : IBaseView {
        fun getJsonArray(): String
        fun getIntent(): Intent
        fun initLocalClick()
        fun initNetClick()
        fun isFromLocal(isFromLocal: Boolean)
        fun showCheckSize(text: String)
        fun showNoCheckSize(text: String)
        fun showDeleteSuccess()
        fun initOneRecyclerView()
        fun initTwoRecyclerView()
        fun initThreeRecyclerView()
        fun showOneAudioData(list: ArrayList<ItemAudioDetailsBean>)
        fun showTwoAudioData(list: ArrayList<ItemAudioTwoBean>)
        fun showThreeAudioData(list: ArrayList<ItemAudioThreeBean>)
        fun showNowNetView()
        fun showDownSuccess()
        fun showTitle(title: String)
        fun showUnlockData(cateMp3Info: CateMp3Info)
        /**
         * Shares its name with the Presenter's no-argument showWxTeacher but takes a
         * CateMp3ListBean; the two are separate methods on different interfaces.
         */
        fun showWxTeacher(cateMp3ListBean: CateMp3ListBean)
    }

}

/*
 * Drives a TiKu home screen: the presenter requests tabs, ads, icons, question sheets, chapter and
 * year lists, and system-message counts, several of them keyed by app_type. The view receives each
 * result as a typed list or bean to render, and exposes getIntent for the launching Intent.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.HomeExamData
import com.lorlezo.lib_model.bean.tiku.HomeTestPointData
import com.lorlezo.lib_model.bean.tiku.LockChapterBean
import com.lorlezo.lib_model.bean.tiku.LockYearBean
import com.lorlezo.lib_model.bean.tiku.TiKuBannerBean
import com.lorlezo.lib_model.bean.tiku.TiKuIconBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.lib_model.bean.tiku.TikuHomeYearListData

import java.util.ArrayList

interface TiKuHomeContract {
    interface View : IBaseView {
        fun showSheetList(sheetList: TiKuQuestionSheetBean)
        fun showBanner(tiKuBannerListBeans: List<TiKuBannerBean>)
        fun hideBanner()
        fun setTiKuIcon(tiKuIconListBeans: List<TiKuIconBean>)
        fun upDataTiKuComplete()
        fun showMessage(message: String)
        /**
         * Tabs arrive as a plain Array<String>, unlike the List and ArrayList types the other
         * setters use.
         */
        fun setTabData(list: Array<String>)
        fun setYearListData(yearBeans: ArrayList<TikuHomeYearListData>)
        /**
         * Chapter and year unlock lists are delivered together in one call.
         */
        fun setUnLockData(chapterUnlockList: List<LockChapterBean>, yearUnlockList: List<LockYearBean>)
        fun setExamData(examList: List<HomeExamData>)
        fun setTestPoint(testPointList: List<HomeTestPointData>)
        /**
         * Carries the unread count and cardId together for one dialog.
         */
        fun showIdentityDialog(unReadMessageCount: Int, cardId: String)
        fun getIntent(): Intent
    }

    interface Presenter : IPresenter<View> {
        fun getTab(type: String)
        fun getAdList(app_type: String)
        /**
         * In these chapter requests year_type is an Int, while app_type is a String.
         */
        fun getRandomEssentialChapterList(year_type: Int, app_type: String)
        fun getSheetList()
        fun getListIcon(app_type: String)
        fun getQuestionListNew(app_type: String)
        fun getYearChapter()
        fun getChapterListNew(like:Int,app_type: String)
        fun getChapterList(year_type: Int, app_type: String)
        fun getIdentityCardMessageCount()
        fun addReadSystemMessage()
        fun getSystemMessage()
    }
}

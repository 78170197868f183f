/*
 * Declares the contract for a sheet's wrong-question screen. The presenter loads data by sheet id
 * and pushes it to the view as chapter, multi-type and question lists. It can also clear records,
 * open questions and open answer cards, and the view can refresh or hide its list.
 */
package com.lorlezo.module_tiku.contract

import android.content.Intent

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.ItemSheetChapterBean
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean

interface TiKuSheetWrongContract {

    interface View: IBaseView{
        fun getIntent():Intent

        fun showTwoList(list:List<ItemSheetChapterBean>)

        fun showThreeList(list:List<MultiItemEntity>)

        fun showOnList(list:ArrayList<ItemSheetQuestionDetailsBean>)

        fun updateOneList()

        fun hideRecycler()

    }

    interface Presenter: IPresenter<View>{

        fun getData(sheet_id:String)

        fun update()

        /**
         * Unlike the detail contract's version, the caller passes the question list to clear.
         */
        fun clearAnswerRecord(list:MutableList<ItemSheetQuestionDetailsBean>)

        /**
         * Takes a mutable question list and no title, unlike the sheet-detail version.
         */
        fun goToQuestionDetail(position:Int, questionList: MutableList<ItemSheetQuestionDetailsBean>)

        fun goToAnswerCard(title:String,chapter_parent_id:String,chapter_id:String)

    }

}

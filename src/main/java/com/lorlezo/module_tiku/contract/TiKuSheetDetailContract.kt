/*
 * Declares the contract between a question-sheet detail screen and its presenter. The presenter is
 * driven by a sheet id for both the sheet header and the list data, and it reports back through
 * the view's show methods. The remaining presenter calls are user actions, such as opening a
 * question, an answer card, comments, notes, collections or wrong answers, or clearing records.
 */
package com.lorlezo.module_tiku.contract

import android.content.Intent

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.ItemSheetChapterBean
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoBean

interface TiKuSheetDetailContract {

    interface View: IBaseView{
        /**
         * Lets the presenter read launch data through the view, without holding the Android
         * component itself.
         */
        fun getIntent():Intent

        fun showSheetInfo(sheetInfoBean:SheetInfoBean)

        fun showHeaderImg(img:String)

        fun showTitle(title:String)

        fun showDesc(desc:String)

        fun showHeaderBg(bg:String)

        fun showCommentCount(count:String)

        fun showTwoList(list:List<ItemSheetChapterBean>)

        /**
         * Takes MultiItemEntity items so that one multi-type adapter can mix several row kinds in
         * a single list.
         */
        fun showThreeList(list:List<MultiItemEntity>)

        /**
         * Takes a concrete ArrayList rather than a read-only List, unlike the two list methods
         * above.
         */
        fun showOnList(list:ArrayList<ItemSheetQuestionDetailsBean>)

        fun updateView()

    }

    interface Presenter: IPresenter<View>{

        /**
         * The sheet header and the list content are requested separately, both keyed by the same
         * sheet id.
         */
        fun getSheetInfo(sheet_id:String)

        fun getData(sheet_id:String)

        fun update()

        fun goToQuestionDetail(position:Int,questionList:List<ItemSheetQuestionDetailsBean>,title:String)

        fun goToAnswerCard(title:String,chapter_parent_id:String,chapter_id:String)

        fun clearAnswerRecord()

        fun goToAllComment()

        fun goToNote()

        fun goToCollect()

        fun goToWrong()

        fun goToDes()

        fun goToComment()

    }

}

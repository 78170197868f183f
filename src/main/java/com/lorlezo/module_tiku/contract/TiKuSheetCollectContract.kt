/*
 * Declares a collection screen with three list levels. getData loads by sheet_id and update
 * refreshes, while the view updates the first level and shows the second and third levels.
 * Navigation opens a question by its position in a list or an answer card by chapter ids.
 */
package com.lorlezo.module_tiku.contract

import android.content.Intent
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.ItemSheetChapterBean
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import java.util.ArrayList

interface TiKuSheetCollectContract {
    interface Presenter : IPresenter<View> {
        fun getData(sheet_id: String)
        fun update()
        fun goToQuestionDetail(position: Int, questionList: List<ItemSheetQuestionDetailsBean>)
        fun goToAnswerCard(title: String, chapter_parent_id: String, chapter_id: String)
        /**
         * Clears records for exactly the questions passed in, not for a whole sheet id.
         */
        fun clearAnswerRecord(list: List<ItemSheetQuestionDetailsBean>)
    }

    interface View : IBaseView {
        fun getIntent(): Intent

        /**
         * 更新一级列表
         */
        fun updateOneList()
        /**
         * 显示二级列表
         */
        fun showTwoList(list: List<ItemSheetChapterBean>)
        /**
         * 显示三级列表
         */
        fun showThreeList(list: List<MultiItemEntity>)
        fun showOnList(list: ArrayList<ItemSheetQuestionDetailsBean>)

    }
}

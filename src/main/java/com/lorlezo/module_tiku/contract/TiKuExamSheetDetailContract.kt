/*
 * Declares the presenter and view for an exam sheet detail screen. getSheetInfo and getData load
 * by sheet_id, with showSheetInfo, showList and showThreeList as the display side. Separate show
 * methods fill in the title, header image, background, comment count and description. The view
 * exposes its Intent so the presenter can read launch extras itself.
 */
package com.lorlezo.module_tiku.contract

import android.content.Intent
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoBean
import java.util.ArrayList

interface TiKuExamSheetDetailContract {
    interface Presenter : IPresenter<View> {
        fun getSheetInfo(sheet_id: String)
        fun getData(sheet_id: String)
        fun update()
        fun goToComment()
        fun goToDes()
        /**
         * Takes the question list directly, unlike goToComment and goToDes, which take no
         * arguments.
         */
        fun goToAnswerCardThree(
            title: String,
            chapter_id: String,
            questionList: List<ItemSheetQuestionDetailsBean>
        )

    }

    interface View : IBaseView {

        fun getIntent(): Intent

        fun showTitle(title: String)
        fun showHeaderImg(img: String)
        fun showHeaderBg(bg: String)
        fun showCommentCount(count: String)
        fun showDesc(desc: String)
        fun updateView()

        fun showList(list: List<MultiItemEntity>)
        fun showThreeList(list: ArrayList<MultiItemEntity>)
        fun showSheetInfo(sheetInfoBean: SheetInfoBean)

    }
}

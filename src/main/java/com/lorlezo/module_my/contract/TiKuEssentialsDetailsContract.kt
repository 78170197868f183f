/*
 * Links an essentials detail view to a presenter that posts point comments with location fields
 * and manages collections, answers and wrong-answer records. The view gets string codes back, plus
 * a position to remove.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.EssentialBean

import java.util.ArrayList

interface TiKuEssentialsDetailsContract {
    interface View : IBaseView {
        fun showCode(code: String)
        fun showAnswerCode(code: String)
        fun addCommentSuccess()
        fun updateDelView(positions:Int)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Takes the comment target ids, the province, city and xian location strings and an
         * img_url, all as non-null Strings.
         */
        fun uploadImg(
            point_id:String,
            comment_id:String,
            to_user_id: String,
            content: String,
            province: String,
            city: String,
            xian: String,
            img_url: String
        )
        fun addExaminationPointComment(
            point_id:String,
            img_url:String,
            content: String,
            province: String,
            city: String,
            xian: String
        )
        /**
         * question_json carries the question as a JSON string, while clearRandTestCollection needs
         * only question_id.
         */
        fun addRandTestCollection(type:String,question_json:String)
        fun clearRandTestCollection(type:String,question_id:String)

        fun clearWrongAnswerRecord(
            essentialBean: EssentialBean,
            position: Int,
            type: Int
        )

        fun addAnswer(answer:String,type:Int)
        fun getEssentialCountList(list:ArrayList<EssentialBean>)

        fun removeExamPointWrongQuestion(question_id: String)
    }
}

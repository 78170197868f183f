/*
 * Declares the contract for a past-year exam screen. The view supplies its parameters as strings.
 * The presenter loads answer info, scores, tips and introductions keyed by year and unit, and
 * hands them back through show, update and dialog methods.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.YearAnswerInfoBean
import com.lorlezo.lib_model.bean.tiku.YearIntroduceData

interface TiKuYearsSubjectModeContract {

    interface View:IBaseView{

        /**
         * Both the parameter and the unit info come from the view as strings, and the presenter
         * reads them on demand.
         */
        fun getParameter():String

        fun getUnitInfo():String

        fun showData(bean: YearAnswerInfoBean)

        fun updateExamScore(result:String)

        fun showIntroduceInfo(info:YearIntroduceData)

        fun toAnswer(position: Int)

        fun showDialog(msg:String,answer_time:String)
    }

    interface Presenter:IPresenter<View>{

        fun updateData()

        fun getQuestionList(year:String,unit:String)

        fun getTip(unit:String)

        fun getYearIntroduceInfo(chapter_id:String,unit:String)

        /**
         * The only presenter method that returns a value. The question list for a year must be
         * available synchronously.
         */
        fun getYearExamQuestionList(year: String):List<QuestionBean>

        fun getExamScore(year:String,unit:String)

        fun clearAnswer(year: String)

    }

}

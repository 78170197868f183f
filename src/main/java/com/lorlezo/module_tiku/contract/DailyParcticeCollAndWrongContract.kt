/*
 * Pairs a presenter and view for a collection-and-wrong daily practice list: the presenter fetches
 * by a type string and delivers one whole ArrayList to setData.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.tiku.DailyParcticeCollAndWrongData
import java.util.ArrayList

interface DailyParcticeCollAndWrongContract {
    interface Presenter : IPresenter<View> {
        fun getCollAndWrongDailyPracticeQuestion(type: String)
    }

    interface View : IView {
        fun setData(
            mList: ArrayList<DailyParcticeCollAndWrongData>
        )
    }
}

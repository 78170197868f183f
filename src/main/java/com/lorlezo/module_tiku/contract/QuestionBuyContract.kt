/*
 * Pairs a question-bank purchase screen: getQuestionShopInfo takes a service_id, and the resulting
 * GoodsDetailData reaches the view through showData.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.GoodsDetailData

interface QuestionBuyContract {
    interface Presenter : IPresenter<View> {
        fun getQuestionShopInfo(service_id: String)
    }

    interface View : IView {
        fun showData(mData: GoodsDetailData)
    }
}

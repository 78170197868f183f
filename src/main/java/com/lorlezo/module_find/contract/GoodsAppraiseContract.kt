/*
 * Declares the goods-appraisal contract: a Presenter typed to the nested View with load, refresh
 * and load-more requests, and a View taking the appraisal list.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData

interface GoodsAppraiseContract {
    interface Presenter : IPresenter<View> {
        /**
         * refreshData and loadMoreData take no arguments, while the View exposes getGoodsId and
         * getAppraiseType.
         */
        fun refreshData()
        fun loadMoreData()
        fun getGoodsAppraise(goods_id: String)
    }
    interface View : IView {
        fun refreshSuccess()
        fun loadMoresuccess()
        fun getGoodsId(): String
        fun getAppraiseType(): String
        fun setData(mList: java.util.ArrayList<GoodsAppraiseNewDataItemData>)
    }

}

/*
 * Pairs a View that receives CircleBean.ListBean lists and refresh or load-more success callbacks
 * with a Presenter offering refresh, load-more and getCollCircleData requests.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.Forum.CircleBean

import java.util.ArrayList

interface MyCircleCollContract {
    interface View : IView {
        fun setData(mList: ArrayList<CircleBean.ListBean>)
        fun refreshSuccess()
        fun loadMoreSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun refreshData()
        fun loadMoreData()
        fun getCollCircleData()
    }
}

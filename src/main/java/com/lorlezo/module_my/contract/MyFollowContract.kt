/*
 * Pairs a View that takes MyFollowData lists plus refresh and load-more success callbacks with a
 * Presenter offering refreshData, loadMoreData and getMyFollow.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.personal.MyFollowData

import java.util.ArrayList

interface MyFollowContract {
    interface View : IView {
        fun setFollowData(followList:ArrayList<MyFollowData>)
        fun refreshSuccess()
        fun loadMoreSuccess()
    }
    interface Presenter : IPresenter<View> {
        fun refreshData()
        fun loadMoreData()
        fun getMyFollow()
    }
}

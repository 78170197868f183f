/*
 * Pairs a View that gets one CircleBeanTab with a Presenter whose getCircleCategory takes the
 * is_cate flag as a String.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab

interface CircleContract {
    interface View : IBaseView {
        fun showData(mCircleBeanTab: CircleBeanTab)
    }

    interface Presenter : IPresenter<View> {
        fun getCircleCategory(is_cate: String)
    }
}

/*
 * Pairs a View for circle listings with a Presenter, bound to that View, that lists circles,
 * deletes them and fetches icons.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CircleBean

import java.util.HashMap

interface CircleItemContract {
    interface View : IBaseView {
        /**
         * Receives the CircleBean wrapped in BaseObjectDto rather than the bare bean.
         */
        fun showData(mCircleBean: BaseObjectDto<CircleBean>)
        fun showDataDelCircle(code: String)
        fun showDataFail(code: String)
        /**
         * Takes a type String alongside the code, matching the type argument of getCircleIcon.
         */
        fun showDataIcon(code: String, type: String)
    }

    interface Presenter : IPresenter<View> {
        fun getCircleList(cate_id: String, keyword: String, is_collect: String, page: Int, pageSize: Int, author_id: String)
        fun delCircle(map: HashMap<String, String>)
        fun getCircleIcon(map: HashMap<String, String>, type: String)
    }
}

/*
 * Pairs a View that shows an ExperienceBean list with a Presenter that fetches experiences
 * filtered by cate_id, keyword and is_collect, paged by page and pageSize.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceBean

import java.util.ArrayList

interface ExperienceItemContract {
    interface View : IBaseView {
        fun showData(list: ArrayList<ExperienceBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getExperienceList(cate_id: String, keyword: String, is_collect: String, page: Int, pageSize: Int, is_iPad: String)
    }
}

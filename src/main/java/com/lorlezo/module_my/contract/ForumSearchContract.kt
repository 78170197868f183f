/*
 * Declares the same getExperienceList request and ExperienceBean list callback as
 * ExperienceItemContract, under a separate contract for the search screen.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceBean

import java.util.ArrayList

interface ForumSearchContract {
    interface View : IBaseView {
        fun showData(list: ArrayList<ExperienceBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getExperienceList(cate_id: String, keyword: String, is_collect: String, page: Int, pageSize: Int, is_iPad: String)
    }
}

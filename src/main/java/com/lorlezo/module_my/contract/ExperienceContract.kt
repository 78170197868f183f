/*
 * Pairs a View that shows DefaultCateBean lists or a whole CategoryBean with a Presenter whose
 * single request, getCategory, loads categories.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CategoryBean

import java.util.ArrayList

interface ExperienceContract {
    interface View : IBaseView {
        fun showData(list: ArrayList<CategoryBean.DefaultCateBean>)
        fun showCateData(categoryBean: CategoryBean)
    }

    interface Presenter : IPresenter<View> {
        fun getCategory()
    }
}

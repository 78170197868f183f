/*
 * Pairs a View that can show a LastPlayBean or hide it with a Presenter, typed to that View, that
 * offers getLastPlay and goToLastPlay requests.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.LastPlayBean

interface CourseHomeContract {
    interface View : IBaseView {
        fun showLastPlay(lastPlayBean: LastPlayBean)
        fun hideLastPlay()
    }
    interface Presenter : IPresenter<View> {
        fun getLastPlay()
        fun goToLastPlay()
    }
}

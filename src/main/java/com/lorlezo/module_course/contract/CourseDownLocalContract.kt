/*
 * Declares an empty presenter and view pair; the Presenter is still bound to this View through
 * IPresenter<View>.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter

interface CourseDownLocalContract {

    interface Presenter : IPresenter<View> {

    }

    interface View : IBaseView {

    }

}

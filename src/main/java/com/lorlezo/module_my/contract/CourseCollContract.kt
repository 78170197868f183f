/*
 * Declares an empty View and an empty Presenter bound to it, with no operations.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

interface CourseCollContract {
    interface View: IView {
    }
    interface Presenter: IPresenter<View> {

    }

}

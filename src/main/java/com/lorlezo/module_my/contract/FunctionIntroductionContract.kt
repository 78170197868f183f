/*
 * Declares an empty View and Presenter pair, with the Presenter bound to this View through
 * IPresenter.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

interface FunctionIntroductionContract {

    interface View : IView

    interface Presenter : IPresenter<View>
}

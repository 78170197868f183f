/*
 * Pairs a memberless view with a presenter bound to it through IPresenter<View>.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

interface CircleCommentContract {

    interface Presenter : IPresenter<View>

    interface View : IView

}

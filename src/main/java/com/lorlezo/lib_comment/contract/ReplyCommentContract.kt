/*
 * Binds an empty presenter and view pair through IPresenter<View> and adds no members of its own.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

class ReplyCommentContract {

    interface Presenter : IPresenter<View>

    interface View : IView

}

/*
 * Binds an empty view to a presenter that adds one call, getExamPointCommentColl, which takes no
 * arguments.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

interface CommentCollContract {
    interface View : IView {

    }

    interface Presenter : IPresenter<View> {
        fun getExamPointCommentColl()
    }
}

/*
 * Implements the reply-comment presenter contract with an empty refresh, holding no state.
 */
package com.lorlezo.lib_comment.presenter

import com.lorlezo.lib_comment.contract.ReplyCommentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter

class ReplyCommentPresent:BasePresenter<ReplyCommentContract.View>(),ReplyCommentContract.Presenter{
    override fun refresh() {
    }

}

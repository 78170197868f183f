/*
 * Presenter for the circle comment screen; it holds no state, and its refresh does nothing.
 */
package com.lorlezo.lib_comment.presenter

import com.lorlezo.lib_comment.contract.CircleCommentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter

class CircleCommentPresenter : BasePresenter<CircleCommentContract.View>(), CircleCommentContract.Presenter {

    override fun refresh() {

    }
}

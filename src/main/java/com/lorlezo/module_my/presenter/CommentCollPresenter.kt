/*
 * Presenter for the comment collection screen; its refresh does nothing yet.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.CommentCollContract

class CommentCollPresenter : BasePresenter<CommentCollContract.View>(), CommentCollContract.Presenter {
    override fun refresh() {

    }

}

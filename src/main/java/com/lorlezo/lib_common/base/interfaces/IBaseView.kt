/*
 * Declares screen callbacks for a loading layout, success, info and error messages, wait dialogs,
 * finishing the activity, and a nullable RxFragment.
 */
package com.lorlezo.lib_common.base.interfaces

import com.trello.rxlifecycle2.components.support.RxFragment

interface IBaseView : IView {
    fun showLoadingLayout()
    fun showSuccess(value: String)
    fun showInfo(value: String)
    fun showError(value: String?)
    fun hideDialog()
    fun showWaitDialog(content: String)
    fun finishActivity()
    fun finishActivityLater()
    fun getRxFragment(): RxFragment?
}

/*
 * Presenter contract: takeView attaches a view, dropView detaches it, plus refresh.
 */
package com.lorlezo.lib_common.base.interfaces

interface IPresenter<in T> {
    fun refresh()
    fun takeView(view: T)
    fun dropView()
}

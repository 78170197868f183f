/*
 * Extends the base view with refresh outcome callbacks carrying a typed result.
 */
package com.lorlezo.lib_common.base.interfaces

interface IBaseRefreshView<M> : IBaseView {
    fun showRefreshSuccess(value: M)
    fun hideRefresh()
    fun showRefreshFail()
}

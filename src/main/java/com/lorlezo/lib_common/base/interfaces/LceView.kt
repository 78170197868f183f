/*
 * List view callbacks for refreshed or appended items, failures, and an index-based change.
 */
package com.lorlezo.lib_common.base.interfaces

interface LceView<M> : IBaseView {
    fun showRefreshList(resultList: List<M?>)
    fun showMoreList(resultList: List<M?>)
    fun showMoreFail()
    fun showChanged(resultList: List<M?>, index: Int)
    fun showRefreshFail()
}

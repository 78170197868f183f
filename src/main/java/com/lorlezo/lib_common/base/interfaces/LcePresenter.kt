/*
 * Adds list refresh and load-more requests to the presenter contract.
 */
package com.lorlezo.lib_common.base.interfaces

interface LcePresenter<in T> : IPresenter<T> {
    fun getRefreshList()
    fun getMoreList()
}

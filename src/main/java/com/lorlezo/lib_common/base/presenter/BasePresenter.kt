/*
 * Keeps the attached view for subclasses; takeView must run before mView is read, or lateinit
 * access throws.
 */
package com.lorlezo.lib_common.base.presenter

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import java.lang.ref.WeakReference

abstract class BasePresenter<V : IView> : IPresenter<V> {
    private var viewRef: WeakReference<V>? = null
    lateinit var mView: V
        protected set

    override fun takeView(view: V) {
        viewRef = WeakReference(view)
        // The weak reference is read back immediately, so get() still holds the passed view here.
        mView = viewRef?.get()!!
    }

    override fun dropView() {
        viewRef?.clear()
    }
}

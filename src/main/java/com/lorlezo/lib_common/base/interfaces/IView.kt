/*
 * Empty marker interface that bounds the view type BasePresenter accepts.
 */
package com.lorlezo.lib_common.base.interfaces

interface IView {
}

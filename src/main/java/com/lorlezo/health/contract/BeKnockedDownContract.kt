/*
 * Declares a view and presenter pair with no members of their own, so they carry only what
 * IBaseView and IPresenter define.
 */
package com.lorlezo.health.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter

/**
 * @Description:    被挤下线的声明类
 */

interface BeKnockedDownContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}

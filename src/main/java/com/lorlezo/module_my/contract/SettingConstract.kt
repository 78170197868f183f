/*
 * Declares empty view and presenter types for a settings screen, adding nothing beyond IView and
 * IPresenter.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

interface SettingConstract {
    interface View: IView {

    }

    interface Presenter: IPresenter<View> {

    }
}

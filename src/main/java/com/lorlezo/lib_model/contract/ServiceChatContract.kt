/*
 * Pairs the service chat view and presenter types; neither adds members beyond IView and
 * IPresenter bound to this View.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

interface ServiceChatContract {
    interface View : IView

    interface Presenter : IPresenter<View>
}

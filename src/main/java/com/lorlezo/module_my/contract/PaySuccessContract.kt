/*
 * A class used only as a namespace for a view that shows a QR image URL and a presenter that
 * fetches it.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

class PaySuccessContract {
    interface View: IView {
        fun showQRCode(imgUrl: String)
    }

    interface Presenter: IPresenter<View> {
        fun getQrCode()
    }
}

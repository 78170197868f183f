/*
 * Ties the home view and its presenter together through IPresenter<View>. The view accepts tab
 * entries, update data with a closable flag and start images, and exposes its Intent. The
 * presenter offers registration, push handling, update checks and image-dialog loading.
 */
package com.lorlezo.health.contract

import android.content.Intent
import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.App.StartImages
import com.lorlezo.lib_model.bean.App.UpdateAppBean
import java.util.ArrayList

interface HomePageContract {
    interface View : IBaseView {
        fun getIntent(): Intent
        fun setTabData(tabData: ArrayList<CustomTabEntity>)
        fun loginHx()

        fun showUpdateApp(updateBean: UpdateAppBean, canClose: Boolean)

        fun showADDialog(startImages: StartImages)
    }

    interface Presenter : IPresenter<View> {
        fun huanxinRegistered()
        /**
         * pushJson is nullable, so every implementation must cope with a missing payload.
         */
        fun handleOpenJPushMessage(pushJson: String?)

        fun getUpdateVersion()
        fun getImageDialog()
    }
}

/*
 * Declares the shop-home child contract: a Presenter typed to the nested View with one
 * parameterless load, and a View showing ShopHomeData or separate banner, training, assemble and
 * one-yuan sections.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.Assembleclass
import com.lorlezo.lib_model.bean.find.Oneyuan
import com.lorlezo.lib_model.bean.find.ShopHomeData
import com.lorlezo.lib_model.bean.find.Trainingclass

/**
 * It is a class rather than an interface, but nested interfaces in Kotlin need no instance of it.
 */
class ShopHomeChildContract {
    interface View : IView {
        fun showShopHomeData(homeData: ShopHomeData)
        fun showBannerData(imgUrl: String, type: String, webUrl: String)
        fun showTrainingData(transtingData: Trainingclass)
        fun showAssembleData(assembleclassData: Assembleclass)
        fun showOneYuanData(oneYuanData: Oneyuan)
    }

    interface Presenter : IPresenter<View> {
        fun getShopHomeData()
    }

}

/*
 * Builds one TiKuHomePageModel on first use, on a MainService from the retrofit instance over an
 * OkhttpEncrypt client.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_model.net.OkhttpEncrypt
import com.lorlezo.lib_model.net.RetrofitDefault
import com.lorlezo.lib_model.service.MainService

object ModelTiKuHomePage {
    /**
     * The renamed getter avoids a JVM signature clash with getTiKuHomePageModel below, which would
     * otherwise have the same name.
     */
    @get:JvmName("tiKuHomePageModelValue")
    val tiKuHomePageModel : TiKuHomePageModel
    init {
        val okhttpDefault = OkhttpEncrypt().okhttpDefault
        val retrofitDefault = RetrofitDefault(okhttpDefault).retrofit.create(MainService::class.java)
        tiKuHomePageModel = TiKuHomePageModel(retrofitDefault)
    }
    fun getTiKuHomePageModel():TiKuHomePageModel{
        return tiKuHomePageModel
    }
}

/*
 * Pairs a circle-post composer view with a presenter that uploads images as one MultipartBody and
 * posts a string map, reporting back through a single code string.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter

import okhttp3.MultipartBody

interface SendCircleDetailsContract {
    interface View : IBaseView {
        fun showData(code: String)
    }

    interface Presenter : IPresenter<View> {
        fun postQuestion(map: java.util.HashMap<String, String>)
        fun getImagesUrl(multipartBody: MultipartBody)
    }
}

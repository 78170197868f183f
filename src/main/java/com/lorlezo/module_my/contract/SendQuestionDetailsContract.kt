/*
 * Mirrors the circle composer contract, but image upload takes a list of MultipartBody.Part
 * instead of one MultipartBody. Results still return as one code string.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter

import okhttp3.MultipartBody

interface SendQuestionDetailsContract {
    interface View : IBaseView {
        fun showData(code: String)
    }

    interface Presenter : IPresenter<View> {
        fun postQuestion(map: java.util.HashMap<String, String>)
        fun getImagesUrl(multipartBody: List<MultipartBody.Part>)
    }
}

/*
 * Pairs a View with a Presenter for submitting goods comments; the View hands over its image list
 * through getUploadImg and hears of success through appraiseSuccess.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

import java.util.ArrayList

interface AppraiseContract {
    interface View : IView {
        fun appraiseSuccess()
        fun getUploadImg(): ArrayList<String>
    }

    interface Presenter : IPresenter<View> {
        fun addGoodsComment(content: String,goods_id: String,order_id: String,star: String,img: String,nickname: String)
        /**
         * Takes every addGoodsComment argument plus a list of image path Strings.
         */
        fun uploadImgs(mList: ArrayList<String>,content: String,goods_id: String,order_id: String,star: String,img: String,nickname: String)
    }
}

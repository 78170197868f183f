/*
 * Pairs a View and a Presenter for posting to circles. The Presenter loads categories, posts
 * String fields and uploads multipart parts; the View takes a BaseObjectDto of CircleBeanTab, a
 * result code String and a url String.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab

import java.util.HashMap

import okhttp3.MultipartBody

interface  CircleSendColumnContract{
    interface View : IBaseView {
        fun showData(mCircleBeanTab: BaseObjectDto<CircleBeanTab>)
        fun showDataResult(code:String)
        fun showDataUrlResult(url:String)
    }
    interface Presenter : IPresenter<View> {
        fun getCircleCategory(is_cate: String)
        fun postCircleQuestion(map:HashMap<String,String>)
        fun addCircle(multipartBody: List<MultipartBody.Part>)
    }


}

/*
 * Binds an experience detail View to a Presenter typed to it that loads an ExperienceInfoBean by
 * experience_id, sends comment, collection and share requests as string HashMaps, and uploads
 * pictures; the View receives string codes and an upload URL.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceInfoBean

import java.util.HashMap

import okhttp3.MultipartBody

interface ExperienceItemDetailsContract {
    interface View : IBaseView {
        fun showExperienceInfo(mExperienceInfoBean: ExperienceInfoBean)
        fun showCommentData(code: String)
        fun showData(code: String)
        fun showDataShare(code: String)
        fun showUploadPics(url: String)
    }

    interface Presenter : IPresenter<View> {
        fun experienceInfo(experience_id: String)
        fun addComment(map: HashMap<String, String>)
        fun experienceCollection(map: HashMap<String, String>)
        fun experienceShare(map: HashMap<String, String>)
        fun uploadPics(multipartBody: List<MultipartBody.Part>)
    }
}

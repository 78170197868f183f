/*
 * Reads a video's details from the view's Intent as JSON. It then shows the video's lecture-note
 * images and a shop card, and keeps the lecture service id so that goToShop can open that goods
 * page. The two changeTutorialNotes overloads apply the same rules to ItemVideoDetailsBean and
 * ItemCollectVideo.
 */
package com.lorlezo.module_my.presenter

import android.content.Intent
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.module_course.contract.VideoTutorialNotesContract

class VideoTutorialNotesPresenter : BasePresenter<VideoTutorialNotesContract.View>(), VideoTutorialNotesContract.Presenter {
    lateinit var mIntent: Intent
    /**
     * Starts empty. Either changeTutorialNotes overload sets it, and goToShop sends it as
     * goods_id.
     */
    var lectureServiceId: String? = ""

    override fun refresh() {
        mIntent = mView.getIntent()
        val gson = Gson()
        // The videoDetails extra is parsed with Gson into an ItemVideoDetailsBean and handed
        // straight to changeTutorialNotes.
        changeTutorialNotes(gson.fromJson<Any>(mIntent.getStringExtra("videoDetails"), object : TypeToken<ItemVideoDetailsBean>() {}.type) as ItemVideoDetailsBean)
    }

    override fun changeTutorialNotes(video: ItemVideoDetailsBean) {
        lectureServiceId = video.lecture_service_id
        mView.showShopCard(video.lecture_service_id.isNotEmpty());
        // Images are shown only when is_lecture is the string "1" and lecture_img is not empty.
        // The string is split on "||", so "a.jpg||b.jpg" gives two images. In every other case an
        // empty list is shown.
        if (video.is_lecture == "1" && !TextUtils.isEmpty(video.lecture_img) && video.lecture_img.isNotEmpty()) {
            mView.showImage(video.lecture_img.split("||"))
        } else
            mView.showImage(arrayListOf());
    }

    override fun goToShop() {
        ARouter.getInstance().build("/find/ShopDetailActivity")
                .withString("goods_id", lectureServiceId)
                .withInt("is_shop", 1)
                .navigation()
    }

    override fun changeTutorialNotes(video: ItemCollectVideo) {
        lectureServiceId = video.lecture_service_id
        mView.showShopCard(video.lecture_service_id!!.isNotEmpty());
        if (video.is_lecture == "1" && !TextUtils.isEmpty(video.lecture_img) && video.lecture_img!!.isNotEmpty()) {
            mView.showImage(video.lecture_img!!.split("||"))
        } else
            mView.showImage(arrayListOf());
    }
}

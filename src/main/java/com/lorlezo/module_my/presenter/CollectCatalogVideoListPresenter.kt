/*
 * Plays videos from a collected-video list and prepares download records for them. refresh() reads
 * three extras from the view's Intent: the selected video, the whole list and the selected index.
 * It then shows them, and the other calls move through that state. playNext() and changePlay()
 * update the shared position and current video before asking the view to switch playback.
 * goToDownVideo() builds a download record from the current video. playNext() and goToDownVideo()
 * read lateinit fields that refresh() sets, so refresh() must run before them.
 */
package com.lorlezo.module_my.presenter

import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.TimeUtil
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.module_course.contract.CollectCatalogVideoListContract

class CollectCatalogVideoListPresenter : BasePresenter<CollectCatalogVideoListContract.View>(), CollectCatalogVideoListContract.Presenter {
    lateinit var mIntent: Intent
    lateinit var oneList: ArrayList<ItemCollectVideo>
    lateinit var videoDetailsBean: ItemCollectVideo
    /**
     * -1 means no index; refresh() replaces it with the "position" extra, which also falls back to
     * -1 when absent.
     */
    var position = -1
    override fun refresh() {
        mIntent = mView!!.getIntent()
        videoDetailsBean = Gson().fromJson(mIntent.getStringExtra("videoDetails"), object : TypeToken<ItemCollectVideo>() {}.type)
        oneList = Gson().fromJson(mIntent.getStringExtra("json"), object : TypeToken<ArrayList<ItemCollectVideo>>() {}.type)
        position = mIntent.getIntExtra("position", -1)
        // The video id must be non-null here, since !! throws otherwise.
        mView!!.showOneVideo(oneList, position, videoDetailsBean.id!!)
    }
    override fun playNext() {
        // Example: with 3 videos at position 1, position becomes 2 and the third video plays; at
        // position 2 the check fails and only the toast is shown.
        val isHasNext = if (position < oneList.size - 1) {
            position++
            videoDetailsBean = oneList[position]
            true
        } else {
            false
        }
        if (isHasNext) {
            mView?.changePlayVideo(videoDetailsBean)
        } else {
            ToastUtils.showShort("已经是最后一个")
        }
    }
    override fun goToDownVideo() {
        val list = arrayListOf<VideoCacheBean>()
        val bean = VideoCacheBean()
        bean.media_id = videoDetailsBean.id!!.toLong()
        bean.parent_chapter_id = videoDetailsBean.cate_id
        // For big_class "1" the chapter is b_cate_id and the second level is category_id; for any
        // other value both move one level down, to category_id and lesson_id.
        bean.chapter_id = if (videoDetailsBean.big_class == "1") {
            videoDetailsBean.b_cate_id
        } else {
            videoDetailsBean.category_id
        }
        bean.second_id = if (videoDetailsBean.big_class == "1") {
            videoDetailsBean.category_id
        } else {
            videoDetailsBean.lesson_id
        }
        bean.parent_chapter_name = videoDetailsBean.cate_name
        bean.chapter_name = videoDetailsBean.category_name
        bean.second_title = videoDetailsBean.lesson_name
        bean.media_name = videoDetailsBean.title
        bean.is_chapter = videoDetailsBean.is_chapter()

        bean.media_url = videoDetailsBean.download_url
        // Each new record starts with progress "0", is_done "0" and download_state "2".
        bean.current_progress = "0"
        bean.is_done = "0"
        bean.download_state = "2"
        bean.img_url = videoDetailsBean.thumb
        bean.down_time = TimeUtil.currentTimeMillis()
        bean.media_total_time = videoDetailsBean.duration
        bean.media_teacher = videoDetailsBean.teacher
        bean.play_num = videoDetailsBean.play_num
        bean.ti_ku_type = TiKuHelper.getTiKuType()
        bean.is_horse = videoDetailsBean.is_horse()
        bean.horse = videoDetailsBean.horse
        bean.course_type = "1"
        // A positive chat id or play type "1" marks the video as a live recording
        bean.is_live = if (!TextUtils.isEmpty(videoDetailsBean.chat_id)){
            // A chat_id that is non-empty but not a number makes parseInt throw here.
            if (Integer.parseInt(videoDetailsBean.chat_id) > 0){
                "1"
            }else{
                if (videoDetailsBean.play_type == "1"){
                    "1"
                }else{
                    "0"
                }
            }
        }else{
            if (videoDetailsBean.play_type == "1"){
                "1"
            }else{
                "0"
            }
        }
        list.add(bean)
        // The view gets a list holding only the current video.
        mView?.showVideoDown(list)
    }
    override fun changePlay(position: Int, item: ItemCollectVideo) {
        // The index is stored as given, so a later playNext() continues from it in oneList.
        this.position = position
        this.videoDetailsBean = item
        mView.changePlayVideo(videoDetailsBean)

    }
}

/*
 * Declares a flat, single-level variant of the catalog contract built on ItemCollectVideo, so
 * changePlay needs only one position and the View has a single list method. The Presenter is bound
 * to this View through IPresenter<View>.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import java.util.ArrayList

interface CollectCatalogVideoListContract {

    interface Presenter : IPresenter<View> {
        fun playNext()
        fun changePlay(position: Int, item: ItemCollectVideo)
        fun goToDownVideo()
    }

    interface View : IBaseView {
        fun getIntent(): Intent
        fun showVideoDown(list: ArrayList<VideoCacheBean>)
        fun showOneVideo(list: ArrayList<ItemCollectVideo>, position: Int, nowMediaId: String)
        fun changePlayVideo(video: ItemCollectVideo)
    }

}

/*
 * Declares the presenter and view pair for a video catalog shown at one, two or three list levels,
 * with the Presenter bound to this View through IPresenter<View>. The View exposes its launching
 * Intent and accepts each level's list along with index positions and the current media id. The
 * Presenter takes play, shop and download requests.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.ItemVideoThreeBean
import com.lorlezo.lib_model.bean.course.ItemVideoTwoBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import java.util.ArrayList

interface CatalogVideoListContract {

    interface Presenter : IPresenter<View> {
        fun playNext()
        fun changePlay(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, item: ItemVideoDetailsBean)
        fun goToShop()
        fun goToDownVideo()
    }

    interface View : IBaseView {
        fun getIntent(): Intent

        fun showVideoDown(list: ArrayList<VideoCacheBean>)
        fun showOneVideo(list: ArrayList<ItemVideoDetailsBean>, position: Int, nowMediaId: String)
        fun showTwoVideo(list: ArrayList<ItemVideoTwoBean>, two: Int, position: Int, nowMediaId: String, playType: String?)
        /**
         * Takes three level indexes where the two-level form takes one level index plus a
         * position. playType is nullable in both forms, so implementations must handle null.
         */
        fun showThreeVideo(list: ArrayList<ItemVideoThreeBean>, one: Int, two: Int, three: Int, nowMediaId: String, playType: String?)

        fun changePlayVideo(video: ItemVideoDetailsBean)
        /**
         * 显示一级列表
         */
        fun initOneRecyclerView(isShowFooter: Boolean)
        /**
         * 显示二级列表
         */
        fun initTwoRecyclerView(isShowFooter: Boolean)
        /**
         * 显示三级列表
         */
        fun initThreeRecyclerView(isShowFooter: Boolean)
    }

}

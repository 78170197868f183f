/*
 * Couples a tutorial notes view with its presenter. Both sides overload the video change for
 * ItemCollectVideo and ItemVideoDetailsBean. The view supplies an Intent and shows images and a
 * shop card.
 */
package com.lorlezo.module_course.contract

import android.content.Intent

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean

interface VideoTutorialNotesContract {
    interface Presenter : IPresenter<View> {
        fun changeTutorialNotes(video: ItemCollectVideo)
        fun changeTutorialNotes(video: ItemVideoDetailsBean)
        fun goToShop()
    }

    interface View : IView {
        fun getIntent(): Intent
        fun showImage(imgUrls: List<String>)
        fun changeVideo(video: ItemCollectVideo)
        fun changeVideo(video: ItemVideoDetailsBean)
        fun showShopCard(showShopCard: Boolean)
    }
}

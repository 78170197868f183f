/*
 * Declares the presenter and view pair for a video chapter list that is either loaded from the
 * network by integer category id or shown from local storage. The View renders one-, two- or
 * three-level lists with a live flag, a nullable play type and a nullable cateId, plus header
 * icons and unlock data. The Presenter handles deletion, selection counts and downloads, and
 * navigates to the audio, shop and live screens.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CateVodUnLock
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.ItemVideoThreeBean
import com.lorlezo.lib_model.bean.course.ItemVideoTwoBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import java.util.ArrayList

interface CourseVideoListContract {

    interface Presenter : IPresenter<View> {
        fun getCateVodList(cate_id: Int)
        fun deleteLocalVideo(list: ArrayList<ItemVideoDetailsBean>)
        fun goToVideoDetails(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, videoDetails: ItemVideoDetailsBean)
        fun checkChange(num: Int)
        fun goToAudio()
        fun goToShop()
        fun showWxTeacher()
        fun goToDownVideo(list: ArrayList<VideoCacheBean>)
        /**
         * Takes a nullable ItemVideoDetailsBean, whereas goToVideoDetails requires a non-null one.
         */
        fun goToLive(videoDetails: ItemVideoDetailsBean?)
        fun addDownDataToDb(list: java.util.ArrayList<ItemVideoDetailsBean>)
        fun getQQGroupNum(): String?
    }

    interface View : IBaseView {
        fun isFromLocal(boolean: Boolean)
        fun getIntent(): Intent
        fun initLocalClick() //播放本地课程
        fun initNetClick() //播放网络课程
        fun showOneVideoData(list: ArrayList<ItemVideoDetailsBean>, isLive: Boolean, playType: String?, cateId: String?)
        fun showTwoVideoData(list: ArrayList<ItemVideoTwoBean>, isLive: Boolean, playType: String?, cateId: String?)
        fun showThreeVideoData(list: ArrayList<ItemVideoThreeBean>, isLive: Boolean, playType: String?, cateId: String?)
        fun showTitle(title: String)
        /**
         * Takes six Strings in title-then-image order for the mp3, qq and wx entries, so the
         * argument order must match exactly.
         */
        fun showHeaderData(mp3IconTitle: String, mp3IconImg: String, qqIconTitle: String, qqIconImg: String, wxIconTitle: String, wxIconImg: String)
        fun showWxTeacher(unlockData: CateVodUnLock)
        fun showUnlockData(unlockData: CateVodUnLock)
        fun showDownSuccess()
        fun closeDialogInUi(content: String)
        fun showCheckSize(text: String)
        fun showNoCheckSize(text: String)
        fun showDeleteSuccess()
        fun showNowNetView()
        fun showLocalTitle(title: String)
        fun dataRefresh()
        fun showOther(isOther: Boolean)
    }

}

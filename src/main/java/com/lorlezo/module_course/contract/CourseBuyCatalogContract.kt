/*
 * Declares the presenter and view pair for the catalog of a purchased course. The View supplies
 * the Intent and renders the title, lecture lists, one-, two- or three-level video lists with a
 * live flag, service details and share targets. The Presenter loads the list by an integer
 * category id, runs sharing and reacts to video clicks and seen-state edits.
 */
package com.lorlezo.module_course.contract

import android.content.Intent
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.ItemVideoThreeBean
import com.lorlezo.lib_model.bean.course.ItemVideoTwoBean
import com.lorlezo.lib_model.util.ShareUtils
import java.util.ArrayList

interface CourseBuyCatalogContract {

    interface Presenter : IPresenter<View> {
        fun getCateVodList(cate_id: Int)
        /**
         * Takes a ShareUtils.SHARE_TYPE value. The View exposes separate shareWX, shareWXCircle
         * and shareQQ methods, each taking a nullable title, content, image and url.
         */
        fun shareWXAndQQ(v: ShareUtils.SHARE_TYPE)
        fun shareSuccess()
        fun onItemVideoClick(videoDetailsBean: ItemVideoDetailsBean)
        fun eidtSeeData(is_see: Boolean)
    }

    interface View : IBaseView {
        fun getIntent(): Intent
        fun showTitle(title: String)
        fun showTopLecture(top: MutableList<String>, type: Int)
        fun showBottomLecture(top: MutableList<String>, type: Int)
        fun showOneVideoData(list: ArrayList<ItemVideoDetailsBean>, isLive: Boolean)
        fun showTwoVideoData(list: ArrayList<ItemVideoTwoBean>, isLive: Boolean, playType: String?)
        fun showThreeVideoData(list: ArrayList<ItemVideoThreeBean>, isLive: Boolean, playType: String?)
        fun showWxService(imgUrl: String?, number: String?, time: String?)
        fun showWxQQShare()
        fun showNowNetView()
        fun showPickUpNewPeople(videoDetailsBean: ItemVideoDetailsBean)
        fun shareWX(title: String?, content: String?, imgUrl: String?, url: String?)
        fun shareWXCircle(title: String?, content: String?, imgUrl: String?, url: String?)
        fun shareQQ(title: String?, content: String?, imgUrl: String?, url: String?)

        fun initRecyclerView(type: Int)

        fun playUnlockedVideo(item: ItemVideoDetailsBean)

        fun refreshData()
    }

}

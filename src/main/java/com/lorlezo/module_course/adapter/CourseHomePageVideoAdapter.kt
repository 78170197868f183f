/*
 * Binds a course card from the string flags of ItemGratisClassBean and leaves every action to four
 * optional listeners set by the caller. Those flags drive the red dot, pin, expiry and live block
 * through setGone, and the live block is filled only when shown. Taps are throttled to one per 300
 * ms. The live button picks its listener from is_on_air at tap time, and the more button hands its
 * own view to the listener along with the item.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.module_course.R
import java.util.concurrent.TimeUnit

/**
 * The user's courses on the course home: cover, title, teacher, lessons watched, a red dot while
 * unseen, and for a course with a live lesson (type "2") that lesson with its reserve or enter
 * button. The more button offers pinning the course.
 */
class CourseHomePageVideoAdapter : BaseQuickAdapter<ItemGratisClassBean, BaseViewHolder>(R.layout.item_course_home_video) {

    private var mHideTopListener: ((ItemGratisClassBean, View) -> Unit)? = null
    private var mMakeClickListener: ((ItemGratisClassBean?) -> Unit)? = null
    private var mLiveClickListener: ((ItemGratisClassBean?) -> Unit)? = null
    private var mItemClickListener: ((ItemGratisClassBean?) -> Unit)? = null

    fun setHideTopListener(listener: (ItemGratisClassBean, View) -> Unit) {
        mHideTopListener = listener
    }

    fun setMakeClickListener(listener: (ItemGratisClassBean?) -> Unit) {
        mMakeClickListener = listener
    }

    fun setLiveClickListener(listener: (ItemGratisClassBean?) -> Unit) {
        mLiveClickListener = listener
    }

    fun setItemClickListener(listener: (ItemGratisClassBean?) -> Unit) {
        mItemClickListener = listener
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: ItemGratisClassBean) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_teacher, item.teacher ?: "")
        helper.setText(R.id.tv_progress, "已学${item.watch_num ?: "0"}/${item.vod_num ?: "0"}节")
        // setGone keeps the view visible when its flag is true and sets it GONE otherwise, so the
        // dot shows exactly when is_red_dot is "0".
        helper.setGone(R.id.tv_red_dot, item.is_red_dot == "0")
        // Shown when is_top() returns "1"; tv_expire below works the same way with is_expire "1".
        helper.setGone(R.id.tv_top, item.is_top() == "1")
        helper.setGone(R.id.tv_expire, item.is_expire == "1")
        Glide.with(mContext).load(item.thumb).into(helper.getView<ImageView>(R.id.iv_thumb))
        // A live block needs both type "2" and a non-empty live_title; a type "2" course with no
        // title shows no block.
        val hasLive = item.type == "2" && !item.live_title.isNullOrEmpty()
        helper.setGone(R.id.ll_live, hasLive)
        if (hasLive) {
            helper.setText(R.id.tv_live_title, item.live_title)
            helper.setText(R.id.tv_live_time, item.live_time ?: "")
            // On air wins over reserved: is_on_air "1" with live_is_make "1" still reads "进入直播".
            helper.setText(R.id.tv_live_action, when {
                item.is_on_air == "1" -> "进入直播"
                item.live_is_make == "1" -> "已预约"
                else -> "预约"
            })
        }
        RxView.clicks(helper.getView(R.id.ll_item)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mItemClickListener?.invoke(item)
        }
        // Bound even when ll_live is gone. is_on_air "1" goes to the live listener, and any other
        // value goes to the reserve listener.
        RxView.clicks(helper.getView(R.id.tv_live_action)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (item.is_on_air == "1") {
                mLiveClickListener?.invoke(item)
            } else {
                mMakeClickListener?.invoke(item)
            }
        }
        // Kept in a local so the same view can be passed to the listener.
        val more = helper.getView<View>(R.id.iv_more)
        RxView.clicks(more).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mHideTopListener?.invoke(item, more)
        }
    }
}

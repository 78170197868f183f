/*
 * Shared row binding for the live lesson lists; each adapter owns one instance and forwards its
 * listener setters to the two fields. The state and button text come from is_on_air ("1" on air,
 * "2" ended, anything else not started) and live_is_make. Listeners are read when a tap arrives,
 * not when the row is bound, so replacing them affects rows already on screen.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.module_course.R
import java.util.concurrent.TimeUnit

/**
 * Binds one live lesson row: date and time, title, course and teacher, and its button: reserve
 * before it starts, enter while on air, replay after it ended.
 */
class CourseLiveRowBinder {

    /**
     * Reserve action, used only while is_on_air is "0", null or empty.
     */
    var makeClickListener: ((ItemCourseLiveDate?) -> Unit)? = null
    var goCourseClickListener: ((ItemCourseLiveDate?) -> Unit)? = null

    @SuppressLint("CheckResult")
    fun bind(helper: BaseViewHolder, item: ItemCourseLiveDate) {
        // Missing parts become empty strings, so a lesson with none of the three shows " -".
        helper.setText(R.id.tv_live_time, "${item.live_date ?: ""} ${item.live_star_time ?: ""}-${item.live_end_time ?: ""}")
        helper.setText(R.id.tv_live_title, item.title)
        // Null course or teacher names are dropped; when both are present they are joined by two
        // spaces.
        helper.setText(R.id.tv_live_course, listOfNotNull(item.cate_name, item.teacher).joinToString("  "))
        helper.setText(R.id.tv_live_state, when (item.is_on_air) {
            "1" -> "直播中"
            "2" -> "已结束"
            else -> "未开始"
        })
        // Order matters: on air and ended are checked before the reservation flag, so a reserved
        // lesson that has started reads "进入直播".
        helper.setText(R.id.tv_live_make, when {
            item.is_on_air == "1" -> "进入直播"
            item.is_on_air == "2" -> "看回放"
            item.live_is_make == "1" -> "已预约"
            else -> "预约"
        })
        RxView.clicks(helper.getView(R.id.tv_live_make)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // A lesson that has not started ("0", null or empty) takes the reserve listener; every
            // other value opens the course.
            if (item.is_on_air == "0" || item.is_on_air.isNullOrEmpty()) {
                makeClickListener?.invoke(item)
            } else {
                goCourseClickListener?.invoke(item)
            }
        }
        // A tap anywhere on the row opens the course, whatever its state.
        RxView.clicks(helper.getView(R.id.ll_live_item)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            goCourseClickListener?.invoke(item)
        }
    }
}

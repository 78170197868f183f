/*
 * Sectioned list whose header rows carry a month string and whose item rows wrap an
 * ItemCourseLiveDate in t. The shared CourseLiveRowBinder binds the item rows. The setters pass
 * listeners to that binder, so both live lists behave the same.
 */
package com.lorlezo.module_course.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemCourseLiveSection
import com.lorlezo.module_course.R

/**
 * Live lessons under month headers ("yyyy-MM").
 */
class CourseLiveListVerticalAdapter : BaseSectionQuickAdapter<ItemCourseLiveSection, BaseViewHolder>(
        R.layout.item_course_live, R.layout.item_course_live_header, null) {

    private val mBinder = CourseLiveRowBinder()

    fun setLiveMakeClickLis(listener: (ItemCourseLiveDate?) -> Unit) {
        mBinder.makeClickListener = listener
    }

    fun setGoCourseClickLis(listener: (ItemCourseLiveDate?) -> Unit) {
        mBinder.goCourseClickListener = listener
    }

    /**
     * A header "X-Y" shows as "X年Y月"; a header with no "-" is shown unchanged.
     */
    override fun convertHead(helper: BaseViewHolder, item: ItemCourseLiveSection) {
        val dates = item.header.split("-")
        helper.setText(R.id.tv_month, if (dates.size >= 2) "${dates[0]}年${dates[1]}月" else item.header)
    }

    override fun convert(helper: BaseViewHolder, item: ItemCourseLiveSection) {
        // Only item rows come here; header rows go to convertHead.
        mBinder.bind(helper, item.t)
    }
}

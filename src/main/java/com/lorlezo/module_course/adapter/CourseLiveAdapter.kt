/*
 * Single-day list that delegates every row to a CourseLiveRowBinder, so its rows look and behave
 * like those in CourseLiveListVerticalAdapter.
 */
package com.lorlezo.module_course.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.module_course.R

/**
 * The live lessons of one day.
 */
class CourseLiveAdapter : BaseQuickAdapter<ItemCourseLiveDate, BaseViewHolder>(R.layout.item_course_live) {

    /**
     * One binder serves all rows. It reads its listeners when a tap arrives, so a listener set
     * later also applies to rows already bound.
     */
    private val mBinder = CourseLiveRowBinder()

    fun setLiveMakeClickLis(listener: (ItemCourseLiveDate?) -> Unit) {
        mBinder.makeClickListener = listener
    }

    fun setGoCourseClickLis(listener: (ItemCourseLiveDate?) -> Unit) {
        mBinder.goCourseClickListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: ItemCourseLiveDate) {
        mBinder.bind(helper, item)
    }
}

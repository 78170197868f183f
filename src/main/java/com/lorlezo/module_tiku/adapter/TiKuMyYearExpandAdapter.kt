/*
 * Lists the years of the notes, one row per YearItemBean, with the year, a formatted note count
 * and a fixed arrow. It reuses the subject-parent row layout.
 */
package com.lorlezo.module_tiku.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.YearItemBean
import com.lorlezo.module_tiku.R

/**
 * The years of the note list, each with how many notes it holds.
 */
class TiKuMyYearExpandAdapter(private val activity: Activity) :
        BaseQuickAdapter<YearItemBean, BaseViewHolder>(R.layout.item_my_notes_subject_parent) {

    override fun convert(helper: BaseViewHolder, item: YearItemBean) {
        helper.setText(R.id.tv_subject_title, item.year)
        helper.setText(R.id.tv_subject_number, activity.getString(R.string.my_notes_number, item.number))
        // Always "›", because year rows open another screen instead of expanding.
        helper.setText(R.id.tv_subject_arrow, "›")
    }
}

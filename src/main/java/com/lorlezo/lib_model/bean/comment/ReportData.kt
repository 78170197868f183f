package com.lorlezo.lib_model.bean.comment

/**
 * The report reasons a user can pick from.
 */
data class ReportData(
        val list: ArrayList<ReportItemBean>
)

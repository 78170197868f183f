package com.lorlezo.lib_model.bean.comment

/**
 * One report reason; tags_name is shown, tags_id is sent with the report.
 */
data class ReportItemBean(
        val tags_id: String,
        val tags_name: String = ""
)

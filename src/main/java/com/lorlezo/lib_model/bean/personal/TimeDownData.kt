package com.lorlezo.lib_model.bean.personal

/**
 * ctime is the exam time the home page counts down to.
 */
data class TimeDownData(
        val ctime: String
)

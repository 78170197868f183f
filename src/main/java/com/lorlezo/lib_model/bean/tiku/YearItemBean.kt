package com.lorlezo.lib_model.bean.tiku

/**
 * A year folder of the note list: the year and how many notes it holds.
 */
data class YearItemBean(
        var year: String = "",
        var number: Int = 0
)

package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * The unlock state of a past-paper year, in the form ChapterUnLockData gives it for chapters.
 */
data class YearUnLockData(
    var chapter_id: String,
    var is_unlock: String,
    var service_id: String,
    var unlock_num: String
) : Serializable

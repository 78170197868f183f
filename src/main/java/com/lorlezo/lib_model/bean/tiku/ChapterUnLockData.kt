/*
 * Serializable record of one chapter's unlock state; every field, counts included, is a String.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class ChapterUnLockData(
    var chapter_id: String,
    var is_unlock: String,
    var service_id: String,
    var unlock_num: String
) : Serializable

/*
 * Declares a data holder whose ten properties are all mutable, non-null Strings, with no logic or
 * conversion.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * Being a data class, equality, hashCode, toString and copy cover all ten properties.
 */
data class TestPointChapterData (
    var cate_id: String,
    var chapter_id: String,
    var is_unlock: String,
    var ready_num: String,
    var service_id: String,
    var title: String,
    var total_num: String,
    var type: String,
    var right_num: String,
    var is_top: String
)

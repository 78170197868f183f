/*
 * Holds one test-point entry and its nested chapters; counts and flags such as total_num and
 * is_unlock are strings, so arithmetic needs parsing first.
 */
package com.lorlezo.lib_model.bean.tiku

data class HomeTestPointData(
        var chapter_id: String,
        var chapter_list: MutableList<TestPointChapterData>,
        var id: String,
        var is_unlock: String,
        var layer: String,
        var ready_num: String,
        var service_id: String,
        var sort: String,
        var title: String,
        var total_num: String,
        var right_num: String,
        var is_top: String
)

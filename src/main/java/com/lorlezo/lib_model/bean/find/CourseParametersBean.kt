package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * One row of a course's parameter table.
 */
data class CourseParametersBean(
    val content: String,
    val title: String
) : Serializable

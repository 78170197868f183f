/*
 * Mutable record of one answer, its question id and its correctness flag, implementing
 * Serializable.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class TempExamBean(
    var answer: String, var question_id: String,
    var is_right: String
) : Serializable

/*
 * Wraps one page of exam-point comments in its list field.
 */
package com.lorlezo.lib_model.bean.comment

data class ExaminationPointCommentData(
        val list: ArrayList<ExaminationPoinCommentItemBean>
)

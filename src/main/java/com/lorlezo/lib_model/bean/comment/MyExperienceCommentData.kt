/*
 * Wraps one page of my experience comments in its list field.
 */
package com.lorlezo.lib_model.bean.comment

data class MyExperienceCommentData(
        val list: ArrayList<MyExperienceCommentItemData>
)

/*
 * Holds a single mutable is_follow value typed as String rather than Boolean.
 */
package com.lorlezo.lib_model.bean.personal

data class IsFollowData
(
        var is_follow: String
)

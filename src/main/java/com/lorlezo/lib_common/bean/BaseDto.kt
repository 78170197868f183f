/*
 * Open base for server responses carrying a code and a message.
 */
package com.lorlezo.lib_common.bean

open class BaseDto(
        var code: String,
        var message: String
)

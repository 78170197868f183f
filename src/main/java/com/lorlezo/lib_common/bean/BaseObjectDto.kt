package com.lorlezo.lib_common.bean

/**
 * data is nullable, so it may be absent even when code is present.
 */
open class BaseObjectDto<T>(
        var code: String,
        var data: T?,
        var message: String,
        var server_time: String
)

/*
 * Holds a response's code, message, server time and an EditUserData payload.
 */
package com.lorlezo.lib_model.bean.login

data class EditUserBean(
        val code: String,
        val data: EditUserData,
        val message: String,
        val server_time: String)

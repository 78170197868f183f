package com.lorlezo.lib_model.bean.personal

/**
 * value is the teacher's QR code image URL.
 */
data class TeacherQRCodeData(
        val value: String
)

package com.lorlezo.lib_common.utils

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.devio.takephoto.model.TImage

object MultipartBodyPartUtils {

    /**
     * One "img" part per picked image, using the compressed file when there is one.
     */
    @JvmStatic
    fun filesToMultipartBody(images: List<TImage>): List<MultipartBody.Part> {
        val parts = ArrayList<MultipartBody.Part>()
        for (image in images) {
            val path = if (image.compressPath.isNullOrEmpty()) image.originalPath else image.compressPath
            val file = File(path)
            val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            parts.add(MultipartBody.Part.createFormData("img", file.name, requestBody))
        }
        return parts
    }
}

package com.lorlezo.lib_model.util

import android.app.Activity
import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * Saves a picture (a video snapshot) to the phone's album.
 */
object DonwloadSaveImg {

    /**
     * Writes the bitmap as a JPEG on a worker thread and tells the user the result on the main
     * thread. A null bitmap only reports the failure.
     */
    fun donwloadImg(activity: Activity, bitmap: Bitmap?) {
        if (bitmap == null) {
            ToastUtils.showShort("图片保存失败")
            return
        }
        Thread {
            val file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)
            activity.runOnUiThread {
                ToastUtils.showShort(if (file != null) "图片已保存到相册" else "图片保存失败")
            }
        }.start()
    }
}

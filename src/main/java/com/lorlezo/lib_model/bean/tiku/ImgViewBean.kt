/*
 * Gives the image preview library an image url and screen bounds, which stay null until setBounds
 * is called.
 */
package com.lorlezo.lib_model.bean.tiku

import android.graphics.Rect
import com.previewlibrary.enitity.IThumbViewInfo

class ImgViewBean(private val url: String?) : IThumbViewInfo {

    private var bounds: Rect? = null

    override fun getUrl(): String? = url

    override fun getBounds(): Rect? = bounds

    fun setBounds(bounds: Rect?) {
        this.bounds = bounds
    }
}

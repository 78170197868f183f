/*
 * Banner image loader backed by Glide: each call loads the path into the view using one options
 * object that is built per loader and reused, then dims the view to half opacity in night mode.
 */
package com.lorlezo.lib_common.help

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_common.R
import com.lorlezo.lib_common.utils.NightModeUtil
import com.youth.banner.loader.ImageLoader

class BannerImageLoader : ImageLoader() {
    private val option = RequestOptions()
            .placeholder(R.drawable.banner_tiku_home_placeholder_)
            .error(R.drawable.banner_tiku_home_placeholder_)
            .fitCenter()
    /**
     * A null context or imageView makes the !! operators throw NullPointerException; after
     * into(imageView!!) the view is smart-cast non-null for the alpha lines.
     */
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        imageView?.scaleType = ImageView.ScaleType.FIT_XY
        Glide.with(context!!)
                .load(path)
                .apply(option)
                .into(imageView!!)
        if (NightModeUtil.isNightMode()) {
            imageView.alpha = 0.5f
        } else {
            imageView.alpha = 1f
        }
    }

}

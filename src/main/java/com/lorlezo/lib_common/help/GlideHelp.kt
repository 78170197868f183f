/*
 * Factory of Glide RequestOptions presets; each function builds a new RequestOptions per call, so
 * a caller can chain more settings without affecting other callers. The presets differ in
 * placeholder and error drawable, priority, scaling transform and caching.
 */
package com.lorlezo.lib_common.help

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.lorlezo.lib_common.R

object GlideHelp {
    fun answerOptions(): RequestOptions {
        val options = RequestOptions()
                .placeholder(R.drawable.question_img_default)
                .error(R.drawable.question_img_default)
                .fitCenter()
                .centerCrop()
        return options
    }

    /**
     * HIGH priority asks Glide to start this load ahead of normal-priority requests queued at the
     * same time.
     */
    fun defaultOptions(): RequestOptions {
        val options = RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH)
                .centerCrop()


        return options
    }

    fun defaultAuidoPlayOptions(): RequestOptions {
        val options = RequestOptions()
                .placeholder(R.drawable.icon_audio_pic_details)
                .error(R.drawable.icon_audio_pic_details)
                .priority(Priority.HIGH)
                .centerCrop()
        return options
    }

    /**
     * The splash drawable shows while loading and stays if the load fails.
     */
    fun welcomeOptions(): RequestOptions {
        val options = RequestOptions()
                .placeholder(R.drawable.splash_details)
                .error(R.drawable.splash_details)
                .priority(Priority.HIGH)
                .centerCrop()
        return options
    }

    /**
     * No transform is set, so when loading into an ImageView Glide picks scaling from the view's
     * scaleType.
     */
    fun videoOptions(): RequestOptions {
        val options = RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH)
        return options
    }

    fun fitCenterOptions(): RequestOptions {
        val options = RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH)
                .fitCenter()
        return options
    }

    /**
     * Same as fitCenterOptions but with no placeholder or error drawable set.
     */
    fun fitCenterOptionsWithoutPlace(): RequestOptions {
        val options = RequestOptions()
                .priority(Priority.HIGH)
                .fitCenter()
        return options
    }

    /**
     * Skips only the memory cache; the disk cache strategy stays at Glide's default, so a
     * disk-cached copy can still be served.
     */
    fun noCache(): RequestOptions {
        val options = RequestOptions()
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .fitCenter()
        return options
    }

    /**
     * Bypasses both caches: DiskCacheStrategy.NONE neither reads nor writes disk and
     * skipMemoryCache avoids memory, so each load goes to the source.
     */
    fun defaultNoCacheOptions(): RequestOptions {
        val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH)
        return options
    }


    /**
     * RoundedCorners(15) uses a 15-pixel radius on the decoded bitmap, not dp; bitmapTransform
     * makes it the only transform.
     */
    fun roundedCornersOptions(): RequestOptions {
        val options = RequestOptions.bitmapTransform(RoundedCorners(15))
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH)
        return options
    }

    /**
     * The signature is the current time, so options built at different milliseconds give different
     * cache keys and never reuse an image cached under an earlier signature.
     */
    fun splashOptions(): RequestOptions {
        val options = RequestOptions()
                .signature(ObjectKey(System.currentTimeMillis()))
        return options
    }

    /**
     * Uses the app logo mipmap rather than a drawable for placeholder and error.
     */
    fun appLabelOptions(): RequestOptions {
        val options = RequestOptions()
                .placeholder(R.mipmap.ic_xi_yi_logo)
                .error(R.mipmap.ic_xi_yi_logo)
                .centerCrop()
        return options
    }
}

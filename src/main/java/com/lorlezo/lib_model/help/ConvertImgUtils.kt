/*
 * Turns image URLs into ImgViewBean items for an image viewer, skipping blank entries. Each bean's
 * bounds are the on-screen visible rectangle of the single view passed in. Two variants rewrite
 * each path to its "_b" form through getBigPic, and toImgListWithoutBigImg keeps the path
 * unchanged.
 */
package com.lorlezo.lib_model.help

import android.graphics.Rect
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.bean.tiku.ImgViewBean

object ConvertImgUtils {
    fun toImgList(view: View, list: List<String>): List<ImgViewBean> {
        val imgList = mutableListOf<ImgViewBean>()
        list.forEachIndexed { index, s ->
            if (!StringUtils.isTrimEmpty(s)) {
                val bean = ImgViewBean(getBigPic(s))
                val rect = Rect()
                // The same view is measured for every entry, so all beans in one list share
                // identical bounds.
                view.getGlobalVisibleRect(rect)
                bean.setBounds(rect)
                imgList.add(bean)
            }
        }
        return imgList
    }

    fun toImgListWithoutBigImg(view: View, list: List<String>): List<ImgViewBean> {
        val imgList = mutableListOf<ImgViewBean>()
        list.forEachIndexed { index, s ->
            if (!StringUtils.isTrimEmpty(s)) {
                val bean = ImgViewBean(s)
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                bean.setBounds(rect)
                imgList.add(bean)
            }
        }
        return imgList
    }

    fun toImgList(view: View, imgUrl: String): List<ImgViewBean> {
        val imgList = mutableListOf<ImgViewBean>()
        if (!StringUtils.isTrimEmpty(imgUrl)) {
            val bean = ImgViewBean(getBigPic(imgUrl))
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            bean.setBounds(rect)
            imgList.add(bean)
        }
        return imgList
    }

    // Inserts "_b" before the file extension; on failure the original path is returned.
    private fun getBigPic(img: String): String {
        var pic = img
        try {
            if (!StringUtils.isTrimEmpty(pic)) {
                // For example, "img/a.jpg" becomes "img/a_b.jpg"; with no dot, lastIndexOf gives
                // -1 and substring throws; a dot only in a directory name, as in "x.y/a", gives
                // "x_b.y/a".
                val se = pic.substring(0, pic.lastIndexOf("."))
                val ex = pic.substring(pic.lastIndexOf("."), pic.length)
                val bigPic = se + "_b" + ex
                pic = bigPic
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pic
    }
}

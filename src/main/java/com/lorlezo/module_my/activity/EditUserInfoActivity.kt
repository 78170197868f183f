/*
 * Hosts EditUserInfoFragment and gets a new user icon through the TakePhoto library, from either
 * the camera or the gallery, cropped to a square. getTakePhoto creates the TakePhoto object lazily
 * and wraps it with TakePhotoInvocationHandler, so its calls pass through invoke for a permission
 * check first. Creation, activity results and state saving are forwarded to it. On success,
 * takeSuccess passes the chosen file path to the fragment through setUserIcon.
 */
package com.lorlezo.module_my.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.Fragment
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.LogUtils
import com.jaeger.library.StatusBarUtil
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.model.CropOptions
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.model.TResult
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.EditUserInfoFragment

import java.io.File

@Route(path = "/my/EditUserInfoActivity")
class EditUserInfoActivity() : BaseFragmentActivity(), TakePhoto.TakeResultListener, InvokeListener {
    override fun takeFail(result: TResult?, msg: String?) {

    }

    override fun takeCancel() {

    }

    var IMAGE_FILE_NAME_TEMP = "user_icon.jpg"
    /**
     * Both camera capture and gallery pick crop into this one file at the external storage root,
     * so each new pick overwrites the previous one.
     */
    private val cropFile = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP)
    private val imageCropUri = Uri.fromFile(cropFile)
    private var photoPath = ""
    private val fragment = EditUserInfoFragment()

    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Forwarded before super.onCreate so that the library restores its saved state first.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("编辑资料")
    }

    override fun takeSuccess(result: TResult?) {
        val originalPath = result?.image?.originalPath
        val compressPath = result?.image?.compressPath
        LogUtils.d("------originalPath path ----" + originalPath)
        LogUtils.d("------compressPath path ----" + compressPath)
        if (!TextUtils.isEmpty(originalPath)) {
            // Uses the compressed file when its path is non-empty and the original otherwise; for
            // example, originalPath "/a.jpg" with an empty compressPath gives "/a.jpg". If
            // originalPath is empty, nothing changes.
            photoPath = if (TextUtils.isEmpty(compressPath)) originalPath!! else compressPath!!
            fragment.setUserIcon(photoPath)
        }
    }

    private var takePhoto: TakePhoto? = null
    private var invokeParam: InvokeParam? = null

    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        LogUtils.d("------path-->" + cropFile.absolutePath)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val method = invokeParam?.method
        // A null invokeParam makes method!! throw a NullPointerException.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), method!!)
        // Only a WAIT result is stored, so that onRequestPermissionsResult can pass it back to
        // PermissionManager.handlePermissionsResult once the user answers the prompt.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this)
    }

    fun takePhoto() {
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions())
    }

    fun getImgFromGallery() {
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, getCropOptions())
    }

    private fun getCropOptions(): CropOptions {
        // Square 1:1 crop with a 600 by 600 pixel output, using TakePhoto's own cropping instead
        // of an external app.
        return CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(600).setOutputY(600).setWithOwnCrop(true).create()
    }

}

/*
 * Hosts four comment pages in a tabbed ViewPager and runs TakePhoto image picking for them, either
 * camera capture or gallery selection. Both are cropped to a 600x600 square and written to one
 * shared file. Before a pick starts, fragment_tag must be set, by takePhoto's argument or by
 * getImgFromGallery from the current page. The TakePhoto callbacks then use that tag to send the
 * resulting path, or an empty path on cancel or failure, to that page's selectImgResult. onCreate,
 * onSaveInstanceState, onActivityResult and onRequestPermissionsResult each forward to the same
 * lazily built TakePhoto instance, so its state and pending requests survive.
 */
package com.lorlezo.lib_comment.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.text.TextUtils

import com.blankj.utilcode.util.LogUtils
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.model.CropOptions
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.model.TResult
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.lib_model.util.UserUtils
import kotlinx.android.synthetic.main.fragment_personal_my_comment.*

import java.io.File

/**
 * des:我自己的评论
 */
class MyCommentFragment : BaseFragment(), TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Held only while a permission request is pending (WAIT), so onRequestPermissionsResult can
     * resume the original TakePhoto call.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    private var whereFrom = 0
    /**
     * Titles are matched to pages by index, so this order must stay in step with the order pages
     * are added to mFragments in initView.
     */
    private var titleList = arrayOf("历年真题", "章节模拟", "必背考点", "每日一练")
    private var mFragments = ArrayList<Fragment>()

    var IMAGE_FILE_NAME_TEMP = "add_comment_img.jpg"
    /**
     * Every pick, camera or gallery, uses this same crop target in the external storage root.
     */
    private var cropFile = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP)
    private var imageCropUri = Uri.fromFile(cropFile)
    private var photoPath = ""
    /**
     * Only the three tag strings matched in takeCancel and takeSuccess route a result; the initial
     * empty value or any other string means results reach no page.
     */
    private var fragment_tag = ""
    private var operationFragment = MyOperationCommentFragment()
    /**
     * Same class as operationFragment; the two are told apart by their "is_year" argument ("1"
     * here, "0" there) and by their pager index.
     */
    private var yearCommentFragment = MyOperationCommentFragment()
    private var examPointFragment = MyExaminationPointCommentFragment()
    private var dailyPracticeCommentFragment = MyDailyPracticeCommentFragment()

    override fun initLayoutId(): Int {
        return R.layout.fragment_personal_my_comment
    }

    override fun initView() {
        whereFrom = mActivity.intent.getIntExtra("where_from", 0)
        // Resulting pager order is year page 0, chapter page 1, exam-point page 2, daily-practice
        // page 3.
        var bundle = Bundle()
        bundle.putString("comment_type", "0")
        bundle.putString("user_id", UserUtils.getUserID())
        bundle.putString("is_year", "1")
        bundle.putBoolean("is_from_user_home", false)
        yearCommentFragment.arguments = bundle
        mFragments.add(yearCommentFragment)
        bundle = Bundle()
        bundle.putString("comment_type", "0")
        bundle.putString("user_id", UserUtils.getUserID())
        bundle.putString("is_year", "0")
        bundle.putBoolean("is_from_user_home", false)
        operationFragment.arguments = bundle
        mFragments.add(operationFragment)
        bundle = Bundle()
        bundle.putString("comment_type", "0")
        bundle.putString("user_id", UserUtils.getUserID())
        bundle.putBoolean("is_from_user_home", false)
        examPointFragment.arguments = bundle
        mFragments.add(examPointFragment)
        bundle = Bundle()
        bundle.putString("from", "0")
        bundle.putString("user_id", UserUtils.getUserID())
        bundle.putBoolean("is_from_user_home", false)
        dailyPracticeCommentFragment.arguments = bundle
        mFragments.add(dailyPracticeCommentFragment)
        personal_my_comment_viewpager.adapter = MyPagerAdapter(childFragmentManager)
        // Keeps all four pages created, so the fragment references used for routing image results
        // stay attached.
        personal_my_comment_viewpager.offscreenPageLimit = titleList.size
        personal_my_comment_tab.setViewPager(personal_my_comment_viewpager, titleList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super so TakePhoto restores its own saved state first.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            // The invocation-handler proxy routes TakePhoto calls through invoke() for a
            // permission check before they reach TakePhotoImpl.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    override fun takeCancel() {
        // An empty path tells the requesting page that picking was cancelled. The
        // "MyOperationCommentFragment" tag routes to whichever of the year or chapter pages is
        // currently shown.
        when (fragment_tag) {
            "MyExaminationPointCommentFragment" -> {
                examPointFragment.selectImgResult("")
            }
            "MyOperationCommentFragment" -> {
                operationPageForCurrentItem().selectImgResult("")
            }
            "MyDailyPracticeCommentFragment" -> {
                dailyPracticeCommentFragment.selectImgResult("")
            }
        }
    }

    override fun takeFail(result: TResult?, msg: String?) {
        // A failure is reported to the page exactly like a cancel, as an empty path.
        takeCancel()
    }

    private fun operationPageForCurrentItem(): MyOperationCommentFragment {
        // Only the year page's index (0) picks yearCommentFragment; any other index, e.g. 1, gives
        // operationFragment.
        return if (personal_my_comment_viewpager.currentItem == mFragments.indexOf(yearCommentFragment)) yearCommentFragment else operationFragment
    }

    override fun takeSuccess(result: TResult?) {
        // The compressed path is preferred and the original is the fallback: with compressPath
        // null and originalPath "/a.jpg", the page receives "/a.jpg". If originalPath is empty, no
        // page is told anything.
        val originalPath = result?.image?.originalPath
        var compressPath = result?.image?.compressPath
        if (!TextUtils.isEmpty(originalPath)) {
            if (TextUtils.isEmpty(compressPath)) {
                compressPath = originalPath
            }
            photoPath = compressPath!!
            when (fragment_tag) {
                "MyExaminationPointCommentFragment" -> {
                    examPointFragment.selectImgResult(photoPath)
                }
                "MyOperationCommentFragment" -> {
                    operationPageForCurrentItem().selectImgResult(photoPath)
                }
                "MyDailyPracticeCommentFragment" -> {
                    dailyPracticeCommentFragment.selectImgResult(photoPath)
                }
            }
        }
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam?.method!!)
        if (PermissionManager.TPermissionType.WAIT == type) {
            // WAIT means permissions were just requested; other types are returned without keeping
            // the param.
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets TakePhoto handle the camera, gallery or crop result, which ends in takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        LogUtils.d("------path-->" + cropFile.absolutePath)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Camera capture takes its routing tag from the caller, unlike the gallery path, which derives
     * it from the current page.
     */
    fun takePhoto(fragment_tag: String) {
        this.fragment_tag = fragment_tag
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions())
    }

    /**
     * Sets fragment_tag from the page currently shown, so the result goes to that page.
     */
    fun getImgFromGallery() {
        // E.g. current item 2 gives the exam-point tag and 3 the daily-practice tag; 0 and 1 both
        // fall to the operation tag, resolved later by operationPageForCurrentItem.
        fragment_tag = when (personal_my_comment_viewpager.currentItem) {
            mFragments.indexOf(examPointFragment) -> "MyExaminationPointCommentFragment"
            mFragments.indexOf(dailyPracticeCommentFragment) -> "MyDailyPracticeCommentFragment"
            else -> "MyOperationCommentFragment"
        }
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, getCropOptions())
    }

    private fun getCropOptions(): CropOptions {
        val builder = CropOptions.Builder()
        // 1:1 aspect ratio, output 600x600 pixels, using TakePhoto's own crop screen.
        builder.setAspectX(1).setAspectY(1)
        builder.setOutputX(600).setOutputY(600)
        builder.setWithOwnCrop(true)
        return builder.create()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the stored invokeParam so a call paused at WAIT can continue once the user
        // answers.
        PermissionManager.handlePermissionsResult(mActivity, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this)
    }

    /**
     * Pager positions map straight onto mFragments and titleList indices.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }
}

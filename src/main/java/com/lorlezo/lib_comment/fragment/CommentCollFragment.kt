/*
 * Hosts four child comment lists behind a CommonTabLayout and also acts as the TakePhoto host that
 * captures or picks a cropped image for whichever child asked for it. initView adds all four
 * children to one container, builds the tabs and shows tab 0. After that, each tab selection runs
 * switchFragment, which shows one child and hides the other three, and currentPosition records the
 * visible tab. A child calls takePhoto or getImgFromGallery, which record fragment_tag; the
 * TakePhoto callbacks use that tag together with currentPosition to return a path, or an empty
 * string, to one child. Permission checks pass through invoke and onRequestPermissionsResult,
 * which share invokeParam.
 */
package com.lorlezo.lib_comment.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.Fragment
import android.text.TextUtils

import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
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
import com.lorlezo.lib_model.bean.App.TabEntity
import com.lorlezo.lib_model.util.UserUtils

import java.io.File

class CommentCollFragment : BaseFragment(), TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Holds the call that was waiting for a permission between invoke() and
     * onRequestPermissionsResult.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    /**
     * Filled in initView in the order year, chapter, exam point, daily practice, which matches the
     * tab order.
     */
    private var mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Serves tab 1; yearFragment below is the same class and serves tab 0, and only the is_year
     * argument separates them.
     */
    private var fragment: MyOperationCommentFragment = MyOperationCommentFragment()
    private var yearFragment: MyOperationCommentFragment = MyOperationCommentFragment()
    private var examFragment: MyExaminationPointCommentFragment =
            MyExaminationPointCommentFragment()
    private var dailyPracticeCommentFragment: MyDailyPracticeCommentFragment =
            MyDailyPracticeCommentFragment()
    private var isFromTiku = false

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_comment_coll_child
    }

    override fun initView() {
        arguments?.run {
            // A missing argument leaves isFromTiku false.
            isFromTiku = this.getBoolean("isFromTiku")
        }
        val transaction = childFragmentManager.beginTransaction()
        val yearBundle = Bundle()
        // Both operation-comment children get comment_type "1" and the current user id; is_year
        // "1" here and "0" for fragment decides which one lists past papers.
        yearBundle.putString("comment_type", "1")
        yearBundle.putString("user_id", UserUtils.getUserID())
        yearBundle.putString("is_year", "1")
        yearBundle.putBoolean("is_from_user_home", false)
        yearFragment.arguments = yearBundle
        mFragments.add(yearFragment)
        val bundle = Bundle()
        bundle.putString("comment_type", "1")
        bundle.putString("user_id", UserUtils.getUserID())
        bundle.putString("is_year", "0")
        bundle.putBoolean("is_from_user_home", false)
        fragment.arguments = bundle
        mFragments.add(fragment)

        val examBundle = Bundle()
        examBundle.putString("comment_type", "1")
        examBundle.putString("user_id", UserUtils.getUserID())
        examBundle.putBoolean("is_from_user_home", false)
        examFragment.arguments = examBundle
        mFragments.add(examFragment)

        val dailyBundle = Bundle()
        // This child takes a "from" key where the others take comment_type.
        dailyBundle.putString("from", "1")
        dailyBundle.putString("user_id", UserUtils.getUserID())
        dailyBundle.putBoolean("is_from_user_home", false)
        dailyPracticeCommentFragment.arguments = dailyBundle
        mFragments.add(dailyPracticeCommentFragment)

        // All four children are added to the same container, so all of them would be visible until
        // switchFragment(0) hides all but yearFragment.
        transaction.add(R.id.comment_content_layout, fragment)
        transaction.add(R.id.comment_content_layout, yearFragment)
        transaction.add(R.id.comment_content_layout, examFragment)
        transaction.add(R.id.comment_content_layout, dailyPracticeCommentFragment)
        mTabEntities.add(
                TabEntity(
                        "历年真题",
                        R.drawable.blue_btn_clickable_radius_6_bg,
                        R.drawable.blue_btn_unclicked_radius_6_bg
                )
        )
        mTabEntities.add(
                TabEntity(
                        "章节模拟",
                        R.drawable.blue_btn_clickable_radius_6_bg,
                        R.drawable.blue_btn_unclicked_radius_6_bg
                )
        )
        mTabEntities.add(
                TabEntity(
                        "必背考点",
                        R.drawable.blue_btn_clickable_radius_6_bg,
                        R.drawable.blue_btn_unclicked_radius_6_bg
                )
        )
        mTabEntities.add(
                TabEntity(
                        "每日一练",
                        R.drawable.blue_btn_clickable_radius_6_bg,
                        R.drawable.blue_btn_unclicked_radius_6_bg
                )
        )
        //一定要提交不然fragment不展示
        transaction.commit()
        view!!.findViewById<CommonTabLayout>(R.id.my_comment_coll_child_tab)
                .setTabData(mTabEntities)
        view!!.findViewById<CommonTabLayout>(R.id.my_comment_coll_child_tab)
                .setOnTabSelectListener(object : OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                        // Reselecting the current tab returns early, so no extra transaction is
                        // made; currentPosition is updated before switching because the image
                        // callbacks read it too.
                        if (position == currentPosition) {
                            return
                        } else {
                            currentPosition = position
                            switchFragment(currentPosition) //进行切换
                        }
                    }

                    override fun onTabReselect(position: Int) {
                    }
                })
        // Runs after the add transaction is committed, so the hide and show steps are queued
        // behind the adds.
        switchFragment(0)
    }

    /**
     * Starts at 0 to match the switchFragment(0) call in initView and the first tab.
     */
    private var currentPosition: Int = 0
    /**
     * Whatever isFromTiku holds, position 0 shows yearFragment, 1 shows fragment, 2 shows
     * examFragment and 3 shows dailyPracticeCommentFragment, hiding the rest. Any other position
     * commits an empty transaction.
     */
    private fun switchFragment(position: Int) {
        val beginTransaction = childFragmentManager.beginTransaction()
        if (isFromTiku) {
            // 切换展示或隐藏，即改变内容区域的方法。
            when (position) {
                0 -> {
                    beginTransaction.show(yearFragment)
                        .hide(examFragment)
                        .hide(dailyPracticeCommentFragment)
                        .hide(fragment)
                }
                1 -> {
                    beginTransaction.hide(yearFragment)
                        .hide(examFragment)
                        .hide(dailyPracticeCommentFragment)
                        .show(fragment)
                }
                2 -> {
                    beginTransaction
                        .hide(fragment)
                        .show(examFragment)
                        .hide(dailyPracticeCommentFragment)
                        .hide(yearFragment)
                }
                3 -> {
                    beginTransaction.hide(fragment)
                        .hide(examFragment)
                        .show(dailyPracticeCommentFragment)
                        .hide(yearFragment)
                }
            }
        } else {
            // 切换展示或隐藏，即改变内容区域的方法。
            when (position) {
                0 -> {
                    beginTransaction.show(yearFragment)
                        .hide(examFragment)
                        .hide(dailyPracticeCommentFragment)
                        .hide(fragment)
                }
                1 -> {
                    beginTransaction.hide(yearFragment)
                        .hide(examFragment)
                        .hide(dailyPracticeCommentFragment)
                        .show(fragment)
                }
                2 -> {
                    beginTransaction
                        .hide(fragment)
                        .show(examFragment)
                        .hide(dailyPracticeCommentFragment)
                        .hide(yearFragment)
                }
                3 -> {
                    beginTransaction.hide(fragment)
                        .hide(examFragment)
                        .show(dailyPracticeCommentFragment)
                        .hide(yearFragment)
                }
            }
        }

        //一定要提交不然fragment不展示
        beginTransaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto restores its saved state before the base class onCreate runs.
        getTakePhoto().onCreate(savedInstanceState) //别忘记调空父类
        super.onCreate(savedInstanceState)
    }

    /**
     * Created lazily: TakePhotoImpl is bound through TakePhotoInvocationHandler with this fragment
     * as InvokeListener, so capture and pick calls go through invoke() for a permission check.
     */
    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    private var fragment_tag: String = ""
    /**
     * The compressed path wins when both paths are set. For example, originalPath "/a.jpg" with
     * compressPath "/c.jpg" gives "/c.jpg", and an empty compressPath gives "/a.jpg". If
     * originalPath is empty, nothing is delivered.
     */
    override fun takeSuccess(result: TResult?) {
        var path: String?
        val imgUrl = result?.image?.originalPath
        val compressPath = result?.image?.compressPath
        if (!TextUtils.isEmpty(imgUrl)) {
            if (!TextUtils.isEmpty(compressPath)) {
                path = compressPath
            } else {
                path = imgUrl
            }
            // Saved in photoPath, which the exam-point branch passes on; the other branches pass
            // the local path, which holds the same value.
            photoPath = path!!
            // Results are routed by the class-name tag given to takePhoto(). An empty or unknown
            // tag drops the image, and "MyOperationCommentFragment" goes to yearFragment or
            // fragment, whichever tab is current.
            when (fragment_tag) {
                "MyExaminationPointCommentFragment" -> {
                    examFragment.selectImgResult(photoPath)
                }
                "MyDailyPracticeCommentFragment" -> {
                    dailyPracticeCommentFragment.selectImgResult(path)
                }
                "MyOperationCommentFragment" -> {
                    if (currentPosition == 0) {
                        yearFragment.selectImgResult(path)
                    } else {
                        fragment.selectImgResult(path)
                    }
                }
            }
        }
    }

    /**
     * On failure the requesting child gets an empty path, as on cancel.
     */
    override fun takeFail(result: TResult?, msg: String?) {
        takeCancel()
    }

    /**
     * Uses the same routing as takeSuccess but sends an empty string, so the child can tell that
     * no image was taken; an empty or unknown tag sends nothing.
     */
    override fun takeCancel() {
        when (fragment_tag) {
            "MyExaminationPointCommentFragment" -> {
                examFragment.selectImgResult("")
            }
            "MyDailyPracticeCommentFragment" -> {
                dailyPracticeCommentFragment.selectImgResult("")
            }
            "MyOperationCommentFragment" -> {
                if (currentPosition == 0) {
                    yearFragment.selectImgResult("")
                } else {
                    fragment.selectImgResult("")
                }
            }
        }
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // Throws if invokeParam is null, because of the !! on its method.
        val type = PermissionManager.checkPermission(
            TContextWrap.of(this),
            invokeParam?.method!!
        )
        // WAIT means the system permission dialog is up; the parameter is kept so the call can
        // resume in onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TakePhoto receives the camera, gallery and crop results here, and those end up in
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        LogUtils.d("------path-->" + cropFile.absolutePath)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // TakePhoto saves its own state before the base class writes the bundle.
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Declared before cropFile because property initializers run in order, and cropFile reads this
     * name when it is built.
     */
    var IMAGE_FILE_NAME_TEMP = "add_coll_comment_img.jpg"
    /**
     * Every capture or pick crops into this one file at the root of external storage, so each new
     * image overwrites the last one.
     */
    private var cropFile = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP)
    private var imageCropUri = Uri.fromFile(cropFile)
    private var photoPath: String = ""


    /**
     * The caller must pass one of the three child class names that takeSuccess matches, or the
     * result is dropped.
     */
    fun takePhoto(fragment_tag: String) {
        this.fragment_tag = fragment_tag
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions())
    }

    /**
     * Sets fragment_tag from the current tab, so a gallery result goes to the visible child.
     */
    fun getImgFromGallery() {
        // Tabs 0 and 1 both map to MyOperationCommentFragment, and takeSuccess then uses
        // currentPosition to choose between yearFragment and fragment.
        fragment_tag = when (currentPosition) {
            2 -> "MyExaminationPointCommentFragment"
            3 -> "MyDailyPracticeCommentFragment"
            else -> "MyOperationCommentFragment"
        }
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, getCropOptions())
    }

    /**
     * Asks for a square 1:1 crop scaled to 600 by 600 pixels, using TakePhoto's own cropper.
     */
    private fun getCropOptions(): CropOptions {
        val builder = CropOptions.Builder()
        builder.setAspectX(1).setAspectY(1)
        builder.setOutputX(600).setOutputY(600)
        builder.setWithOwnCrop(true)
        return builder.create()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        // Resumes or drops the stored invokeParam call based on the result, using the host
        // activity from BaseFragment.
        PermissionManager.handlePermissionsResult(
            mActivity, type, invokeParam, this
        )
    }
}

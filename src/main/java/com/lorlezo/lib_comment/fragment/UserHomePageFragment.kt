/*
 * Shows another user's home page: a header filled from the launching activity's intent extras,
 * follow and comment counts requested through the presenter, and a ViewPager of four comment-list
 * child fragments. Scrolling the collapsing app bar fades in a compact title bar with its own
 * follow button. The fragment also runs image picking for its children. A child calls takePhoto or
 * getImgFromGallery, the fragment records a tag naming that child, TakePhoto crops into one shared
 * file, and the take callbacks route the resulting path back through selectImgResult. The
 * lifecycle and permission hooks forward to the same lazily built TakePhoto instance.
 */
package com.lorlezo.lib_comment.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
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
import com.lorlezo.lib_comment.contract.UserHomepageContract
import com.lorlezo.lib_comment.presenter.UserHomePagePresenter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.personal.IsFollowData
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_user_home_page.*
import java.io.File

class UserHomePageFragment : BasePresenterFragment<String, UserHomepageContract.View, UserHomepageContract.Presenter>(),
        UserHomepageContract.View, View.OnClickListener,
        TakePhoto.TakeResultListener, InvokeListener {

    var mPresenter: UserHomePagePresenter = UserHomePagePresenter()
    /**
     * Numeric copy of the displayed follower count, so a follow or unfollow tap can adjust the
     * label locally without a new server request.
     */
    private var currentFollowCount: Int = 0
    /**
     * Holds the pending TakePhoto call while a permission request is outstanding, so
     * onRequestPermissionsResult can resume it.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    /**
     * Read by the cropFile initializer further down, so it must stay declared above it, because
     * property initializers run in declaration order.
     */
    var IMAGE_FILE_NAME_TEMP = "add_coll_comment_img" + ".jpg"
    override fun getPresenter(): IPresenter<UserHomepageContract.View> = mPresenter
    override fun initLayoutId() = R.layout.fragment_user_home_page
    /**
     * Tab titles line up by index with mFragments, and with the page positions used in
     * getImgFromGallery (0 year, 1 chapter, 2 exam points, 3 daily practice).
     */
    private var titleList: Array<String> = arrayOf("历年真题", "章节模拟", "必背考点", "每日一练")
    private var user_id: String = ""
    private var mFragments: ArrayList<Fragment> = arrayListOf()
    /**
     * Same class as yearCommentFragment; the two instances differ only by the is_year argument set
     * in initView.
     */
    private var fragment = MyOperationCommentFragment()
    private var yearCommentFragment = MyOperationCommentFragment()
    private var examFragment = MyExaminationPointCommentFragment()
    private var dailyPracticeCommentFragment = MyDailyPracticeCommentFragment()
    override fun initView() {
        // Dims the avatar in night mode and restores full opacity otherwise, since the view may
        // keep an earlier alpha.
        if (NightModeUtil.isNightMode()) {
            user_home_page_user_icon.alpha = 0.5f

        }else{
            user_home_page_user_icon.alpha = 1f
        }
        Glide.with(mActivity).load(mActivity.intent.getStringExtra("avatar")).apply(GlideHelp.defaultOptions()).into(user_home_page_user_icon)
        user_home_page_user_name.text = mActivity.intent.getStringExtra("nickname")
        user_home_page_colleges_name.text = "${mActivity.intent.getStringExtra("colleges_name")}"
        user_home_page_postgraduate_name.text = "${mActivity.intent.getStringExtra("postgraduate_name")}"
        val isOfficial = mActivity.intent.getStringExtra("is_official")
        // Only the exact value "1" marks an official account; a missing or any other value takes
        // the else branch, and both branches hide the postgraduate name.
        if (!isOfficial.isNullOrEmpty() && isOfficial == "1"){
            official_icon.visibility = View.VISIBLE
            user_home_page_colleges_name.text = "蓝基因官方"
            user_home_page_postgraduate_name.visibility = View.GONE
        }else{
            official_icon.visibility = View.GONE
            user_home_page_colleges_name.text = "蓝基因考生"
            user_home_page_postgraduate_name.visibility = View.GONE
        }
        // A missing extra becomes the text "null" here, and that text is what gets passed to the
        // presenter and the child fragments.
        user_id = mActivity.intent.getStringExtra("user_id").toString()

        // Each child gets its arguments before it is added to the pager, so they are in place when
        // the pager first creates its views; the add order fixes the tab positions.
        var yearBundle = Bundle()
        yearBundle.putString("comment_type", "0")
        yearBundle.putString("user_id", user_id)
        yearBundle.putString("is_year", "1")
        yearBundle.putBoolean("is_from_user_home", true)
        yearCommentFragment.arguments = yearBundle
        mFragments.add(yearCommentFragment)

        var bundle = Bundle()
        bundle.putString("comment_type", "0")
        bundle.putString("user_id", user_id)
        bundle.putString("is_year", "0")
        bundle.putBoolean("is_from_user_home", true)
        fragment.arguments = bundle
        mFragments.add(fragment)

        var examBundle = Bundle()
        examBundle.putString("comment_type", "0")
        examBundle.putString("user_id", user_id)
        examBundle.putBoolean("is_from_user_home", true)
        examFragment.arguments = examBundle
        mFragments.add(examFragment)

        // The daily-practice child reads a "from" key instead of comment_type, and it gets no
        // is_year flag.
        var dailyPracticeBundle = Bundle()
        dailyPracticeBundle.putString("from", "0")
        dailyPracticeBundle.putString("user_id", user_id)
        dailyPracticeBundle.putBoolean("is_from_user_home", true)
        dailyPracticeCommentFragment.arguments = dailyPracticeBundle
        mFragments.add(dailyPracticeCommentFragment)


        user_home_page_viewpager.adapter = MyPagerAdapter(childFragmentManager)
        // The limit of 5 exceeds the four pages, so every child keeps its view while tabs change.
        user_home_page_viewpager.offscreenPageLimit = 5
        user_home_page_tab.setViewPager(user_home_page_viewpager, titleList)

        user_home_page_add_follow.setOnClickListener(this)
        user_home_page_title_add_follow.setOnClickListener(this)
        user_home_page_back_icon.setOnClickListener(this)
        app_bar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                LogUtils.e("superman", "i   " + verticalOffset + "    " + rl_header_layout.measuredHeight + "  ")
                // Skips the update until the header has been measured, which avoids dividing by
                // zero.
                if (rl_header_layout.measuredHeight != 0) {
                    // Example: header height 400 and verticalOffset -100 give alpha 0.25, so the
                    // title bar is at 0.5, the back icon at 0.75, the title follow button is
                    // disabled and the title is blank.
                    var alpha = (-verticalOffset).toFloat() / rl_header_layout.measuredHeight
                    user_home_page_title.alpha = alpha
                    user_home_page_title_add_follow.alpha = alpha
                    // Above the halfway point, for example offset -300 giving alpha 0.75, the bar
                    // is fully opaque, the dark back icon is used and the nickname appears as the
                    // title.
                    if (alpha <= 0.5) {
                        rl_title_bar.alpha = alpha * 2
                        user_home_page_title_add_follow.isEnabled = false
                        SkinManager.get().setImageDrawable(user_home_page_back_icon, R.drawable.icon_back)
                        user_home_page_back_icon.alpha = 1 - alpha
                        user_home_page_title.text = ""
                    } else {
                        rl_title_bar.alpha = 1f
                        user_home_page_title_add_follow.isEnabled = true
                        SkinManager.get().setImageDrawable(user_home_page_back_icon, R.drawable.icon_back_black)
                        user_home_page_back_icon.alpha = alpha
                        user_home_page_title.text = mActivity.intent.getStringExtra("nickname")
                    }
                }
            }
        })
    }

    override fun initData() {
        // Fires three independent requests for this user; the overridden setters below are the
        // contract's View side that displays the answers.
        mPresenter.getFollowCount(user_id)
        mPresenter.getCommentCount(user_id)
        mPresenter.getIsFollow(user_id)
    }

    override fun setFollowCount(followCount: String) {
        user_home_page_follow_count.text = followCount
        // The numeric copy is what onClick increments or decrements afterwards.
        currentFollowCount = followCount.toInt()
    }

    override fun setCommentCount(commentCount: String) {
        user_home_page_comment_count.text = commentCount
    }

    override fun setIsFollow(isFollow: IsFollowData) {
        // Only "1" changes the labels; any other value leaves the layout's default button text.
        if (isFollow.is_follow == "1") {
            user_home_page_add_follow.text = "已关注"
            user_home_page_title_add_follow.text = "已关注"
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.user_home_page_add_follow, R.id.user_home_page_title_add_follow -> {
                // Either button checks both labels, so the header button and the title-bar button
                // always toggle together. The label and count are updated right away, without
                // waiting for the presenter's request to finish.
                if (user_home_page_add_follow.text.trim().toString() == "已关注" || user_home_page_title_add_follow.text.trim().toString() == "已关注") {
                    mPresenter.delFollow(user_id)
                    user_home_page_add_follow.text = "十 关注"
                    user_home_page_title_add_follow.text = "十 关注"
                    // Example: while following with a count of 12, a tap calls delFollow and shows
                    // 11; the next tap calls addFollow and shows 12 again.
                    currentFollowCount--
                    user_home_page_follow_count.text = currentFollowCount.toString()
                } else {
                    mPresenter.addFollow(user_id)
                    user_home_page_add_follow.text = "已关注"
                    user_home_page_title_add_follow.text = "已关注"
                    currentFollowCount++
                    user_home_page_follow_count.text = currentFollowCount.toString()
                }
            }
            R.id.user_home_page_back_icon -> mActivity.onBackPressed()
        }

    }


    /**
     * Inner class so it reads the fragment's mFragments and titleList directly; getPageTitle
     * indexes titleList by page position, so both lists must stay the same length.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        // Builds the TakePhoto instance and hands it the saved state before the base class runs
        // its own onCreate.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }


    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            // Created once and reused. The wrapper is bound with this fragment as its
            // InvokeListener, so calls on the returned object first pass through invoke() for a
            // permission check.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    private var fragment_tag = ""
    override fun takeSuccess(result: TResult?) {
        // Prefers the compressed path and falls back to the original one. If the original path is
        // empty, no child is notified.
        val path: String? = result?.image?.originalPath
        var photoPath: String? = result?.image?.compressPath
        if (!TextUtils.isEmpty(path)) {
            if (TextUtils.isEmpty(photoPath)) {
                photoPath = path
            }
            this.photoPath = photoPath!!
            // fragment_tag is set by takePhoto() and getImgFromGallery(), and it picks which child
            // receives the image. "MyOperationCommentFragment" goes to the is_year "0" instance and
            // "YearCommentFragment" to the is_year "1" one. An unmatched tag delivers nothing.
            when (fragment_tag) {
                "YearCommentFragment" -> yearCommentFragment.selectImgResult(this.photoPath)
                "MyOperationCommentFragment" -> fragment.selectImgResult(this.photoPath)
                "MyExaminationPointCommentFragment" -> examFragment.selectImgResult(this.photoPath)
                "MyDailyPracticeCommentFragment" -> dailyPracticeCommentFragment.selectImgResult(this.photoPath)
            }
        }
    }

    override fun takeCancel() {
        // An empty string tells the tagged child that no image was chosen; takeFail reuses this
        // path.
        when (fragment_tag) {
            "YearCommentFragment" -> yearCommentFragment.selectImgResult("")
            "MyOperationCommentFragment" -> fragment.selectImgResult("")
            "MyExaminationPointCommentFragment" -> examFragment.selectImgResult("")
            "MyDailyPracticeCommentFragment" -> dailyPracticeCommentFragment.selectImgResult("")
        }
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // Asks TakePhoto's PermissionManager whether the pending method may run now; the returned
        // type tells the proxy whether to proceed.
        val type: PermissionManager.TPermissionType = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam?.method!!)
        // 等待授权时保存调用参数，授权结果返回后再处理
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun takeFail(result: TResult?, msg: String?) {
        // A failure is reported to the child exactly like a cancel, with an empty path.
        takeCancel()
    }

    /*创建File对象用于存储裁切后的图片，避免更改原图*/
    private var cropFile: File = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP)

    /**
     * Both the camera flow and the gallery flow crop into this single Uri, so each new pick
     * overwrites the previous cropped file.
     */
    private var imageCropUri: Uri = Uri.fromFile(cropFile)//将File对象转换为Uri


    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TakePhoto parses the capture, gallery or crop result here and then calls takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        LogUtils.d("------path-->" + cropFile.absolutePath)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves TakePhoto's in-progress state alongside the fragment's, to match the restore done
        // in onCreate.
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Last delivered image path, set in takeSuccess just before it is passed to a child.
     */
    private var photoPath = ""

    fun takePhoto(fragment_tag: String) {
        // The year tab and the chapter tab both hold MyOperationCommentFragment, so a request with
        // that tag on page 0 is redirected to the year instance.
        this.fragment_tag = if (fragment_tag == "MyOperationCommentFragment" && user_home_page_viewpager.currentItem == 0) "YearCommentFragment" else fragment_tag
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions())
    }

    fun getImgFromGallery() {
        // Derives the target child from the visible tab instead of from a caller-supplied tag; any
        // position past 2 maps to daily practice.
        fragment_tag = when (user_home_page_viewpager.currentItem) {
            0 -> "YearCommentFragment"
            1 -> "MyOperationCommentFragment"
            2 -> "MyExaminationPointCommentFragment"
            else -> "MyDailyPracticeCommentFragment"
        }
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, getCropOptions())
    }


    private fun getCropOptions(): CropOptions {
        var builder = CropOptions.Builder()
        // Square 1:1 crop scaled to a 600 by 600 output, using TakePhoto's own crop screen.
        builder.setAspectX(1).setAspectY(1)
        builder.setOutputX(600).setOutputY(600)
        builder.setWithOwnCrop(true)
        return builder.create()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type: PermissionManager.TPermissionType = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Resumes or drops the call saved in invoke(), depending on what the user granted.
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this)

    }
}

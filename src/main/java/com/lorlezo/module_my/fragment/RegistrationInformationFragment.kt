/*
 * Shows a registration screen in one of two modes, chosen in initView from intent extras. In the
 * first mode it shows a form with name, ID card, a grid of exam years and a province picker. The
 * form is either read-only, filled from a passed record, or editable, with data loaded through the
 * presenter. In the second mode it shows a list of card images that can be previewed, long-pressed
 * to save one, or all saved after a confirm dialog. The presenter answers through the contract
 * view methods, and the selected year and city indexes are read by getExamTime, getExamAddress and
 * getExamAddressId whenever the form is submitted or the user goes back. Saving an image downloads
 * it with Glide, copies the file into the external Downloads folder and registers it with
 * MediaStore.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.provider.MediaStore
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.HealthRegInfoCity
import com.lorlezo.lib_model.bean.find.HealthRegInfoListData
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.dialog.RegistrationInfoDialog
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.CustomerUtils
import com.lorlezo.lib_model.widget.RegCityPopWindow
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.IdentityCardAdapter
import com.lorlezo.module_my.contract.RegistrationInfromationContract
import com.lorlezo.module_my.presenter.RegistrationInformationPresenter
import com.previewlibrary.GPreviewBuilder
import kotlinx.android.synthetic.main.fragment_registration_information.*
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

class RegistrationInformationFragment : BasePresenterFragment<String,
        RegistrationInfromationContract.View, RegistrationInfromationContract.Presenter>(),
        RegistrationInfromationContract.View, RegCityPopWindow.ViewClickListener {

    /**
     * Read once in initView; false shows the form, true shows the card image list.
     */
    private var haveIdentityCard = false
    /**
     * Set only on the read-only form path, from the "reg_info" extra.
     */
    private var regInfo: HealthRegInfoListData? = null
    /**
     * The same instance is returned by getPresenter and used for every presenter call here, so
     * both sides share one presenter.
     */
    private var mPresenter = RegistrationInformationPresenter()
    /**
     * True means the form can be edited. showRegInfo sets it to false, after which onBackPressed
     * finishes the activity without asking the presenter.
     */
    private var isEdit: Boolean = true
    private var mAdapter: RegYearAdapter = RegYearAdapter()
    /**
     * Index of the selected year in mAdapter, where -1 means none and makes getExamTime return an
     * empty string. RegYearAdapter.convert reads it, so it must change before the adapter is
     * redrawn.
     */
    private var currentPosition: Int = -1
    /**
     * City list from the presenter; cityCurrentPosition indexes into it.
     */
    private var mList = ArrayList<HealthRegInfoCity>()
    /**
     * Index into mList of the city picked in the popup, or -1 before any pick.
     */
    private var cityCurrentPosition = -1
    /**
     * Read only on the form path and sent with the confirmed submission in submitSuccess.
     */
    private var orderId = ""

    private var identity_card_img_url = ""
    /**
     * Backs mIdentityAdapter, so adapter positions from clicks index straight into this list.
     */
    private var cardImgUrlList = ArrayList<String>()
    private var mIdentityAdapter = IdentityCardAdapter()
    /**
     * Scratch list filled just before each saveImgToLocal call and cleared by it.
     */
    private var downLoadImgList = ArrayList<String>()
    //记录下载文件的位置
    private var selectPosition = -1


    override fun getPresenter(): IPresenter<RegistrationInfromationContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_registration_information
    }

    override fun initView() {
        super.initView()
        val intent = mActivity.intent
        // Both flags default to the editable form when the extras are absent.
        isEdit = intent.getBooleanExtra("is_edit", true)
        haveIdentityCard = mActivity.intent.getBooleanExtra("have_identity_card", false)
        title_tv.text = "报名信息"
        registration_info_recycle.layoutManager = GridLayoutManager(mActivity, 3)
        registration_info_recycle.adapter = mAdapter
        registration_info_recycle.setHasFixedSize(true)
        if (!haveIdentityCard) {
            orderId = mActivity.intent.getStringExtra("order_item_order_id")


            if (!(isEdit)) {
                // All four fields must be non-null, because each one is unwrapped with !! and a
                // null throws here.
                regInfo = mActivity.intent.getSerializableExtra("reg_info") as HealthRegInfoListData?
                scroll_view.visibility = View.VISIBLE
                identity_card_layout.visibility = View.GONE
                showRegInfo(
                    regInfo?.name!!, regInfo?.information_id!!, regInfo?.exam_time!!,
                    regInfo?.province_name!!
                )
            } else {
                scroll_view.visibility = View.VISIBLE
                identity_card_layout.visibility = View.GONE
                // This is the only form branch that asks the presenter for data; the read-only
                // branch fills the form from the intent instead.
                mPresenter.getHealthRegInfo()
            }
        } else {
            identity_card_img_url = mActivity.intent.getStringExtra("identity_card_img")
            val cardImgUrls:ArrayList<String> = mActivity.intent.getSerializableExtra("img_list")as ArrayList<String>
            // An empty extra list is swapped for a fresh empty list; either way the adapter gets
            // no items and shows its empty view.
            cardImgUrlList = if (cardImgUrls.isNotEmpty()){
                cardImgUrls
            }else{
                arrayListOf()
            }
            showIdentiryCardInfo()
        }
        // Runs in both modes, so the form buttons get listeners even when the form is hidden.
        addListener()
    }

    @SuppressLint("CheckResult")
    private fun showIdentiryCardInfo() {
        scroll_view.visibility = View.GONE
        identity_card_layout.visibility = View.VISIBLE
        val manager = LinearLayoutManager(mActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        identity_card_recycle.layoutManager = manager
        identity_card_recycle.adapter = mIdentityAdapter
        identity_card_recycle.setHasFixedSize(true)
        mIdentityAdapter.setNewData(cardImgUrlList)
        mIdentityAdapter.emptyView = showLogoNullDataView("暂无数据")
        title_hint_info.text = "已为您报名成功，以下是您准考证信息，如有疑问请联系客服。"
        RxView.clicks(btn_download)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                showDialog()
            }
        mIdentityAdapter.setOnItemLongClickListener { _, _, position ->
            selectPosition = position
            showPopWindow()
            return@setOnItemLongClickListener true
        }

        mIdentityAdapter.setOnItemClickListener { _, view, position ->
            GPreviewBuilder.from(mActivity)
                    .setData(ConvertImgUtils.toImgListWithoutBigImg(view, cardImgUrlList))
                    .setCurrentIndex(position)
                    .setSingleFling(true)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()
        }
    }


    @SuppressLint("CheckResult")
    private fun showPopWindow() {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_idcard, null)
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        val tvCancel = view.findViewById<View>(R.id.tv_cancel)
        val save = view.findViewById<View>(R.id.save_img)
        val viewBg = view.findViewById<View>(R.id.view_bg)
        RxView.clicks(tvCancel)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    popupWindow.dismiss()
                }
        RxView.clicks(save)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    ToastUtils.showShort("下载中...")
                    downLoadImgList.clear()
                    // The list is cleared and given only the pressed image, so just that one URL
                    // is saved.
                    downLoadImgList.add(cardImgUrlList[selectPosition])
                    saveImgToLocal(downLoadImgList)
                    popupWindow.dismiss()
                }
        RxView.clicks(viewBg)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    popupWindow.dismiss()
                }
        //设置popupWindow显示的位置
        popupWindow.showAtLocation(root_view, Gravity.BOTTOM, 0, 0)

    }

    @SuppressLint("CheckResult")
    private fun showDialog() {
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(com.lorlezo.module_tiku.R.layout.dialog_red, null)
        val tvContent = view.findViewById<TextView>(com.lorlezo.module_tiku.R.id.tv_content)
        val btnLeft = view.findViewById<TextView>(com.lorlezo.module_tiku.R.id.btn_left)
        val btnRight = view.findViewById<TextView>(com.lorlezo.module_tiku.R.id.btn_right)
        tvContent.text = "下载后,您可以到手机相册中查看准考证图片,确定要下载吗?"
        btnLeft.text = "取消"
        btnRight.text = "下载"
        btnRight.setBackgroundColor(Color.parseColor("#3982f7"))
        val dialog = builder.create()
        dialog.show()
        val window = dialog.window
        // The custom view is set on the window after show(), because an AlertDialog builds its own
        // content when first shown and would otherwise replace this view.
        window!!.setContentView(view)
        window.setGravity(Gravity.CENTER)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // The width of 375 dp is converted to pixels for this device; the height wraps the
        // content.
        window.setLayout(DensityUtil.dip2px(mActivity, 375f), ViewGroup.LayoutParams.WRAP_CONTENT)
        RxView.clicks(btnLeft)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    dialog.dismiss()
                }
        RxView.clicks(btnRight)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    ToastUtils.showShort("下载中...")
                    downLoadImgList.clear()
                    // Unlike the long-press path, this copies every URL, so each non-empty one is
                    // downloaded.
                    downLoadImgList.addAll(cardImgUrlList)
                    saveImgToLocal(downLoadImgList)
                    dialog.dismiss()
                }
    }

    /**
     * Fills the form read-only and hides the submit button. The year grid is reduced to the single
     * exam time, with it selected so getExamTime returns it.
     */
    override fun showRegInfo(userName: String, id_card: String, examTime: String, provinceName: String) {
        submit_btn.visibility = View.GONE
        title_hint_info.text = "以下报名已提交，如需修改请联系客服。具体考试时间、 地点以官方发布为准。"
        user_name_et.setText(userName)
        user_name_et.isEnabled = false
        user_name_et.setTextColor(mActivity.resources.getColor(R.color.black_333333))
        // Values of 14 characters or fewer are shown as they are. For an 18-character value,
        // substring(4, 13) covers the 9 middle characters, which become ten asterisks, leaving the
        // first 4 and last 5 characters visible.
        val idCard = if (TextUtils.isEmpty(id_card) || id_card.length <= 14) {
            id_card
        } else {
            id_card.replace(id_card.substring(4, id_card.length - 5), "**********")
        }
        user_id_card_et.setText(idCard)
        user_id_card_et.isEnabled = false
        user_id_card_et.setTextColor(mActivity.resources.getColor(R.color.black_333333))
        val yearList = arrayListOf<String>(examTime)
        currentPosition = 0
        mAdapter.setNewData(yearList)

        province_tv.text = provinceName
        province_tv.isEnabled = false
        province_tv.setTextColor(mActivity.resources.getColor(R.color.black_333333))
        // From here on, onBackPressed finishes directly.
        isEdit = false
    }

    @SuppressLint("CheckResult")
    private fun addListener() {
        RxView.clicks(title_left_img)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    onBackPressed()
                }
        RxView.clicks(title_right_tv)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    CustomerUtils.getCustomer(mActivity)
                }

        RxView.clicks(submit_btn)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Values are trimmed; a year or city not yet chosen is sent as an empty
                    // string.
                    mPresenter.submit(user_name_et.text.trim().toString(),
                            user_id_card_et.text.trim().toString(),
                            getExamTime(),
                            getExamAddress())
                }
        RxView.clicks(province_tv)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    showCityDialog()
                }
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if (currentPosition != position) {
                currentPosition = position
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Contract callback that closes the host activity.
     */
    override fun back() {
        mActivity.finish()
    }

    /**
     * Contract overload taking text; it is separate from the private no-argument showDialog used
     * for downloads.
     */
    override fun showDialog(content: String) {
        val dialog = RegistrationInfoDialog(mActivity!!)
        dialog.show()
        dialog.setcontent(content)
    }

    fun onBackPressed() {
        // In editable mode the presenter gets the current form values and decides what happens; in
        // read-only mode the activity simply closes.
        if (isEdit) {
            mPresenter.back(isEdit, user_name_et.text.trim().toString(),
                    user_id_card_et.text.trim().toString(),
                    getExamTime(),
                    getExamAddress())
        } else {
            mActivity.finish()
        }
    }

    /**
     * Asks for a final confirmation. The form values are read when the button is pressed, not when
     * this callback runs, and they are sent with orderId and the chosen city's id.
     */
    override fun submitSuccess() {
        val dialog = HintDialog(mActivity!!, object : HintDialog.ConfrimButtonListener {
            override fun onButtonClick() {
                mPresenter.addRegInfo(user_name_et.text.trim().toString(),
                        user_id_card_et.text.trim().toString(),
                        getExamTime(),
                        getExamAddress(),
                        orderId,
                        getExamAddressId())
            }
        })
        dialog.show()
        dialog.setContent("确认要提交吗?")
    }

    override fun showYearData(yearList: ArrayList<String>) {
        // currentPosition is left unchanged, so it starts at -1 and no year is highlighted until
        // one is tapped.
        mAdapter.setNewData(yearList)
    }

    @SuppressLint("CheckResult")
    override fun showCityData(mList: ArrayList<HealthRegInfoCity>) {
        // The parameter shadows the field, hence this. The field keeps the same list object and
        // only its contents are replaced.
        this.mList.clear()
        this.mList.addAll(mList)
    }


    private fun showCityDialog() {
        // Anchored to the bottom of scroll_view with a dimmed background. This fragment is the
        // click listener, so a choice arrives in itemClick.
        RegCityPopWindow.newBuilder()
            .setView(R.layout.pop_window_reg_info_city)
            .setBackgroundDrawable(BitmapDrawable())
            .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(false)
            .setBackgroundDarkEnable(true)
            .setViewOnClickListener(this)
            .setBackgroundAlpha(0.6f)
            .setData(mList)
            .build(mActivity)
            .showAtLocation(scroll_view, Gravity.BOTTOM, 0, 0)
    }

    /**
     * position is stored as an index into mList, which is the list handed to the popup in
     * showCityDialog.
     */
    override fun itemClick(position: Int, bean: HealthRegInfoCity?) {
        LogUtils.d("health_____>${bean?.name}")
        cityCurrentPosition = position
        province_tv.text = bean?.name
        province_tv.setTextColor(mActivity.resources.getColor(R.color.color_333333))
    }

    private fun getExamTime(): String {
        // For example, currentPosition 2 returns the third year string in the adapter.
        return if (currentPosition != -1) {
            mAdapter.getItem(currentPosition).toString()
        } else {
            ""
        }
    }

    private fun getExamAddress(): String {
        // Reads the city name through the same index that getExamAddressId uses for the id.
        return if (cityCurrentPosition != -1) {
            mList[cityCurrentPosition].name
        } else {
            ""
        }
    }

    private fun getExamAddressId(): String {
        return if (cityCurrentPosition != -1) {
            mList[cityCurrentPosition].id
        } else {
            ""
        }
    }

    /**
     * Inner class so convert can read the fragment's currentPosition.
     */
    inner class RegYearAdapter : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.adapter_reg_info_year) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            helper.setText(R.id.item_time_tv, item)
            // The selected row gets the blue background, white text and a visible select_img;
            // every other row gets the gray background, dark text and a hidden icon.
            if (currentPosition == helper.adapterPosition) {
                helper.setBackgroundRes(R.id.item_layout, R.drawable.blue_radius_17)
                helper.setTextColor(R.id.item_time_tv,
                    mContext.resources.getColor(R.color.white_ffffff))
                helper.setGone(R.id.select_img, true)
            } else {
                helper.setBackgroundRes(R.id.item_layout, R.drawable.gray_radius_17)
                helper.setTextColor(R.id.item_time_tv,
                    mContext.resources.getColor(R.color.black_333333))
                helper.setGone(R.id.select_img, false)
            }
        }

    }

    /**
     * pending counts the non-empty URLs, and each successful copy lowers it, so the finish toast
     * appears when the last one succeeds; for example, three URLs with one empty give pending 2.
     * Glide downloads asynchronously, so the reset of selectPosition and downLoadImgList below
     * runs right after the loads start, and the callbacks do not read either value.
     */
    private fun saveImgToLocal(downLoadList: List<String>) {
        if (downLoadList.isNotEmpty()) {
            var pending = downLoadList.count { !it.isNullOrEmpty() }
            for (imgUrl in downLoadList) {
                if (!imgUrl.isNullOrEmpty()) {

                    Glide.with(mActivity)
                            .downloadOnly()
                            .load(imgUrl)
                            .into(object : SimpleTarget<File>() {
                                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                    try {
                                        // If the Downloads folder cannot be created, this image is
                                        // skipped with no message.
                                        if (FileUtils.createOrExistsDir(PathUtils.getExternalDownloadsPath())) {
                                            // The file name starts with the current time in
                                            // milliseconds and ends with ".png", which matches the
                                            // image/png MIME type written in addMediaStore.
                                            val fileName = System.currentTimeMillis().toString()
                                            // createTempFile puts random characters between the
                                            // prefix and suffix, so two images saved in the same
                                            // millisecond still get different files.
                                            val targetFile = File.createTempFile(fileName, ".png", File(PathUtils.getExternalDownloadsPath()))

                                            val copy: Boolean = copy(resource, targetFile)

                                            if (copy) {
                                                // Registering the copy lets it appear in the
                                                // gallery.
                                                addMediaStore(mActivity, targetFile, targetFile.absolutePath)
                                                if (--pending == 0) ToastUtils.showShort("下载完成")
                                            } else
                                                LogUtils.d("abcde  ,copy status  下载图片上失败  。。。")
                                        }
                                    } catch (e: Exception) {
                                        LogUtils.d("abcde  ,copy status  下载图片上失败  。。。eeee")
                                    }


                                }
                            })
                }
            }
            selectPosition = -1
            downLoadImgList.clear()
        }
    }

    /**
     * Streams the source into the target in 1024-byte chunks until read returns no more bytes. It
     * returns false if opening, reading or writing throws. A failure while closing is only logged
     * and leaves the status unchanged.
     */
    private fun copy(resourceFile: File, targetFile: File): Boolean {
        var status: Boolean = true
        var `in`: FileInputStream? = null
        var out: FileOutputStream? = null
        try {
            `in` = FileInputStream(resourceFile)
            out = FileOutputStream(targetFile)

            val buffer = ByteArray(1024)
            var length = 0
            while (`in`!!.read(buffer).also { length = it } > 0) {
                out!!.write(buffer, 0, length)
            }
        } catch (e: Exception) {

            LogUtils.d("abcde  ," + "copy  " + "exception 111 status  " + status)
            status = false
        } finally {
            try {
                `in`?.close()
                out?.close()
            } catch (e: Exception) {

                LogUtils.d("abcde  ," + "exception 0000 status  " + status)
            }

        }

        LogUtils.d("abcde  ," + "copy status  " + status)
        return status
    }

    /**
     * Inserts a MediaStore image row with the file's name, path, size and PNG type, then asks the
     * media scanner to scan the same path. The capacity of 5 matches the five values put.
     */
    private fun addMediaStore(mContext: Context, targetFile: File, path: String) {
        val resolver: ContentResolver = mContext.contentResolver
        val value = ContentValues(5)
        value.put(MediaStore.Images.Media.DISPLAY_NAME, targetFile.name)
        value.put(MediaStore.Images.Media.DATA, targetFile.path)
        // DATE_MODIFIED is stored in seconds, so the milliseconds are divided by 1000.
        value.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        value.put(MediaStore.Images.Media.SIZE, targetFile.length())
        value.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value)
        MediaScannerConnection.scanFile(mContext, arrayOf(path), null, null)
    }

}

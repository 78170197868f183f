/*
 * Screen for appraising a bought item. It reads the order id, goods id, order time and goods image
 * from the host activity's intent, lets the user add cropped gallery pictures, and sends the star
 * count and text through AppraisePresenter. A picture travels from TakePhoto's result into imgList
 * and into a thumbnail view added to appraise_img_layout; onActivityResult must forward to
 * TakePhoto for that result to arrive. Submitting takes the upload path when imgList has pictures.
 * On appraiseSuccess the fragment posts an EventBus string and closes the activity.
 */
package com.lorlezo.module_my.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.model.CropOptions
import com.jph.takephoto.model.TResult
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.AppraiseContract
import com.lorlezo.module_my.presenter.AppraisePresenter
import kotlinx.android.synthetic.main.fragment_appraise.*
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Appraising a bought goods: stars, text and up to MAX_IMG pictures from the gallery.
 */
class AppraiseFragment : BasePresenterFragment<String, AppraiseContract.View, AppraiseContract.Presenter>(), AppraiseContract.View, TakePhoto.TakeResultListener {

    /**
     * Cap on pictures. With 3, the third picture hides the add button, so no fourth pick can
     * start.
     */
    private val MAX_IMG = 3
    private val mPresenter = AppraisePresenter()
    private val imgList = ArrayList<String>()
    private var takePhoto: TakePhoto? = null
    private var orderId = ""
    private var goodsId = ""

    override fun getPresenter(): IPresenter<AppraiseContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_appraise
    }

    override fun initView() {
        val intent = mActivity.intent
        orderId = intent.getStringExtra("order_item_order_id") ?: ""
        goodsId = intent.getStringExtra("goods_id") ?: ""
        appraise_order_time.text = intent.getStringExtra("order_item_order_time") ?: ""
        Glide.with(mActivity).load(intent.getStringExtra("order_item_goods_img"))
                .apply(GlideHelp.roundedCornersOptions())
                .into(appraise_goods_img)
        takePhoto = TakePhotoImpl(this, this)
        appraise_add_img.setOnClickListener {
            // Each pick gets a new timestamp-named file in the cache directory, so a new crop does
            // not overwrite one already listed.
            val output = File(mActivity.cacheDir, "appraise_${System.currentTimeMillis()}.jpg")
            // The crop output is 800 by 800 pixels.
            takePhoto?.onPickFromGalleryWithCrop(Uri.fromFile(output), CropOptions.Builder().setOutputX(800).setOutputY(800).create())
        }
        appraise_submit.setOnClickListener {
            val content = appraise_content.text.toString().trim()
            // The rating is truncated toward zero, so 3.5 stars is sent as "3".
            val star = appraise_rating.rating.toInt().toString()
            // With no pictures the comment is posted at once. Otherwise the presenter receives the
            // picture paths together with the same fields.
            if (imgList.isEmpty()) {
                mPresenter.addGoodsComment(content, goodsId, orderId, star, "", UserUtils.getUserName())
            } else {
                mPresenter.uploadImgs(imgList, content, goodsId, orderId, star, "", UserUtils.getUserName())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forward, TakePhoto never gets the gallery or crop result, and takeSuccess
        // is never called.
        takePhoto?.onActivityResult(requestCode, resultCode, data)
    }

    override fun takeSuccess(result: TResult?) {
        val image = result?.image ?: return
        // Prefers the compressed path and falls back to originalPath when compressPath is null or
        // empty. If both are empty, no picture is added.
        val path = if (image.compressPath.isNullOrEmpty()) image.originalPath else image.compressPath
        if (path.isNullOrEmpty()) return
        imgList.add(path)
        val size = resources.getDimensionPixelSize(R.dimen.dp_60)
        val imageView = ImageView(mActivity)
        imageView.layoutParams = LinearLayout.LayoutParams(size, size)
        Glide.with(mActivity).load(File(path)).into(imageView)
        // Inserting at childCount - 1 puts each thumbnail before the layout's last child, so the
        // pictures keep their pick order ahead of it.
        appraise_img_layout.addView(imageView, appraise_img_layout.childCount - 1)
        if (imgList.size >= MAX_IMG) {
            appraise_add_img.visibility = View.GONE
        }
    }

    override fun takeFail(result: TResult?, msg: String?) {
    }

    override fun takeCancel() {
    }

    /**
     * Returns the live list rather than a copy, so the presenter sees every picture added so far.
     */
    override fun getUploadImg(): ArrayList<String> {
        return imgList
    }

    override fun appraiseSuccess() {
        // A plain string event; subscribers must match this exact text.
        EventBus.getDefault().post("add_goods_appraise_success")
        mActivity.finish()
    }
}

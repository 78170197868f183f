/*
 * Displays a single image whose URL comes from the host activity's intent. Glide loads it as a
 * bitmap without caching and places it straight into the image view. setBitmapToImg holds a
 * separate path that re-encodes a bitmap and cuts it into fixed-height strips with a region
 * decoder.
 */
package com.lorlezo.module_my.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.FunctionIntroductionContract
import com.lorlezo.module_my.presenter.FunctionIntroductionPresenter
import kotlinx.android.synthetic.main.fragment_function_introduction.*
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException

class FunctionIntroductionFragment :
    BasePresenterFragment<String, FunctionIntroductionContract.View, FunctionIntroductionContract.Presenter>(),
    FunctionIntroductionContract.View {
    var mPresenter: FunctionIntroductionPresenter = FunctionIntroductionPresenter()
    override fun getPresenter(): IPresenter<FunctionIntroductionContract.View> {
        return mPresenter
    }

    private var img_url = ""

    override fun initLayoutId(): Int {
        return R.layout.fragment_function_introduction
    }

    override fun initView() {
        // The URL is read from the "url" extra of the activity's intent, not from fragment
        // arguments.
        img_url = mActivity.intent.getStringExtra("url")
        // Loads as a Bitmap with GlideHelp.noCache options; the target puts the bitmap directly
        // into the view once it is ready.
        Glide.with(mActivity)
            .asBitmap()
            .load(img_url)
            .apply(GlideHelp.noCache())
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    function_introduction_img!!.setImageBitmap(bitmap)
                }
            })
    }

    /**
     * The bitmap is first compressed to PNG in memory, because BitmapRegionDecoder reads from an
     * encoded stream rather than from a Bitmap.
     */
    private fun setBitmapToImg(resource: Bitmap) {
        var decoder: BitmapRegionDecoder? = null
        try {
            //声明字节输出流
            val output = ByteArrayOutputStream()
            //将bitmap存入字节输出流
            resource.compress(Bitmap.CompressFormat.PNG, 100, output)
            //利用bitmap生成字节输入流
            val input = ByteArrayInputStream(output.toByteArray())
            val rect = Rect()
            decoder = BitmapRegionDecoder.newInstance(input, true)
            val width = decoder!!.width
            val height = decoder.height

            //输出子图的参数=======
            val options = BitmapFactory.Options()
            // Strip count and remainder: for a height of 7500, num is 2 and left is 1500, giving
            // regions 0–3000, 3000–6000 and 6000–7500.
            val stripHeight = 3000
            val num = height / stripHeight
            val left = height % stripHeight
            val lists = arrayListOf<Bitmap>()
            // For a bitmap shorter than 3000 pixels, num is 0 and the original bitmap is kept as
            // the only piece, with no region decoding.
            if (num == 0) {
                lists.add(resource)
            } else {
                for (i in 0 until num) {
                    rect.set(0, i * stripHeight, width, (i + 1) * stripHeight)
                    //生成子图
                    lists.add(decoder.decodeRegion(rect, options))
                }
                // Adds the final partial strip only when the height is not an exact multiple of
                // stripHeight.
                if (left > 0) {
                    rect.set(0, num * stripHeight, width, height)
                    lists.add(decoder.decodeRegion(rect, options))
                }

            }
            //生成长图
            val mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            //合并图的画布与画笔
            val bmpCanvas = Canvas(mBitmap)
            val bmpPaint = Paint()
            function_introduction_img!!.setImageBitmap(mBitmap)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}

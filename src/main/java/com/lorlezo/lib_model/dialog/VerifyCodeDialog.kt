/*
 * Lays out a picture-code dialog in code and keeps the last VerifyCodeData for both showing and
 * checking. setData may be called before or after the dialog is created. It always stores the data
 * but redraws only once onCreate has built the views, and onCreate ends by drawing whatever data
 * is stored. The listener is asked for a new picture on image taps and wrong entries, and receives
 * the typed text on a passing confirm; the dialog does not dismiss itself on success.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.InputType
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import java.util.Random

/**
 * Picture code check before an SMS code is sent. The picture is `verify` when it is an image
 * address or base64 image data; otherwise `code` is drawn as the picture. Tapping the picture asks
 * for a new code. "确定" passes the typed code on through VerifySuccess; when `code` is known the
 * typed text must match it, ignoring case.
 */
class VerifyCodeDialog(context: Context) : Dialog(context, R.style.WXServiceDialog) {

    interface VerifyCodeDialogListener {
        fun refreshImgClick()

        fun VerifySuccess(verifyCode: String)
    }

    /**
     * Null until setVerifyClickListener is called; while null, every call through it is skipped,
     * leaving only the toasts.
     */
    private var listener: VerifyCodeDialogListener? = null
    private var data: VerifyCodeData? = null
    /**
     * Assigned in onCreate; setData tests isInitialized on it to tell whether the views exist yet.
     */
    private lateinit var codeImage: ImageView
    private lateinit var codeInput: EditText
    /**
     * One generator per dialog, so each redraw of the same code places lines and letters
     * differently.
     */
    private val random = Random()

    fun setVerifyClickListener(listener: VerifyCodeDialogListener) {
        this.listener = listener
    }

    fun setData(data: VerifyCodeData) {
        this.data = data
        // Before onCreate the stored data waits, and onCreate's own showCode call draws it.
        if (::codeImage.isInitialized) {
            showCode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val density = context.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        root.setPadding(padding, padding, padding, padding)

        val title = TextView(context)
        title.text = "请输入图形验证码"
        title.setTextColor(Color.parseColor("#333333"))
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        title.gravity = Gravity.CENTER
        root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(0, padding, 0, padding)
        codeInput = EditText(context)
        codeInput.hint = "验证码"
        codeInput.inputType = InputType.TYPE_CLASS_TEXT
        codeInput.setSingleLine()
        // Zero width with weight 1 gives the input all the space left beside the 100 dp picture.
        row.addView(codeInput, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        codeImage = ImageView(context)
        codeImage.scaleType = ImageView.ScaleType.FIT_XY
        // The tap only notifies the listener; the picture changes only when new data arrives
        // through setData.
        codeImage.setOnClickListener { listener?.refreshImgClick() }
        row.addView(codeImage, LinearLayout.LayoutParams((100 * density).toInt(), (40 * density).toInt()))
        root.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        val cancel = button("取消", "#999999")
        cancel.setOnClickListener { dismiss() }
        buttons.addView(cancel, LinearLayout.LayoutParams(0, (40 * density).toInt(), 1f))
        val confirm = button("确定", "#3982F7")
        confirm.setOnClickListener { confirm() }
        buttons.addView(confirm, LinearLayout.LayoutParams(0, (40 * density).toInt(), 1f))
        root.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        setContentView(root)
        window?.setLayout((300 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Must stay after codeInput and codeImage are assigned, since showCode writes to both.
        showCode()
    }

    private fun button(text: String, color: String): TextView {
        val view = TextView(context)
        view.text = text
        view.gravity = Gravity.CENTER
        view.setTextColor(Color.parseColor(color))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        return view
    }

    private fun confirm() {
        // Trimmed, so " ab3x " is checked as "ab3x".
        val input = codeInput.text.toString().trim()
        val code = data?.code.orEmpty()
        when {
            input.isEmpty() -> ToastUtils.showShort("请输入图形验证码")
            // With no known code, any non-empty input passes. With code "aB3x", "AB3X" passes, but
            // "aB3" shows the error and requests a new picture.
            code.isNotEmpty() && !code.equals(input, ignoreCase = true) -> {
                ToastUtils.showShort("图形验证码不正确")
                listener?.refreshImgClick()
            }
            else -> listener?.VerifySuccess(input)
        }
    }

    private fun showCode() {
        // Clears the old entry each time a picture is shown.
        codeInput.setText("")
        val picture = data?.verify.orEmpty()
        // Both http and https addresses go to Glide; anything else is tried as base64 and
        // otherwise drawn from code.
        if (picture.startsWith("http")) {
            Glide.with(context).load(picture).into(codeImage)
        } else {
            codeImage.setImageBitmap(decode(picture) ?: draw(data?.code.orEmpty()))
        }
    }

    private fun decode(picture: String): Bitmap? {
        if (picture.isEmpty()) {
            return null
        }
        return try {
            // substringAfter keeps the whole string when the marker is absent, so both a data-URI
            // prefix and bare base64 work. Bad base64 throws the exception caught below. Bytes
            // that are not an image make decodeByteArray return null, which also falls back to
            // drawing.
            val bytes = Base64.decode(picture.substringAfter("base64,"), Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * The code's characters at slightly random heights and angles over a few crossing lines.
     */
    private fun draw(code: String): Bitmap {
        // Drawn at 200 x 80 px and stretched by FIT_XY into the 100 x 40 dp view.
        val width = 200
        val height = 80
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#F2F4F7"))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeWidth = 2f
        for (i in 0 until 5) {
            // Line colours use channels 0 to 199.
            paint.color = Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200))
            canvas.drawLine(random.nextInt(width).toFloat(), random.nextInt(height).toFloat(),
                    random.nextInt(width).toFloat(), random.nextInt(height).toFloat(), paint)
        }
        paint.textSize = 44f
        paint.isFakeBoldText = true
        // Characters get equal slots across the 180 px inside the 10 px margins; four characters
        // give step 45 and x = 10, 55, 100, 145.
        val step = if (code.isEmpty()) 0f else (width - 20f) / code.length
        code.forEachIndexed { index, char ->
            paint.color = Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150))
            // save and restore confine each rotation to one character.
            canvas.save()
            val x = 10f + step * index
            // The 55 px baseline is moved by -7 to +7 px.
            val y = 55f + random.nextInt(15) - 7
            // Tilts each character between -15 and +14 degrees around its own start point.
            canvas.rotate(random.nextInt(30) - 15f, x, y)
            canvas.drawText(char.toString(), x, y, paint)
            canvas.restore()
        }
        return bitmap
    }
}

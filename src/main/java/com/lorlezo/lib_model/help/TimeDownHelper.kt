package com.lorlezo.lib_model.help

import android.graphics.Color
import android.os.CountDownTimer
import android.widget.TextView
import java.util.Locale

/**
 * Counts down on a TextView. Built with a view alone it is the 60-second resend timer of a
 * verification-code button: the button is disabled and shows the seconds left, then reads
 * "重新获取" and is enabled again. Built with a colour and a length in milliseconds it shows the
 * time left as HH:mm:ss in that colour, and enables the view at zero.
 */
class TimeDownHelper(private val textView: TextView, private val color: String?, private val millis: Long) {

    constructor(textView: TextView) : this(textView, null, CODE_MILLIS)

    companion object {
        private const val CODE_MILLIS = 60_000L
    }

    private var timer: CountDownTimer? = null

    fun startTimer() {
        cancle()
        if (color != null) {
            textView.setTextColor(Color.parseColor(color))
        }
        textView.isEnabled = false
        show(millis)
        timer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                show(millisUntilFinished)
            }

            override fun onFinish() {
                textView.text = if (color == null) "重新获取" else format(0)
                textView.isEnabled = true
                timer = null
            }
        }.start()
    }

    fun cancle() {
        timer?.cancel()
        timer = null
    }

    private fun show(left: Long) {
        textView.text = if (color == null) "${(left + 999) / 1000}s后重新获取" else format(left)
    }

    private fun format(left: Long): String {
        val seconds = (left + 999) / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }
}

/*
 * Shows a fixed hint layout whose text can be set from outside, and both the confirm button and
 * the close row only dismiss the dialog. Text given to setcontent is stored in content and copied
 * into the TextView once onCreate has inflated the view, or at once if the view already exists.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorlezo.lib_model.R

class RegistrationInfoDialog : Dialog {
    var contView: View? = null
    private var content: String? = null

    /**
     * Without a theme argument the dialog uses R.style.replyDialog.
     */
    constructor(context: Context) : this(context, R.style.replyDialog)

    constructor(context: Context,  themeResID:  Int) : super(context, themeResID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the root's own layout params are dropped and the window
        // decides its size.
        contView = inflater.inflate(R.layout.dialog_registration_info_hint, null)
        window?.run {
            setBackgroundDrawableResource(R.color.transparent)
        }
        contView?.findViewById<TextView>(R.id.dialog_confirm)?.run {
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
        }
        // 叉号的点击事件
        contView?.findViewById<LinearLayout>(R.id.item_right_close_layout)?.run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
        }
        // The value is in pixels, which is what View.setMinimumWidth takes.
        contView?.minimumWidth = 259
        content?.let { setcontent(it) }

        setContentView(contView)
    }

    /**
     * contView exists only after onCreate has run, so text set before the dialog is shown is kept
     * and applied in onCreate.
     */
    fun setcontent(content:String){
        // Stored even while contView is null so that a later onCreate can apply it, and a second
        // call replaces the first text.
        this.content = content
        contView?.findViewById<TextView>(R.id.dialog_content_tv)?.run {
            text = content
        }
    }

}

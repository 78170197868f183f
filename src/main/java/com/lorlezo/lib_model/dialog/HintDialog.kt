/*
 * Shows a confirm or cancel hint dialog with a transparent window background and inflates its own
 * layout in onCreate. Cancel only dismisses. Confirm calls the optional ConfrimButtonListener
 * first and then dismisses. setContent writes into that inflated view, so it only has an effect
 * once onCreate has run.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.R

class HintDialog : Dialog {
    var contView: View? = null
    var listener: ConfrimButtonListener? = null

    /**
     * The two shorter constructors both delegate to the themed one with R.style.replyDialog, and
     * the listener variant then stores its callback.
     */
    constructor(context: Context) : this(context, R.style.replyDialog) {}
    constructor(context: Context, listener: ConfrimButtonListener) : this(
        context,
        R.style.replyDialog
    ) {
        this.listener = listener
    }

    constructor(context: Context, themeResID: Int) : super(context, themeResID) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contView = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            .let { it as LayoutInflater }
            .inflate(R.layout.dialog_delete_address, null)
        window?.setBackgroundDrawableResource(R.color.transparent);
        contView?.findViewById<TextView>(R.id.dialog_delete_address_cancel)?.run {
            this.setOnClickListener {
                dismiss()
            }
        }

        contView?.findViewById<TextView>(R.id.dialog_delete_address_confrim)?.run {
            this.setOnClickListener {
                listener?.onButtonClick()
                dismiss()
            }
        }
        setContentView(contView!!)
    }

    /**
     * contView is null until onCreate inflates the layout, so calling this before the dialog is
     * first shown changes nothing.
     */
    public fun setContent(content: String) {
        contView?.findViewById<TextView>(R.id.dialog_content)?.run {
            this.text = content
        }
    }

    interface ConfrimButtonListener {
        fun onButtonClick()
    }
}

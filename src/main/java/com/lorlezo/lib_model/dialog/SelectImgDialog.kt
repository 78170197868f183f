/*
 * Shows a titled chooser with two rows, take photo and from album. Each row calls the matching
 * method of the listener set through setSelectImgListener and then dismisses the dialog. If no
 * listener is set, a tap only dismisses.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorlezo.lib_model.R

/**
 * No style is passed, so the dialog uses the platform's default dialog theme.
 */
class SelectImgDialog(mContext: Context, private val title: String) : Dialog(mContext) {
    private val mContext = mContext
    private var listener: SelectImgClickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.dialog_select_img, null)
        // These lookups use . rather than ?., so the layout is expected to contain all three ids.
        root.findViewById<TextView>(R.id.dialog_select_img_title).run {
            text = title
        }

        root.findViewById<LinearLayout>(R.id.dialog_select_img_take_photo).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.takePhotoSelected()
                    dismiss()
                }
            })
        }

        root.findViewById<LinearLayout>(R.id.dialog_select_img_from_album).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.albumSelected()
                    dismiss()
                }
            })
        }
        // Minimum width in pixels, far beyond typical screen widths.
        root.minimumWidth = 10000
        setContentView(root)
    }

    fun setSelectImgListener(listener: SelectImgClickListener) {
        this.listener = listener
    }

    /**
     * Each tap calls exactly one of these methods and then dismisses the dialog.
     */
    interface SelectImgClickListener {
        fun takePhotoSelected()
        fun albumSelected()
    }

}

/*
 * Builds an action dialog for one comment, with rows for reply, copy, write note, report, edit and
 * delete. Builder.create inflates the layout and hides the write-note row when showWriteNote is
 * false. It then compares commentUserID with UserUtils.getUserID() to choose which of the edit,
 * delete and report rows appear, and wires each row to one OnItemClickListener method. Apart from
 * a toast on copy, every action is handed to the listener.
 */
package com.lorlezo.lib_comment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.util.UserUtils

/**
 * This subclass only forwards the context and theme to Dialog, and all setup happens in
 * Builder.create.
 */
class CommentReplyDialog(mContext: Context, themeID: Int) : Dialog(mContext, themeID) {

    /**
     * img_url and content are only tested for emptiness, to choose between the edit and delete
     * rows. showWriteNote is read once inside create, so changing it afterwards does not affect a
     * dialog already built.
     */
    class Builder(
            private val context: Context,
            private val commentUserID: String,
            private val img_url: String?,
            private val content: String?,
            var showWriteNote: Boolean
    ) {
        private var contentView: View? = null

        private var onItemClickListener: OnItemClickListener? = null

        fun setContentView(contentView: View): Builder {
            this.contentView = contentView
            return this
        }

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener): Builder {
            this.onItemClickListener = onItemClickListener
            return this
        }


        /**
         * The layout is inflated with a null root, which is why InflateParams is suppressed, and
         * in that case the inflater does not apply the XML root's layout params.
         */
        @SuppressLint("InflateParams")
        fun create(): CommentReplyDialog {
            val dialog = CommentReplyDialog(context, R.style.replyDialog)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.dialog_comment_reply, null)
            view.minimumWidth = 10000

            if (!showWriteNote) {
                val layout = view.findViewById<LinearLayout>(R.id.dialog_write_note_layout)
                layout?.visibility = View.GONE
            }

            val layout = view.findViewById<LinearLayout>(R.id.dialog_reply_layout)
            // Each handler reads onItemClickListener when the click happens, so a listener set on
            // the Builder after create still receives clicks, and with no listener set a tap does
            // nothing.
            layout?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    onItemClickListener?.replyItemClick()
                }
            })


            val copyLayout = view.findViewById<LinearLayout>(R.id.dialog_copy_layout)
            copyLayout?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    // The toast appears before the listener is called, and it appears even when no
                    // listener is set, while the dialog itself never touches the clipboard.
                    ToastUtils.showShort(R.string.copy_success)
                    onItemClickListener?.copyItemClick()
                }
            })

            val writeNoteLayout = view.findViewById<LinearLayout>(R.id.dialog_write_note_layout)
            writeNoteLayout?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    onItemClickListener?.writeNoteItemClick()
                }
            })

            // Own comment: editable if it has an image or text, otherwise deletable; others' comments can be reported
            if (commentUserID == UserUtils.getUserID()) {
                // For example, your own comment with content "hi" and a null img_url shows edit
                // and hides delete, while your own comment with both values null or empty shows
                // delete instead.
                if (!img_url.isNullOrEmpty() || !content.isNullOrEmpty()) {
                    view.findViewById<LinearLayout>(R.id.dialog_edit_layout)?.visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.dialog_delete_layout)?.visibility = View.GONE
                } else {
                    view.findViewById<LinearLayout>(R.id.dialog_edit_layout)?.visibility = View.GONE
                    view.findViewById<LinearLayout>(R.id.dialog_delete_layout)?.visibility = View.VISIBLE
                }
                view.findViewById<LinearLayout>(R.id.dialog_report_layout)?.visibility = View.GONE
            } else {
                // When the comment belongs to another user, report is the only one of these three
                // rows that is shown.
                view.findViewById<LinearLayout>(R.id.dialog_report_layout)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.dialog_delete_layout)?.visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.dialog_edit_layout)?.visibility = View.GONE
            }

            val deleteLayout = view.findViewById<LinearLayout>(R.id.dialog_delete_layout)
            deleteLayout?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    onItemClickListener?.deleteItemClick()
                }
            })

            val reportLayout = view.findViewById<LinearLayout>(R.id.dialog_report_layout)
            reportLayout?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    onItemClickListener?.reportItemClick()

                }
            })

            val editLayout = view.findViewById<LinearLayout>(R.id.dialog_edit_layout)
            editLayout?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    onItemClickListener?.editItemClick()
                }
            })

            // None of the handlers dismiss the dialog, so the listener callbacks must close it
            // when needed.
            dialog.setContentView(view)
            return dialog
        }

        /**
         * Each callback matches one row, and implementers must supply all six even when some rows
         * are hidden.
         */
        interface OnItemClickListener {
            fun replyItemClick()
            fun copyItemClick()
            fun reportItemClick()
            fun editItemClick()
            fun deleteItemClick()
            fun writeNoteItemClick()
        }
    }
}

/*
 * Shows a bottom-anchored reply dialog that collects comment text and an optional image, then
 * passes both to a ReplyCommentSendListener and closes. onCreate inflates two layouts, a compact
 * one shown first and an enlarged one swapped in by the zoom button. Each layout has its own text
 * field, image preview, clear-image button and send checks, and both share img_url. Picking an
 * image saves the current text to ConstantsUtil.COMMENT_INPUT_CONTENT, asks for camera then
 * storage permission, opens SelectImgDialog with this dialog as its listener, and dismisses this
 * dialog; setCommentContent restores the saved text later. setCommentContent and setImgResource
 * look up views in contView, so they need onCreate to have run first, which for a Dialog happens
 * on the first show().
 */
package com.lorlezo.lib_comment.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.help.PermissionManager
import com.lorlezo.lib_model.dialog.SelectImgDialog
import com.lorlezo.lib_model.util.ConstantsUtil

import java.util.Timer
import java.util.TimerTask

/**
 * isEdit changes two things: send accepts empty text when no image is attached, and
 * setCommentContent fills in the text instead of building a hint.
 */
class ReplyCommentDialog(private var mContext: Activity, private var isEdit: Boolean) : Dialog(mContext, R.style.reportDialog), SelectImgDialog.SelectImgClickListener {


    /**
     * Appended under "回复" plus the target name to form the compact field's hint in non-edit mode.
     */
    private var hintInfo = "评论不能少于3个字；无意义评论、空白评论将会被删除"
    var contView: View? = null //默认的视图
    var largeContView: View? = null//放大的视图
    var replyCommentListener: ReplyCommentSendListener? = null
    var writeComment: EditText? = null
    private var isResetContent = false
    /**
     * Path of the attached image, or empty when there is none. setImgResource sets it, either
     * clear-image button resets it, both send buttons pass it to replyComment, and zoom reads it
     * to choose whether to show the large preview.
     */
    public var img_url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contView = inflater.inflate(R.layout.dialog_reply_user_comment, null)
        largeContView = inflater.inflate(R.layout.dialog_reply_user_comment_zoom, null)
        writeComment = contView?.findViewById(R.id.dialog_reply_user_write_comment)
        writeComment?.requestFocus()

        // showSoftInput targets writeComment, which is only attached to the window by
        // setContentView at the end of onCreate, so the call is deferred by 300 ms. Cancelling
        // inside run ends the timer after its single task.
        val keyboardTimer = Timer()
        keyboardTimer.schedule(object : TimerTask() {
            override fun run() {
                //切记时间不能立即出现
                val inputManager = context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(writeComment, InputMethodManager.SHOW_IMPLICIT)
                keyboardTimer.cancel()
            }
        }, 300)


        contView?.let {
            val sendButton: TextView? = it.findViewById(R.id.dialog_reply_user_botton_send)
            sendButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The edit-mode case is checked first, so it skips the toasts below. With
                    // isEdit=true, text "  " and no image, replyComment("  ", "") runs and the
                    // dialog closes; with isEdit=false the same input shows the empty-content
                    // toast.
                    if (isEdit && writeComment?.text?.trim().toString().isEmpty() && img_url.isEmpty()) {
                        replyCommentListener?.apply {
                            replyComment(writeComment?.text.toString(), img_url)
                        }
                        dismiss()
                        return
                    }
                    // Length is measured on the trimmed text, but the untrimmed text is sent. " ab
                    // " trims to 2 characters and is rejected; "abc " passes and reaches the
                    // listener as "abc ".
                    if (writeComment?.text?.trim().toString().isEmpty()) {
                        ToastUtils.showShort("请输入内容")
                    } else if (writeComment?.text?.trim().toString().length < 3) {
                        ToastUtils.showShort("最少输入三个字符")
                    } else {
                        replyCommentListener?.apply {
                            replyComment(writeComment?.text.toString(), img_url)
                        }
                        dismiss()
                    }
                }
            })
        }

        contView?.apply {
            val selectImgButton: ImageView? = findViewById(R.id.dialog_reply_img)
            selectImgButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //保存输入的内容
                    val commentInput = contView?.findViewById<EditText>(R.id.dialog_reply_user_write_comment)
                    val commentcontent = commentInput!!.text.toString()
                    if (commentcontent.trim().isNotEmpty()) {
                        // Only non-blank text is saved, in trimmed form. The field lives in
                        // ConstantsUtil, so it outlives this dialog, and a later non-edit
                        // setCommentContent can restore it.
                        ConstantsUtil.COMMENT_INPUT_CONTENT = contView?.findViewById<EditText>(R.id.dialog_reply_user_write_comment)?.text.toString().trim()
                    }
                    // The storage request is made inside the camera callback, and the picker is
                    // built inside the storage callback, so the picker appears only after both
                    // steps have run.
                    PermissionManager.camera(mContext) {
                        PermissionManager.storage(mContext) {
                            SelectImgDialog(mContext, "选择照片").apply {
                                setSelectImgListener(this@ReplyCommentDialog)
                                show()
                                // After this dialog closes, the typed text is kept only through
                                // COMMENT_INPUT_CONTENT; the picked image comes back through the
                                // listener.
                                this@ReplyCommentDialog.dismiss()
                            }
                        }
                    }

                }
            })
        }

        // Same save-then-pick flow as the compact image button, but it reads the enlarged layout's
        // own text field.
        val largeSelectImgButton: ImageView = largeContView?.findViewById<ImageView>(R.id.dialog_large_reply_img)!!
        largeSelectImgButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //保存输入的内容
                val largeCommentInput = largeContView?.findViewById<EditText>(R.id.dialog_large_comment_user_comment)
                val commentcontent = largeCommentInput!!.text.toString()
                if (commentcontent.trim().isNotEmpty()) {
                    ConstantsUtil.COMMENT_INPUT_CONTENT = largeContView?.findViewById<EditText>(R.id.dialog_large_comment_user_comment)?.text.toString().trim()
                }
                PermissionManager.camera(mContext) {
                    PermissionManager.storage(mContext) {
                        SelectImgDialog(mContext, "选择照片").apply {
                            setSelectImgListener(this@ReplyCommentDialog)
                            show()
                            this@ReplyCommentDialog.dismiss()
                        }
                    }
                }
            }
        })



        contView?.apply {
            val dialog_reply_close_img = findViewById<ImageView>(R.id.dialog_reply_close_img)
            dialog_reply_close_img?.apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        contView?.apply {
                            // Clearing img_url as well as hiding the preview makes send pass ""
                            // and makes zoom hide the large preview.
                            findViewById<RelativeLayout>(R.id.dialog_reply_select_img_layout)?.visibility = View.GONE
                        }
                        img_url = ""
                    }
                })
            }
        }


        val zoomInButton: ImageView = contView?.findViewById<ImageView>(R.id.dialog_reply_user_zoomin)!!
        zoomInButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The compact text is copied only when it is non-blank. Blank text leaves the
                // large field with whatever it already held.
                if (writeComment?.text.toString().trim().isNotEmpty()) {
                    largeContView?.findViewById<EditText>(R.id.dialog_large_comment_user_comment)!!.setText(writeComment?.text.toString().trim())
                }
                if (img_url.isNotEmpty()) {
                    Glide.with(mContext).load(img_url).apply(GlideHelp.defaultNoCacheOptions()).into(largeContView?.findViewById<ImageView>(R.id.dialog_large_comment_img_select)!!)
                    largeContView?.findViewById<RelativeLayout>(R.id.dialog_large_comment_img_layout)!!.visibility = View.VISIBLE
                } else {
                    largeContView?.findViewById<RelativeLayout>(R.id.dialog_large_comment_img_layout)!!.visibility = View.GONE
                }
                // Reapplies the bottom, full-width window setup from onCreate before
                // setContentView replaces the compact layout. Text typed in the large view is
                // never copied back into the compact field.
                val window = window!!
                window.setGravity(Gravity.BOTTOM)
                window.decorView.setPadding(0, 0, 0, 0)
                val lp = window.attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = lp
                setContentView(largeContView!!)
            }
        })


        largeContView?.findViewById<ImageView>(R.id.dialog_large_close_img)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hides only the large preview. The compact preview keeps its visibility, but
                // img_url is now empty.
                largeContView?.findViewById<RelativeLayout>(R.id.dialog_large_comment_img_layout)!!.visibility = View.GONE
                img_url = ""
            }
        })
        largeContView?.findViewById<TextView>(R.id.dialog_large_comment_cancel)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        largeContView?.findViewById<TextView>(R.id.dialog_large_comment_send)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val largeComment = largeContView?.findViewById<EditText>(R.id.dialog_large_comment_user_comment)
                // Same order of checks as the compact send button, applied to the large field: the
                // edit-mode empty case first, then empty, then fewer than 3 trimmed characters.
                if (isEdit && largeComment?.text?.trim().toString().isEmpty() && img_url.isEmpty()) {
                    replyCommentListener?.apply {
                        replyComment(largeComment?.text.toString(), img_url)
                    }
                    dismiss()
                } else if (largeComment?.text?.trim().toString().isEmpty()) {
                    ToastUtils.showShort("请输入内容")
                } else if (largeComment?.text?.trim().toString().length < 3) {
                    ToastUtils.showShort("最少输入三个字符")
                } else {
                    replyCommentListener?.apply {
                        replyComment(largeComment?.text.toString(), img_url)
                    }
                    dismiss()
                }
            }
        })

        // Bottom gravity, zero decor padding and MATCH_PARENT width make the dialog a full-width
        // sheet on the bottom edge. The compact layout is set last, after every listener above is
        // attached to the inflated views.
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
        setContentView(contView!!)
    }




    /**
     * 设置发送评论的接口的回调监听器
     * @param replyCommentListener ReplyCommentSendListener
     */
    fun setonReplyCommentListener(replyCommentListener: ReplyCommentSendListener) {
        this.replyCommentListener = replyCommentListener
    }


    /**
     * In edit mode, content becomes the field's text and the cursor moves to its end. Otherwise
     * content is the reply target: any saved COMMENT_INPUT_CONTENT is restored and then cleared so
     * it is used only once, and the hint becomes "回复" + content + newline + hintInfo, e.g. content
     * "A" gives "回复A" above hintInfo.
     */
    fun setCommentContent(content: String) {
        if (isEdit){
            contView?.findViewById<EditText>(R.id.dialog_reply_user_write_comment)?.setText(content)
            contView?.findViewById<EditText>(R.id.dialog_reply_user_write_comment)?.setSelection(content.length)
        }else{
            if (ConstantsUtil.COMMENT_INPUT_CONTENT.isNotEmpty()){
                contView?.findViewById<EditText>(R.id.dialog_reply_user_write_comment)?.setText(ConstantsUtil.COMMENT_INPUT_CONTENT)
                contView?.findViewById<EditText>(R.id.dialog_reply_user_write_comment)?.setSelection(ConstantsUtil.COMMENT_INPUT_CONTENT.length)
                ConstantsUtil.COMMENT_INPUT_CONTENT = ""
            }
            contView?.findViewById<EditText>(R.id.dialog_reply_user_write_comment)?.hint = "回复" + content + "\n" + hintInfo
        }
    }

    /**
     * An empty path hides the compact preview and a non-empty one shows it. The path is stored in
     * img_url either way and loaded with GlideHelp's no-cache options.
     */
    fun setImgResource(filePath: String){
        if (filePath.isEmpty()){
            contView?.findViewById<RelativeLayout>(R.id.dialog_reply_select_img_layout)?.visibility = View.GONE
        }else{
            contView?.findViewById<RelativeLayout>(R.id.dialog_reply_select_img_layout)?.visibility = View.VISIBLE
        }
        img_url = filePath
        Glide.with(mContext).load(filePath).apply(GlideHelp.defaultNoCacheOptions()).into(contView?.findViewById<ImageView>(R.id.dialog_select_result_img)!!)
    }

    /**
     * SelectImgDialog callbacks are forwarded to the reply listener; with no listener set they do
     * nothing.
     */
    override fun takePhotoSelected() {
        replyCommentListener?.takePhotoSelected()
    }

    override fun albumSelected() {
        replyCommentListener?.albumSelected()
    }

}

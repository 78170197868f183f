package com.lorlezo.lib_comment.fragment

import android.widget.EditText
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.contract.CommentWriteNoteContract
import com.lorlezo.lib_comment.presenter.CommentWriteNotePresenter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import kotlinx.android.synthetic.main.fragment_comment_write_note.*
import org.greenrobot.eventbus.EventBus

/**
 * Serves as the View side of the write-note contract, giving its presenter the typed note and
 * sheet id and reacting when it calls addSuccess.
 */
class CommentWriteNoteFragment : BasePresenterFragment<String,CommentWriteNoteContract.View, CommentWriteNoteContract.Presenter>(), CommentWriteNoteContract.View {

    override fun getPresenter(): IPresenter<CommentWriteNoteContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_comment_write_note
    }

    private var tempData: TempCommentData? = null

    private var fromType = 0

    private var mSheeetId = ""

    private var is_daily_practice = false

    /**
     * Created with the fragment and returned from getPresenter, so the base class works with this
     * same instance.
     */
    private var mPresenter: CommentWriteNotePresenter= CommentWriteNotePresenter()

    override fun initView() {
        // The cast is non-null, so a missing or differently typed "temp_comment_data" extra throws
        // here instead of leaving tempData null.
        tempData = mActivity.intent.getSerializableExtra("temp_comment_data") as TempCommentData
        fromType = mActivity.intent.getIntExtra("temp_comment_type", 0)
        if (fromType == 5) {
            // The sheet id is read only for type 5; every other type keeps the empty string that
            // getSheetID returns.
            mSheeetId = mActivity.intent.getStringExtra("sheet_id")
        }
        is_daily_practice = mActivity.intent.getBooleanExtra("is_daily_practice", false)
        comment_write_note_cancel.setOnClickListener {
            mActivity.finish()
        }
        comment_write_note_ok.setOnClickListener {
            // The !! assertions mean a null question_id or comment_id throws when OK is tapped,
            // before writeNote is called.
            mPresenter.writeNote(fromType,tempData?.question_id!!,tempData?.comment_id!!)
        }
        comment_write_note_content.text = tempData?.content
        Glide.with(mActivity).load(UserUtils.getUserIcon()).apply(GlideHelp.defaultOptions()).into(comment_write_note_user_icon)
    }

    override fun getContent():String{
        // Trimming happens before toString, so leading and trailing whitespace is dropped and
        // input of only spaces becomes an empty string.
        return comment_write_note_et.text.trim().toString()
    }

    override fun getSheetID():String{
        return mSheeetId
    }

    override fun addSuccess() {
        // Posts a plain string event so subscribers matching this exact text can react, then
        // closes the host activity.
        EventBus.getDefault().post("exam_point_note_add_success")
        mActivity.finish()
    }

}

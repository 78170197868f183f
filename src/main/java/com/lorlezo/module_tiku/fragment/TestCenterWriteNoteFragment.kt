/*
 * Shows a placeholder with a write-note button that routes to the note editor for the current
 * question. The question id is read from the hosting activity's "questionId" intent extra, both
 * for that navigation and for getTopId.
 */
package com.lorlezo.module_tiku.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.TestCenterWriteNoteContract
import com.lorlezo.module_tiku.presenter.TestCenterWriteNotePresenter
import kotlinx.android.synthetic.main.activity_write_notes.*

class TestCenterWriteNoteFragment : BasePresenterFragment<String, TestCenterWriteNoteContract.View, TestCenterWriteNoteContract.Presenter>(), TestCenterWriteNoteContract.View {
    private var mPresenter = TestCenterWriteNotePresenter()
    override fun getPresenter(): IPresenter<TestCenterWriteNoteContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_write_notes
    }

    override fun initView() {
        // The placeholder is made visible unconditionally during setup, and nothing here hides it
        // again.
        rt_no_data.visibility = View.VISIBLE
        tv_write_notes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Sends empty content, noteId and comment_id, together with type "3", so the
                // editor receives no existing note data.
                ARouter.getInstance().build("/module_tiku/TiKuWriteNotesEditTextActivity")
                        .withString("questionId", mActivity.intent.getStringExtra("questionId"))
                        .withString("content", "")
                        .withString("noteId", "")
                        .withString("comment_id", "")
                        .withString("type", "3")
                        .navigation()
            }
        })
    }
    override fun getTopId(): String {
        // Reads the same intent extra that the write-note click forwards to the editor.
        return mActivity.intent.getStringExtra("questionId")
    }
}

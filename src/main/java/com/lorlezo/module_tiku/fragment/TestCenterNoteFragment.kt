/*
 * Implements a note-search screen whose search field drives the presenter. Pressing the keyboard's
 * search action hides the keyboard and refreshes. Clearing the field, by typing or through the
 * cancel button, also refreshes. The view methods give the contract the trimmed query and a
 * night-mode flag.
 */
package com.lorlezo.module_tiku.fragment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.TestCenterNoteContract
import com.lorlezo.module_tiku.presenter.TestCenterNotePresenter
import kotlinx.android.synthetic.main.activity_my_note.*

class TestCenterNoteFragment : BasePresenterFragment<String, TestCenterNoteContract.View, TestCenterNoteContract.Presenter>(), TestCenterNoteContract.View {


    // Typed as the concrete presenter so initView can call refresh() directly, while getPresenter
    // hands the same instance to the base class.
    private var mPresenter = TestCenterNotePresenter()
    override fun getPresenter(): IPresenter<TestCenterNoteContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_my_note
    }

    override fun initView() {
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(et_search)
                    mPresenter.refresh()
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the refresh.
                return false
            }

        })
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Non-empty text only shows the cancel button, and searching waits for the IME search
            // action. Once the text becomes empty, the list is refreshed with an empty query.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    tv_cancel.visibility = View.VISIBLE
                } else {
                    mPresenter.refresh()
                    tv_cancel.visibility = View.GONE
                }
            }

        })
        tv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Clear only when there is text to drop; the text watcher then refreshes the list.
                if (!StringUtils.isEmpty(et_search.text.toString())) {
                    et_search.setText("")
                }
                tv_cancel.visibility = View.GONE
            }
        })
    }

    /**
     * 判断是否是夜间模式
     */
    override fun isNightMode(): String {
        // The night-mode state is passed as the string "1" or "0" rather than as a Boolean.
        return if (NightModeUtil.isNightMode()) "1" else "0"
    }

    override fun getSearchContent(): String {
        // Trimmed so that leading and trailing spaces are ignored: for example, "  abc " becomes
        // "abc" and "   " becomes "".
        return et_search.text.toString().trim()
    }

    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The flag 0 requests no special hide options. The window token ties the request to the
        // window that holds this view.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

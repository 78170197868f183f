/*
 * Presents a feedback form: a back button, a text field and a submit button that asks the
 * presenter to send. The presenter reads the text through getFeedBackContent and reports success
 * through sendSuccess, which shows the message and closes the screen.
 */
package com.lorlezo.module_my.fragment

import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.FeedBackContract
import com.lorlezo.module_my.presenter.FeedBackPresenter
import kotlinx.android.synthetic.main.fragment_feed_back.*

class FeedBackFragment: BasePresenterFragment<String, FeedBackContract.View, FeedBackContract.Presenter>(),
    FeedBackContract.View {
    var mPresenter: FeedBackPresenter = FeedBackPresenter()

    override fun getPresenter(): IPresenter<FeedBackContract.View> {
        return mPresenter
    }
    override fun initLayoutId(): Int {
        return R.layout.fragment_feed_back
    }

    override fun initView() {
        (mView.findViewById<View>(R.id.rl_title).layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        feed_back_title_img!!.setOnClickListener { mActivity.onBackPressed() }
        // send takes no arguments; the text reaches the presenter through getFeedBackContent.
        feed_back_submit!!.setOnClickListener { mPresenter.send() }
    }

    override fun sendSuccess(message: String) {
        ToastUtils.showShort(message)
        mActivity.onBackPressed()
    }

    // Leading and trailing whitespace is trimmed, so a field holding only spaces yields an empty
    // string.
    override fun getFeedBackContent(): String {
        return feed_back_content!!.text.trim().toString()
    }
}

/*
 * Lets a user set a new password after a phone code check, as one screen hosted by LoginActivity.
 * initView reads the phone, code and from_type flag from the arguments, then wires the back icon,
 * a show/hide toggle, the submit button and a watcher that restyles that button. Submission goes
 * to ModifyUserPsdPresenter, and getPsd, getType and toNext are the contract callbacks the view
 * exposes back. fromType picks the route throughout: 0 leads to PerfectUserInfoActivity, 1 returns
 * to LoginByPsdFragment.
 */
package com.lorlezo.module_tiku.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.LoginActivity
import com.lorlezo.module_tiku.contract.ModifyUserPsdContract
import com.lorlezo.module_tiku.presenter.ModifyUserPsdPresenter
import com.wind.me.xskinloader.SkinManager

class ModifyUserPsdFragment : BasePresenterFragment<String, ModifyUserPsdContract.View, ModifyUserPsdContract.Presenter>(), ModifyUserPsdContract.View {

    /**
     * Only 0 and 1 are branched on; any other value skips setFrom, makes back call onBackPressed
     * and makes toNext do nothing.
     */
    var fromType = 0
    /**
     * Flipped by the eye icon handler; it decides which transformation and icon the next tap
     * applies.
     */
    var showPsd = false
    private var presenter: ModifyUserPsdPresenter = ModifyUserPsdPresenter()
    override fun getPresenter(): IPresenter<ModifyUserPsdContract.View> = presenter
    var phone = ""
    var code = ""
    override fun initLayoutId(): Int {
        return R.layout.fragment_modify_user_psd
    }

    override fun initView() {
        // Pushes the back icon below the status bar; the cast requires its parent to be a
        // LinearLayout.
        mView.findViewById<ImageView>(R.id.verify_code_back_img).apply {
            (layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        }

        // With no arguments, phone and code stay empty and fromType stays 0.
        arguments?.apply {
            phone = getString("mobile")
            code = getString("code")
            fromType = getInt("from_type")
        }

        // Flow 1 retitles the screen and hides the hint; both flows tell the host which flow it is
        // in.
        if (fromType == 1) {
            view!!.findViewById<TextView>(R.id.verify_code_title).text = "重设密码"
            (mActivity as LoginActivity).setFrom(false)
            view!!.findViewById<TextView>(R.id.verify_code_title_hint).visibility = View.GONE
        } else if (fromType == 0) {
            (mActivity as LoginActivity).setFrom(true)
        }


        // Flow 0 leaves the login activity entirely; other flows go back within LoginActivity.
        view!!.findViewById<ImageView>(R.id.verify_code_back_img).setOnClickListener {
            if (fromType == 0) {
                ARouter.getInstance().build("/tiku/PerfectUserInfoActivity").navigation()
                mActivity.finish()
            } else {
                (mActivity as LoginActivity).onBackPressed()
            }
        }

        view!!.findViewById<ImageView>(R.id.user_add_psd_look_img).setOnClickListener {
            if (showPsd) {
                view!!.findViewById<EditText>(R.id.user_add_psd_et).transformationMethod = PasswordTransformationMethod()
                // Puts the cursor back at the end of the text after the transformation is swapped.
                view!!.findViewById<EditText>(R.id.user_add_psd_et).setSelection(view!!.findViewById<EditText>(R.id.user_add_psd_et).text.length)
                view!!.findViewById<ImageView>(R.id.user_add_psd_look_img).apply { SkinManager.get().setImageDrawable(this, R.drawable.hide_psd_icon) }
                showPsd = false
            } else {
                view!!.findViewById<EditText>(R.id.user_add_psd_et).transformationMethod = HideReturnsTransformationMethod()
                view!!.findViewById<EditText>(R.id.user_add_psd_et).setSelection(view!!.findViewById<EditText>(R.id.user_add_psd_et).text.length)
                view!!.findViewById<ImageView>(R.id.user_add_psd_look_img).apply { SkinManager.get().setImageDrawable(this, R.drawable.show_psd_icon) }
                showPsd = true
            }
        }

        view!!.findViewById<TextView>(R.id.user_add_psd_btn).setOnClickListener {
            // Trimmed, so a whitespace-only entry counts as empty. The password is not passed to
            // modifyUserPsd; getPsd exposes it.
            if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.user_add_psd_et).text.trim().toString())) {
                ToastUtils.showShort("请输入密码")
            } else {
                presenter.modifyUserPsd(phone, code)
            }

        }

        view!!.findViewById<EditText>(R.id.user_add_psd_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Checks the raw text, so spaces alone already give the clickable style even
                // though a click is still rejected.
                if (TextUtils.isEmpty(s)) {
                    view!!.findViewById<TextView>(R.id.user_add_psd_btn).apply { SkinManager.get().setViewBackground(this, R.drawable.blue_btn_unclicked_radius_6_bg) }
                } else {
                    view!!.findViewById<TextView>(R.id.user_add_psd_btn).apply { SkinManager.get().setViewBackground(this, R.drawable.blue_btn_clickable_radius_6_bg) }
                }
            }
        })


    }

    override fun getPsd(): String {
        // Trimmed the same way as the submit check, so both see the same value.
        return view!!.findViewById<EditText>(R.id.user_add_psd_et).text.trim().toString()
    }

    override fun toNext() {
        // Flow 0 opens PerfectUserInfoActivity and closes the host; flow 1 swaps this fragment for
        // LoginByPsdFragment.
        if (fromType == 0) {
            ARouter.getInstance().build("/tiku/PerfectUserInfoActivity").navigation()
            mActivity.finish()
        } else if (fromType == 1) {
            (mActivity as LoginActivity).skipToFragment(this, LoginByPsdFragment())
        }
    }

    override fun getType(): Int {
        return fromType
    }
}

package com.lorlezo.lib_common.base.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lorlezo.lib_common.R

import io.reactivex.functions.Consumer

/**
 * Activity that shows the fragment from initFragment under a default title bar: a back button
 * (which runs onBackPressed), a centred title, and an optional right text or icon.
 */
abstract class BaseFragmentActivity : BaseActivity() {

    private lateinit var titleLayout: View
    private lateinit var backView: ImageView
    private lateinit var titleView: TextView
    private lateinit var rightTextView: TextView
    private lateinit var rightIconView: ImageView

    abstract fun initFragment(): Fragment

    override fun initLayout(): Int = R.layout.activity_base_fragment_common

    /**
     * The fragment from initFragment replaces any fragment the system restored, so the screen
     * always shows the instance the subclass holds. A fragment without arguments gets the intent's
     * extras, where its ARouter-injected fields are read from.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        titleLayout = findViewById(R.id.base_title_layout)
        backView = findViewById(R.id.base_title_back)
        titleView = findViewById(R.id.base_title_text)
        rightTextView = findViewById(R.id.base_title_right_text)
        rightIconView = findViewById(R.id.base_title_right_icon)
        backView.setOnClickListener { onBackPressed() }
        val fragment = initFragment()
        if (fragment.arguments == null) fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
                .replace(R.id.base_fragment_container, fragment)
                .commit()
    }

    /**
     * A screen the fragment started through this activity returns its result here: it goes on to
     * the fragment shown. Results of the fragment's own startActivityForResult (index in the upper
     * bits) have already reached it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode shr 16 == 0) {
            supportFragmentManager.findFragmentById(R.id.base_fragment_container)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Hides the current fragment and shows the next one above it; back returns to the first.
     */
    fun skipToFragment(current: Fragment, next: Fragment) {
        supportFragmentManager.beginTransaction()
                .hide(current)
                .add(R.id.base_fragment_container, next)
                .addToBackStack(null)
                .commit()
    }

    fun setDefaultTitle(title: String?) {
        titleView.text = title
    }

    fun setHideDefaultayout() {
        titleLayout.visibility = View.GONE
    }

    fun setShowDefaultayout() {
        titleLayout.visibility = View.VISIBLE
    }

    /**
     * Shows (View.VISIBLE) or hides the thin line under the title bar.
     */
    fun setDefaultTitleLine(visibility: Int) {
        findViewById<View>(R.id.base_title_line).visibility = visibility
    }

    fun showDefaultBack() {
        backView.visibility = View.VISIBLE
    }

    fun hideDefaultBack() {
        backView.visibility = View.INVISIBLE
    }

    /**
     * The back button runs this action instead of onBackPressed.
     */
    fun setBackClick(onClick: Consumer<Any>) {
        backView.setOnClickListener { onClick.accept(it) }
    }

    fun setDefaultRightText(text: String) {
        rightTextView.text = text
        rightTextView.visibility = View.VISIBLE
    }

    fun setDefaultRightText(text: String, colorRes: Int, onClick: Consumer<Any>) {
        setDefaultRightText(text)
        rightTextView.setTextColor(ContextCompat.getColor(this, colorRes))
        rightTextView.setOnClickListener { onClick.accept(it) }
    }

    fun setDefaultRightIcon(iconRes: Int, onClick: Consumer<Any>) {
        rightIconView.setImageResource(iconRes)
        rightIconView.visibility = View.VISIBLE
        rightIconView.setOnClickListener { onClick.accept(it) }
    }

    /**
     * Like setDefaultRightIcon, with the icon drawn at widthDp x heightDp.
     */
    fun setRightIconSize(widthDp: Int, heightDp: Int, iconRes: Int, onClick: Consumer<Any>) {
        val params = rightIconView.layoutParams
        params.width = dp2px(widthDp)
        params.height = dp2px(heightDp)
        rightIconView.layoutParams = params
        rightIconView.scaleType = ImageView.ScaleType.FIT_CENTER
        setDefaultRightIcon(iconRes, onClick)
    }

    fun setShowRightIcon() {
        rightIconView.visibility = View.VISIBLE
    }

    fun setHideRightIcon() {
        rightIconView.visibility = View.GONE
    }

    private fun dp2px(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    }
}

/*
 * A ViewPager whose finger swiping can be turned off. While isScroll is false, it neither
 * intercepts touches from child views nor handles them as drags; setScroll(true) brings back
 * normal paging.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * 滑动控制ViewPager
 */
class NoSlideingViewPager : ViewPager {
    /**
     * False by default, so a new pager does not swipe until setScroll(true) is called.
     */
    private var isScroll: Boolean = false
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScroll){
            super.onInterceptTouchEvent(ev)
        }else{
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScroll){
            super.onTouchEvent(ev)
        }else{
            true
        }
    }

    fun setScroll(isScroll: Boolean) {
        this.isScroll = isScroll
    }
}

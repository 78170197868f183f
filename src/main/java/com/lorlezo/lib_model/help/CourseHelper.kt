/*
 * Runs view animations for a course screen: a view that shrinks from the container's centre onto a
 * target and then turns into a pulsing red dot, a bouncing translate, and a slide of a study view
 * between two window positions. The shared flag isShowCourseBreath records whether dot views have
 * been added: showStartBreath and showBreathRedDot do nothing while it is true, showBreathRedDot
 * and startBreathAnim set it after adding RoundedImageViews, and hideBreathRedDot clears it after
 * removing them. The layout-based methods wait for a global layout pass before reading sizes and
 * positions, because these are zero before measuring. showCourseTipsAnim and showStartBreath both
 * end in startBreathAnim.
 */
package com.lorlezo.lib_model.help

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.R
import com.makeramen.roundedimageview.RoundedImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

object CourseHelper {
    /**
     * True once dot views have been added; read by the show methods to avoid adding a second set.
     */
    var isShowCourseBreath = false

    fun showTanTiaoAnim(context: Context, view: View) {
        // Moves the view from an offset of 10% of its own height back to zero; with REVERSE and
        // repeatCount 10 it makes 11 passes of 1000 ms each, alternating direction.
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0f)
        translateAnimation.run {
            interpolator = DecelerateInterpolator()
            repeatMode = Animation.REVERSE
            duration = 1000
            repeatCount = 10
        }
        view.startAnimation(translateAnimation)
    }


    fun showCourseTipsAnim(context: Context, ivStart: LinearLayout, container: RelativeLayout, targetView: RelativeLayout, click: () -> Unit) {
        val viewTreeObserver = ivStart.viewTreeObserver
        // Sizes and tops are read only after layout; the listener removes itself on its first
        // call, so the setup runs once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            // Final size of the shrunken view is endRadius * 2, that is 20 px square.
            val endRadius = 10f;
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val startContainerWidth = container.measuredWidth
                // The animated value works as a percentage of progress from 0 to 100.
                val valueAnimator = ValueAnimator.ofInt(0, 100)
                valueAnimator.duration = 1000

                val startWidth = ivStart.width
                val startHeight = ivStart.height
                val startTop = ivStart.top
                // Horizontal distance added at value 100 to the centred left margin, so the view
                // ends near the target's right edge, 30 dp in from it.
                val leftX = targetView.left - SizeUtils.dp2px(30f) + (targetView.width) - ((startContainerWidth / 2) - (ivStart.width / 2) + (ivStart.pivotX))

                // Vertical distance from ivStart's top to the target's top; at value 100 the top
                // margin equals targetView.top.
                val topY = targetView.top - ivStart.top

                valueAnimator.addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    val params = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    val spaceWidth = startWidth - (endRadius * 2)
                    // Linear shrink from startWidth down to 20 px, e.g. startWidth 300 at value 50
                    // gives 20 + 280 / 100 * 50 = 160.
                    params.width = ((endRadius * 2) + (spaceWidth / 100f * (100f - value))).toInt()
                    val spaceHeight = startHeight - (endRadius * 2)
                    params.height = ((endRadius * 2) + (spaceHeight / 100f * (100f - value))).toInt()

                    // Shrinks towards a dot while moving from the centre onto the target.
                    params.leftMargin = ((startContainerWidth / 2) - (params.width / 2)) + (leftX / 100f * value).toInt()

                    // Integer arithmetic truncates intermediate steps, but at value 100 the term
                    // is exactly topY.
                    params.topMargin = startTop + ((topY * value) / 100)
                    ivStart.layoutParams = params
                    // Only the final frame turns the view red and hands it to startBreathAnim,
                    // with targetView as the container.
                    if (value == 100) {
                        ivStart.setBackgroundResource(R.color.red_ed6b67)
                        startBreathAnim(context, targetView, ivStart)
                    }
                }

                ivStart.setOnClickListener {
                    click.invoke()
                }
                // The shrink starts only after a 10 s delay, and the start is delivered on the
                // main thread as the animator requires.
                val timer = Observable.timer(10000, TimeUnit.MILLISECONDS)
                timer.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            valueAnimator.start()
                        })
            }

        })
    }

    /**
     * Jumps straight to the end state of showCourseTipsAnim with no movement, unless dots are
     * already showing.
     */
    fun showStartBreath(context: Context, ivStart: LinearLayout, container: RelativeLayout, targetView: RelativeLayout) {
        if (!isShowCourseBreath) {
            ivStart.visibility = View.VISIBLE
            ivStart.setBackgroundResource(R.color.red_ed6b67)
            val viewTreeObserver = ivStart.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                val endRadius = 10f;
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val containerWidth = container.measuredWidth

                    val startTop = ivStart.top

                    val leftX = targetView.left - SizeUtils.dp2px(30f) + (targetView.width) - ((containerWidth / 2) - (ivStart.width / 2) + (ivStart.pivotX))

                    val topY = targetView.top - ivStart.top

                    val params = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)

                    params.width = ((endRadius) * 2).toInt()
                    params.height = ((endRadius) * 2).toInt()
                    // Places the dot directly at its end position on the target.
                    params.leftMargin = ((containerWidth / 2) - (params.width / 2)) + (leftX).toInt()
                    params.topMargin = startTop + (topY)
                    ivStart.layoutParams = params
                    startBreathAnim(context, targetView, ivStart)
                }
            })
        }
    }

    /**
     * Adds a fixed dot near the container's right edge: a 10 dp circle 24.5 dp from the right and
     * a 5 dp circle 27 dp from the right and 3 dp down, so both centres sit 29.5 dp from the right
     * edge.
     */
    fun showBreathRedDot(context: Context, container: RelativeLayout) {
        if (!isShowCourseBreath) {
            val redRoundImage = RoundedImageView(context)
            redRoundImage.isOval = true
            redRoundImage.setImageResource(R.color.red_ed6b67)
            redRoundImage.setAlpha(0.7f);
            val params = RelativeLayout.LayoutParams(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f))
            params.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 1
            params.rightMargin = SizeUtils.dp2px(24.5f)
            redRoundImage.layoutParams = params

            val darkRedRoundImage = RoundedImageView(context)
            darkRedRoundImage.isOval = true
            darkRedRoundImage.setImageResource(R.color.red_ed6b67)
            val params2 = RelativeLayout.LayoutParams(SizeUtils.dp2px(5f), SizeUtils.dp2px(5f))
            params2.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 1
            params2.rightMargin = SizeUtils.dp2px(27f)
            params2.topMargin = SizeUtils.dp2px(3f)
            darkRedRoundImage.layoutParams = params2
            // The inner circle is added first so the fading outer circle draws above it.
            container.addView(darkRedRoundImage)
            container.addView(redRoundImage)

            val animation = AlphaAnimation(0.0f, 1.0f)
            animation.duration = 1000
            // A very large repeat count keeps the 1000 ms fade in and out going in practice until
            // the view is removed.
            animation.repeatCount = Int.MAX_VALUE / 2
            animation.repeatMode = Animation.REVERSE
            redRoundImage.startAnimation(animation)

            isShowCourseBreath = true
        }
    }

    /**
     * Hides the view, stores the current time in milliseconds under TIPS_SHOW_COURSE_LIVE_TIME,
     * and draws two circles in its place: an inner one of the same size and an outer one 10 px
     * larger, shifted by 5 px so the two share a centre; e.g. a 20 x 20 view at left 100 gives an
     * outer 30 x 30 circle at 95 (before subtracting container.left).
     */
    fun startBreathAnim(context: Context, container: RelativeLayout, view: View) {
        isShowCourseBreath = false
        view.visibility = View.GONE

        SharedPreferencesUtil.getInstance().putValue("TIPS_SHOW_COURSE_LIVE_TIME", System.currentTimeMillis())

        val redRoundImage = RoundedImageView(context)
        redRoundImage.isOval = true
        redRoundImage.setImageResource(R.color.red_ed6b67)
        redRoundImage.setAlpha(0.7f);
        val params = RelativeLayout.LayoutParams(view.width + 10, view.height + 10)
        params.leftMargin = view.left - container.left - 5
        params.topMargin = view.top - container.top - 5
        redRoundImage.layoutParams = params

        val darkRedRoundImage = RoundedImageView(context)
        darkRedRoundImage.isOval = true
        darkRedRoundImage.setImageResource(R.color.red_ed6b67)
        val params2 = RelativeLayout.LayoutParams(view.width, view.height)
        params2.leftMargin = view.left - container.left
        params2.topMargin = view.top - container.top
        darkRedRoundImage.layoutParams = params2

        container.addView(darkRedRoundImage)
        container.addView(redRoundImage)

        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 1000
        animation.repeatCount = Int.MAX_VALUE / 2
        animation.repeatMode = Animation.REVERSE
        redRoundImage.startAnimation(animation)

        isShowCourseBreath = true
    }

    fun hideBreathRedDot(container: RelativeLayout) {
        // Children are collected first and removed afterwards, because removing inside the index
        // loop would shift later children down and skip them.
        val waitRemove: ArrayList<View> = arrayListOf()
        for (i in 0 until container.childCount) {
            val childAt = container.getChildAt(i)
            // Every RoundedImageView child is removed, including any not added by this object.
            if (childAt is com.makeramen.roundedimageview.RoundedImageView) {
                waitRemove.add(childAt)
            }
        }
        waitRemove.forEach {
            container.removeView(it)
        }
        isShowCourseBreath = false
    }


    private fun waitForLayout(viewTreeObserver: ViewTreeObserver, f: () -> Unit) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f.invoke()
            }
        })
    }

    /**
     * Places studyView at startStudyView's window position, then after 200 ms slides it by the
     * window-space difference to endView, and at the end hides it, shows endView and changes
     * tvAnim's image.
     */
    fun showStudyDialogAnim(startView: RelativeLayout?, endView: LinearLayout, startStudyView: TextView, studyView: RelativeLayout, tvAnim: ImageView){
        val startLocation = IntArray(2)
        startStudyView.getLocationInWindow(startLocation)
        // Translation is an offset from studyView's own layout position, so it matches the window
        // position only when that layout position is the window origin.
        studyView.translationX = startLocation[0].toFloat()
        studyView.translationY = startLocation[1].toFloat()
        startView?.visibility = View.GONE
        studyView.visibility = View.VISIBLE
        val endLocation = IntArray(2)
        endView.getLocationInWindow(endLocation)
        // Deltas in window coordinates, e.g. start (100, 400) and end (600, 200) give a move of
        // 500 right and 200 up.
        val translateAnimation = TranslateAnimation(0f, endLocation[0].toFloat() - startLocation[0], 0f, endLocation[1].toFloat() - startLocation[1])
        translateAnimation.duration = 1000
        translateAnimation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                studyView.visibility = View.GONE
                endView.visibility = View.VISIBLE
                tvAnim.setImageResource(R.mipmap.cover_bg_9)
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        // Waits 200 ms and starts the animation on the main thread, which startAnimation needs.
        val timer = Observable.timer(200, TimeUnit.MILLISECONDS)
        timer.observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
            studyView.startAnimation(translateAnimation)
        })
    }
}

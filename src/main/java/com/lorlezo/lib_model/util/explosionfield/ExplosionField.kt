/*
 * An ExplosionField is laid over an activity's content by attach2Window and then fed views through
 * explode. explode snapshots the view into a bitmap, works out where the view sits relative to the
 * field, builds an Explosion that samples the picture on a GRID by GRID raster into coloured
 * particles, and then shrinks the real view away. Each Explosion runs its own ValueAnimator, which
 * moves its particles and invalidates the field. onDraw paints every explosion still in the
 * explosions list, and an explosion removes itself when its animation ends. All explosions share
 * the field's paint and random source.
 */
package com.lorlezo.lib_model.util.explosionfield

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import java.util.Random

/**
 * Transparent layer over an activity's content. explode() shrinks a view away and scatters its
 * pixels as particles that fly out, fall and fade.
 */
class ExplosionField(context: Context) : View(context) {

    companion object {
        private const val DURATION = 900L
        /**
         * Sampling raster per side, so one view yields at most 12 × 12 = 144 particles.
         */
        private const val GRID = 12

        /**
         * Adds a new field on top of the activity's content and returns it.
         */
        @JvmStatic
        fun attach2Window(activity: Activity?): ExplosionField {
            val host = requireNotNull(activity) { "ExplosionField needs an activity" }
            val root = host.findViewById<ViewGroup>(android.R.id.content)
            val field = ExplosionField(host)
            root.addView(field, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return field
        }
    }

    private val explosions = ArrayList<Explosion>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val random = Random()
    /**
     * Scratch buffer shared by both getLocationInWindow calls, which is why the view's position is
     * copied into left and top before the field's own position overwrites it.
     */
    private val location = IntArray(2)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (explosion in explosions) {
            explosion.draw(canvas)
        }
    }

    /**
     * Does nothing for a null view or one that has not been laid out yet.
     */
    fun explode(view: View?) {
        if (view == null || view.width <= 0 || view.height <= 0) {
            return
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        view.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        getLocationInWindow(location)
        // The particle origin is the view's position relative to the field. For example, a view at
        // (200, 500) in the window over a field at (0, 80) gives an origin of (200, 420).
        val explosion = Explosion(bitmap, (left - location[0]).toFloat(), (top - location[1]).toFloat())
        bitmap.recycle()
        // The view is not removed; after 150 ms it stays in its layout at scale 0 and alpha 0.
        view.animate().setDuration(150).scaleX(0f).scaleY(0f).alpha(0f).start()
        explosions.add(explosion)
        explosion.start()
    }

    private inner class Particle(var x: Float, var y: Float, val color: Int, val radius: Float,
                                 val speedX: Float, val speedY: Float)

    private inner class Explosion(bitmap: Bitmap, originX: Float, originY: Float) {
        private val particles = ArrayList<Particle>()
        private var progress = 0f
        private val animator = ValueAnimator.ofFloat(0f, 1f)
        private val startX = FloatArray(GRID * GRID)
        private val startY = FloatArray(GRID * GRID)

        init {
            val cellW = bitmap.width.toFloat() / GRID
            val cellH = bitmap.height.toFloat() / GRID
            // Launch speeds scale with the larger side. A 100 × 60 view gives a spread of 200 and
            // speeds from 60 to 200 pixels over the whole animation.
            val spread = Math.max(bitmap.width, bitmap.height) * 2f
            for (row in 0 until GRID) {
                for (col in 0 until GRID) {
                    val px = ((col + 0.5f) * cellW).toInt().coerceIn(0, bitmap.width - 1)
                    val py = ((row + 0.5f) * cellH).toInt().coerceIn(0, bitmap.height - 1)
                    val color = bitmap.getPixel(px, py)
                    // Fully transparent samples make no particle, so there can be fewer than 144
                    // particles; the start arrays are therefore filled at particles.size rather
                    // than at the grid index.
                    if (Color.alpha(color) == 0) {
                        continue
                    }
                    val angle = random.nextDouble() * Math.PI * 2
                    val speed = spread * (0.3f + random.nextFloat() * 0.7f)
                    startX[particles.size] = originX + px
                    startY[particles.size] = originY + py
                    // The radius is 30 to 80 percent of the smaller cell side but never under 2
                    // pixels. The vertical speed is lowered by half the spread, so every particle
                    // is pushed further up than its random angle alone would send it.
                    particles.add(Particle(originX + px, originY + py, color,
                            Math.max(2f, Math.min(cellW, cellH) * (0.3f + random.nextFloat() * 0.5f)),
                            (Math.cos(angle) * speed).toFloat(), (Math.sin(angle) * speed - spread * 0.5f).toFloat()))
                }
            }
        }

        fun start() {
            animator.duration = DURATION
            animator.interpolator = DecelerateInterpolator(0.6f)
            animator.addUpdateListener {
                progress = it.animatedValue as Float
                // Gravity is the field's height, at least 1, applied as height × progress². For a
                // 1600-pixel field at progress 0.5 it pulls a particle 400 pixels down.
                val gravity = height.toFloat().coerceAtLeast(1f)
                particles.forEachIndexed { index, particle ->
                    particle.x = startX[index] + particle.speedX * progress
                    particle.y = startY[index] + particle.speedY * progress + gravity * progress * progress
                }
                invalidate()
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    explosions.remove(this@Explosion)
                    invalidate()
                }
            })
            animator.start()
        }

        fun draw(canvas: Canvas) {
            // Opacity falls linearly from 255 to 0 with progress and scales each particle's own
            // alpha, while the radius shrinks to half by the end.
            val alpha = ((1f - progress) * 255).toInt().coerceIn(0, 255)
            for (particle in particles) {
                paint.color = particle.color
                paint.alpha = Color.alpha(particle.color) * alpha / 255
                canvas.drawCircle(particle.x, particle.y, particle.radius * (1f - progress * 0.5f), paint)
            }
        }
    }
}

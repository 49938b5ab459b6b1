/*
 * Drives a ViewPager that moves forward one page every three seconds on the main thread, and
 * supplies the page adapter base and the indicator dot view used with it. AutoSlideRunnable
 * reposts itself through a main-looper Handler while its isSlide flag is set. The pager starts it
 * when attached and when a touch ends or is cancelled, and stops it when detached or when a finger
 * goes down or moves. Every start is checked against isSlide first, so only one chain of posts is
 * queued at a time.
 */
package com.sina.wbsupergroup.card.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.sina.weibo.wcfc.utils.SizeUtils

class CycleViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * The main looper makes every scheduled page change run on the UI thread, whichever thread
     * calls slide().
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val mSlideRunnable =
        AutoSlideRunnable(mHandler, this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!mSlideRunnable.isSlide) {
            mSlideRunnable.slide()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mSlideRunnable.isSlide) {
            mSlideRunnable.release()
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        val result = super.onTouchEvent(ev)
        val i = ev?.action
        // Pausing on DOWN and MOVE stops the timer from jumping the page while the user drags; UP
        // or CANCEL restarts a full three-second countdown from the moment of release.
        if (i == MotionEvent.ACTION_DOWN || i == MotionEvent.ACTION_MOVE) {
            if (mSlideRunnable.isSlide) {
                mSlideRunnable.release()
            }
        } else if (i == MotionEvent.ACTION_CANCEL || i == MotionEvent.ACTION_UP) {
            if (!mSlideRunnable.isSlide) {
                mSlideRunnable.slide()
            }
        }
        return result
    }

    fun slide() {
        if (!mSlideRunnable.isSlide) {
            mSlideRunnable.slide()
        }
    }

    private class AutoSlideRunnable(
        private val handler: Handler,
        private val viewPager: ViewPager
    ) : Runnable {
        companion object {
            private const val INTERVAL_TIME = 3000L
        }

        var isSlide = false

        override fun run() {
            val adapter = viewPager.adapter
            // With no adapter or at most one page there is nothing to cycle, so the loop ends here
            // without reposting. isSlide is cleared so a later slide() can start the loop again.
            if (adapter?.count ?: 0 <= 1) {
                isSlide = false
                handler.removeCallbacks(this)
                return
            }
            // This ends the chain if release() has already cleared the flag, so the page is not
            // moved and nothing is reposted.
            if (!isSlide) return
            // Each tick moves to the next index with smooth scrolling; for example, if started at
            // t=0, the page moves at 3000 ms, then at 6000 ms, and so on.
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            handler.postDelayed(this, INTERVAL_TIME)
        }

        fun slide() {
            this.isSlide = true
            // This only queues the first run, which is why callers check isSlide first: a second
            // post would start a parallel chain and double the paging rate.
            handler.postDelayed(this, INTERVAL_TIME)
        }

        fun release() {
            isSlide = false
            handler.removeCallbacks(this)
        }
    }

    abstract class CyclePagerAdapter : PagerAdapter() {

        /**
         * instantiateItem must return the page view itself, because the key object is compared
         * directly with the view.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return `object` == view
        }

        /**
         * This does nothing, so this adapter never removes page views from the container.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }
    }

    class DotView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : View(
        context, attrs,
        defStyleAttr
    ) {

        private val paint: Paint by lazy {
            Paint().apply {
                this.style = Paint.Style.FILL_AND_STROKE
                this.isAntiAlias = true
                this.strokeWidth = SizeUtils.dp2px(0.5f).toFloat()
            }
        }

        override fun onDraw(canvas: Canvas?) {
            // The radius is half the measured width and the centre is (radius, radius), so the
            // height is never used. The 0.5 dp inset keeps the stroke inside the bounds; for
            // example, a 20 px width with a 1 px inset draws radius 9 at (10, 10).
            val radius: Float = measuredWidth / 2f
            canvas?.drawCircle(radius, radius, radius - SizeUtils.dp2px(0.5f), paint)
        }

        fun setFillOrStroke(fill: Boolean, colorStr: String) {
            if (fill) {
                paint.style = Paint.Style.FILL
            } else {
                paint.style = Paint.Style.STROKE
            }
            // Color.parseColor throws IllegalArgumentException for a string it does not recognise.
            paint.color = Color.parseColor(colorStr)
            invalidate()
        }

        /**
         * This takes an Int color, so it overloads View.setSelected(Boolean) instead of overriding
         * it and leaves the view's selected state unchanged.
         */
        fun setSelected(color: Int) {
            paint.style = Paint.Style.FILL
            paint.color = color
            invalidate()
        }
    }
}

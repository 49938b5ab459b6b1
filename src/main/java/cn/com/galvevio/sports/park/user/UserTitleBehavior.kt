/*
 * Drives the profile title bar from the AppBarLayout's vertical position as it collapses. Below y
 * = -40 the bar fades from transparent toward white. Below -90 the back arrow switches to a grey,
 * fading icon, and it switches back to white once y rises above -90. The title shows only when the
 * bar is fully collapsed.
 */
package cn.com.galvevio.sports.park.user

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import cn.com.galvevio.sports.R
import com.google.android.material.appbar.AppBarLayout

class UserTitleBehavior : CoordinatorLayout.Behavior<View> {
    private var totalScrollRange = 0
    private var isSwitch = false
    private var mTvTitle: TextView? = null
    private var mIvBack: ImageView? = null

    constructor()

    /**
     * CoordinatorLayout creates behaviors declared in XML through this two-argument constructor.
     */
    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // The scroll range is read once, at the first callback where it is non-zero; while it is 0
        // the method returns early, because both alpha formulas below divide by it.
        if (totalScrollRange == 0) {
            totalScrollRange = (dependency as AppBarLayout).totalScrollRange
        }
        if (totalScrollRange == 0) {
            return true
        }
        mIvBack = mIvBack ?: (child as FrameLayout).findViewById(R.id.iv_back)
        mTvTitle = mTvTitle ?: (child as FrameLayout).findViewById(R.id.tv_title)
        val y = dependency.y
        if (y < -40) {

            child.setBackgroundColor(Color.parseColor("#ffffff"))
            // Alpha grows as y falls: with a range of 200 and y = -100, 255 - 255*100/200 gives
            // 127.5, truncated to 127; at y = -200 it reaches 255.
            child.background.alpha = (255 - 255 * (totalScrollRange + y) / totalScrollRange).toInt()
        } else {
            child.setBackgroundColor(Color.parseColor("#00ffffff"))
        }

        if (y < -90) {
            // isSwitch keeps the grey icon from being set again on every scroll step while y stays
            // below -90.
            if (!isSwitch) {
                mIvBack?.setImageResource(R.drawable.toolbar_arrow_left_grey)
                isSwitch = true
            }
            mIvBack?.drawable?.alpha = (255 - 255 * (totalScrollRange + y) / totalScrollRange).toInt()
        }

        if (y > -90 && isSwitch) {
            mIvBack?.setImageResource(R.drawable.sssdk_toolbar_arrow_left_white)
            mIvBack?.drawable?.alpha = 255
            isSwitch = false
            mTvTitle?.visibility = View.GONE
        }
        // y is truncated to an Int, so the title shows only when the bar sits exactly at minus its
        // full scroll range.
        if (-totalScrollRange == y.toInt()) {
            mTvTitle?.visibility = View.VISIBLE
        }

        return true
    }

}

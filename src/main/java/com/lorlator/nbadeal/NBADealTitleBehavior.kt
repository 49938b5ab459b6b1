/*
 * Fades a toolbar in as an AppBarLayout scrolls away. Each time the bar moves, the child's
 * background goes from transparent to white with rising alpha, and the back arrow switches to a
 * grey drawable past a deeper offset and back to white when the bar scrolls back. The title fades
 * in once a third of the scroll range is used. The child must be a FrameLayout holding the back
 * button and the title; both are looked up once and cached, and isGreyBackBtn stops the drawable
 * swap from repeating on every callback.
 */
package com.lorlator.nbadeal

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.lorlator.R

class NBADealTitleBehavior : CoordinatorLayout.Behavior<View> {
    private var scrollRange = 0//滑动总长度
    private var titleTextView: TextView? = null//工具栏标题控件
    private var backBtn: ImageView? = null//工具栏返回按钮
    private var isGreyBackBtn = false//返回按钮颜色标记位 置灰为true
    constructor() {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val appBarLayout = dependency as AppBarLayout

        scrollRange = appBarLayout.totalScrollRange
        // A zero range returns early, which also keeps the alpha formulas below from dividing by
        // zero.
        if (scrollRange == 0) {
            return true
        }
        backBtn = backBtn
                ?: (child as FrameLayout).findViewById<View>(R.id.iv_back) as ImageView?
        titleTextView = titleTextView
                ?: (child as FrameLayout).findViewById<View>(R.id.tv_title) as TextView?

        //AppBarLayout的Y轴坐标向上移动 负数 取值-0~scrollRange
        val y = appBarLayout.y.toFloat()
        if (appBarLayout.y < -40) {
            child.setBackgroundColor(Color.parseColor("#ffffff"))
            // Alpha grows with the offset: with scrollRange 300 and y -150, 255 - 150*255/300 =
            // 127.5, truncated to 127; at y -300 it reaches 255.
            child.background.alpha = (255 - (scrollRange + y) * 255 / scrollRange).toInt()
        } else {
            child.setBackgroundColor(Color.parseColor("#00ffffff"))
        }

        //进入置灰范围
        if (y < -90) {
            if (!isGreyBackBtn) {
                backBtn?.setImageResource(R.drawable.sssdk_toolbar_arrow_left_grey)
                isGreyBackBtn = true
            }
            backBtn?.drawable?.alpha = (255 - (scrollRange + y) * 255 / scrollRange).toInt()
        }

        //退出置灰范围
        if (y > -90 && isGreyBackBtn) {
            backBtn?.setImageResource(R.drawable.sssdk_toolbar_arrow_left_white)
            backBtn?.drawable?.alpha = 255
            isGreyBackBtn = false
        }

        //进入标题显示范围
        val forStartAlpha = scrollRange / 3
        if (-y.toInt() > forStartAlpha) {
            titleTextView?.visibility = View.VISIBLE
        }
        //计算标题透明度
        titleTextView?.alpha = (-y - forStartAlpha) / (scrollRange - forStartAlpha)
        return true
    }
}

/*
 * Fades a toolbar child in as its AppBarLayout dependency scrolls up inside a CoordinatorLayout.
 * Each app bar move runs onDependentViewChanged, which sets the background alpha, swaps the back
 * icon and sets its alpha, and sets the title alpha, all from the app bar's y against its total
 * scroll range. The range and both child views are cached on first use, so the child must be a
 * FrameLayout containing iv_back and tv_title.
 */
package cn.com.galvevio.sports.park.user

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.sina.wbsupergroup.main.R

class NBADealTitleBehavior:CoordinatorLayout.Behavior<View> {

    /**
     * Zero means the range is not known yet; updates are skipped while it stays zero.
     */
    private var scrollRange=0
    private var iconView:ImageView?=null
    private var titleView: TextView?=null
    private var collapsedIconShown=false

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context,attrs)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    @SuppressLint("ResourceAsColor")
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (scrollRange==0){
            scrollRange=(dependency as AppBarLayout).totalScrollRange
        }
        if (scrollRange==0){
            return true
        }
        if (iconView==null){
            iconView=(child as FrameLayout).findViewById<ImageView>(R.id.iv_back)
        }
        if (titleView==null){
            titleView=(child as FrameLayout).findViewById<TextView>(R.id.tv_title)
        }

        val cy = dependency.y

        if (cy < -40) {//开始透明效果
            child.setBackgroundColor(Color.parseColor("#ffffff"));
            // With range 400 and y -200, this gives 255 - 200*255/400 = 127.5, truncated to 127.
            val alpha = (255f - ((scrollRange + cy) * 255) / scrollRange).toInt()
            child.background.alpha = alpha
        } else {
            child.setBackgroundColor(Color.parseColor("#00ffffff"))
        }

        //切换返回图标，并随滚动改变透明度
        if (cy<-90){
            // The flag swaps the drawable only once each time y crosses -90.
            if (!collapsedIconShown){
                iconView?.setImageResource(R.drawable.sicon_back)
                collapsedIconShown=true
            }
            val alpha = (255f - ((scrollRange + cy) * 255) / scrollRange).toInt()
            iconView?.drawable?.alpha=alpha

        }
       if (cy>-90 && collapsedIconShown){
           iconView?.setImageResource(R.drawable.sicon_back_gray)
           iconView?.drawable?.alpha=255
           collapsedIconShown=false
       }

       //标题逐渐显示开始
        val instantQuarter = scrollRange/3

        if (-cy.toInt()>instantQuarter){
            titleView?.visibility=View.VISIBLE
        }

       // With range 300 (a third is 100) and y -150, this gives (150-100)/200 = 0.25.
       val alpha : Float = (-cy-instantQuarter)/(scrollRange-instantQuarter)
        titleView?.alpha=alpha

        return true
    }



}

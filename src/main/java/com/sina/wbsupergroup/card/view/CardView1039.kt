/*
 * Builds one horizontal row of four text views (a left title and description, then a right title
 * and description) and fills them from a CardModel1039. initLayout must run first, because it
 * creates the views that update later writes into. Every view access uses a safe call, so an
 * update before initLayout changes nothing. Each view is hidden when its model field is null, and
 * its color comes from the model's color methods, given a theme attribute.
 */
package com.sina.wbsupergroup.card.view

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sina.wbsupergroup.card.model.CardModel1039
import com.sina.wbsupergroup.card.sdk.view.BaseCardView
import com.sina.wbsupergroup.foundation.R
import com.sina.weibo.wcfc.utils.SizeUtils
import com.sina.weibo.wcff.WeiboContext

class CardView1039(context: WeiboContext) : BaseCardView(context) {
    var titleViewLeft: TextView? = null
    var descViewLeft: TextView? = null
    var titleViewRight: TextView? = null
    var descViewRight: TextView? = null

    override fun initLayout(): View? {
        // Without a context no views are created, the method returns null and all four view fields
        // stay null.
        val context = this.context ?: return null
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        titleViewLeft = TextView(context)
        titleViewLeft?.textSize = 14F
        titleViewLeft?.gravity = Gravity.CENTER_VERTICAL
        descViewLeft = TextView(context)
        descViewLeft?.textSize = 14F
        descViewLeft?.gravity = Gravity.CENTER_VERTICAL
        titleViewRight = TextView(context)
        titleViewRight?.textSize = 14F
        titleViewRight?.gravity = Gravity.CENTER_VERTICAL
        descViewRight = TextView(context)
        descViewRight?.textSize = 14F
        descViewRight?.gravity = Gravity.CENTER_VERTICAL
        // Titles get a fixed 54dp width. Both descriptions share one params object with zero width
        // and weight 1, so they split the leftover row width equally. All four views are 34dp
        // tall.
        val titleParam = LinearLayout.LayoutParams(SizeUtils.dp2px(54F), SizeUtils.dp2px(34F))
        val descLayoutParam = LinearLayout.LayoutParams(0, SizeUtils.dp2px(34F))
        descLayoutParam.weight = 1F
        val titleRightParam = LinearLayout.LayoutParams(SizeUtils.dp2px(54F), SizeUtils.dp2px(34F))
        layout.addView(titleViewLeft, titleParam)
        layout.addView(descViewLeft, descLayoutParam)
        layout.addView(titleViewRight, titleRightParam)
        layout.addView(descViewRight, descLayoutParam)
        return layout
    }


    override fun update() {
        // The cast throws if pageCardInfo holds a different model type.
        val model = pageCardInfo as CardModel1039

        val titleLeft = model?.cardTitle
        // A null title makes the view GONE, so the weighted descriptions absorb its width; an
        // empty string still leaves it VISIBLE.
        titleViewLeft?.visibility = if (titleLeft == null) View.GONE else View.VISIBLE
        val titleLeftColor = model?.titleColor(R.attr.sg_res_main_title_color, context)!!
        titleViewLeft?.setTextColor(titleLeftColor)
        titleViewLeft?.text = titleLeft

        val descLeft = model?.desc
        descViewLeft?.visibility = if (descLeft == null) View.GONE else View.VISIBLE
        val descLeftColor = model?.descColor(R.attr.sg_res_main_text_color, context)!!
        descViewLeft?.setTextColor(descLeftColor)
        descViewLeft?.text = descLeft


        // The right pair reads title1 and desc1 but makes the same color calls as the left pair,
        // so both sides always get matching colors.
        val titleRight = model?.title1
        titleViewRight?.visibility = if (titleRight == null) View.GONE else View.VISIBLE
        val titleRightColor = model?.titleColor(R.attr.sg_res_main_title_color, context)!!
        titleViewRight?.setTextColor(titleRightColor)
        titleViewRight?.text = titleRight

        val descRight = model?.desc1
        descViewRight?.visibility = if (descRight == null) View.GONE else View.VISIBLE
        val descRightColor = model?.descColor(R.attr.sg_res_main_text_color, context)!!
        descViewRight?.setTextColor(descRightColor)
        descViewRight?.text = descRight

    }

}

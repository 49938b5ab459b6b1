/*
 * Shows a card title in a fixed-width column beside a wrapping group of tags taken from a
 * CardModel1040. initLayout builds the row and keeps references to the title and the tag
 * container, which update then fills. The title color is set once from the theme when the view is
 * built, not on each update.
 */
package com.sina.wbsupergroup.card.view

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sina.wbsupergroup.card.model.CardModel1040
import com.sina.wbsupergroup.card.sdk.view.BaseCardView
import com.sina.wbsupergroup.foundation.R
import com.sina.weibo.wcfc.utils.ColorUtils
import com.sina.weibo.wcfc.utils.SizeUtils
import com.sina.weibo.wcff.WeiboContext

class CardView1040(context: WeiboContext) : BaseCardView(context) {
    var titleView: TextView? = null
    var tagContainerView: CardView1040TagContainer? = null
    var rootLayout: LinearLayout? = null

    override fun initLayout(): View? {
        var view: View? = null
        // With a null context nothing is built, so initLayout returns null and update only touches
        // null references.
        context?.let { ctx ->
            rootLayout = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL

                titleView = TextView(ctx).apply {
                    textSize = 14F
                    gravity = Gravity.CENTER_VERTICAL
                    setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, this@CardView1040.context))
                }

                val params = LinearLayout.LayoutParams(SizeUtils.dp2px(54F), SizeUtils.dp2px(56F))
                addView(titleView, params)

                tagContainerView = CardView1040TagContainer(ctx)
                // MATCH_PARENT here fills the width left after the 54dp title, and the container
                // uses that width to decide where tags wrap.
                val mParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                addView(tagContainerView, mParams)
            }

            view = rootLayout
        }



        return view
    }

    override fun update() {
        val model = pageCardInfo as CardModel1040

        titleView?.text = model?.cardTitle

        // With a null tagList the container is not updated and keeps showing its previous tags.
        model.tagList?.let {
            tagContainerView?.update(it)
        }
    }
}

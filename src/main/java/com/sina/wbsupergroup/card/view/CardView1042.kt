/*
 * Shows a row of equal-width columns, one for each entry in numItems. Each column is a centered
 * stack of three single-line texts: the title in large type, then desc and desc1 in smaller
 * description-colored text. update() reuses ViewHolders by index and creates columns only when the
 * list has grown. Columns beyond the current count are cleared and hidden rather than removed. An
 * empty list hides the whole row.
 */
package com.sina.wbsupergroup.card.view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sina.wbsupergroup.card.model.CardModel1042
import com.sina.wbsupergroup.card.sdk.view.BaseCardView
import com.sina.wbsupergroup.foundation.R
import com.sina.wbsupergroup.sdk.utils.CollectionUtil
import com.sina.weibo.wcfc.utils.ColorUtils
import com.sina.weibo.wcfc.utils.SizeUtils
import com.sina.weibo.wcff.WeiboContext

class CardView1042(context: WeiboContext) : BaseCardView(context) {
    /**
     * Holders for every column created so far, in the same order as the columns inside rootView.
     */
    val itemHolderList = mutableListOf<ViewHolder>()

    // Renamed getter avoids clashing with View.getRootView()
    @get:JvmName("getRootView_2")
    var rootView: LinearLayout? = null

    /**
     * Only creates the empty horizontal row; createItemView adds the columns later, during update.
     */
    override fun initLayout(): View? {
        context?.let { context ->
            rootView = LinearLayout(context)
            rootView?.orientation = LinearLayout.HORIZONTAL
            return rootView
        }
        return null
    }

    override fun update() {
        val currentCard = pageCardInfo as CardModel1042

        val numItems = currentCard.numItems
        // Returning here leaves existing columns as they were; they are hidden only through
        // rootView.
        if (CollectionUtil.isEmpty(numItems)) {
            rootView?.visibility = View.GONE
            return
        } else {
            rootView?.visibility = View.VISIBLE
        }
        var i = 0
        for (numItem in numItems!!) {
            var holder: ViewHolder
            // Reuse the holder at index i when one exists; otherwise create one, which also
            // appends its column to rootView, so holder order and column order stay aligned.
            if (itemHolderList.size > i) {
                holder = itemHolderList[i]
            } else {
                holder = createItemView()
                itemHolderList.add(i, holder)
            }

            holder.txtLine1?.text = numItem.title
            holder.txtLine2?.text = numItem.desc
            holder.txtLine3?.text = numItem.desc1
            holder.container?.visibility = View.VISIBLE

            i++
        }
        // Columns past the item count are emptied and set GONE so they take no width from the
        // visible weighted ones. Example: 4 holders and 2 items leave i at 2, so holders 2 and 3
        // are cleared.
        val len = itemHolderList.size
        if (len > i) {
            while (i < len) {
                itemHolderList[i].txtLine1?.text = null
                itemHolderList[i].txtLine2?.text = null
                itemHolderList[i].txtLine3?.text = null
                itemHolderList[i].container?.visibility = View.GONE
                i++
            }
        }
    }

    /**
     * Builds one column: a vertical container with zero width and weight 1, so all visible columns
     * share the row equally. It holds the three text lines and is attached to rootView before the
     * holder is returned.
     */
    private fun createItemView(): ViewHolder {
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        container.gravity = Gravity.CENTER_HORIZONTAL
        val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.weight = 1f
        rootView?.addView(container, lp)

        // 第一行文字
        val txtLine1 = createLine1Theme(context)
        container.addView(txtLine1, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))

        // 第二行文字
        var distance = SizeUtils.dp2px(3f)
        val txtLine2 = createLine2Theme(context)
        var margin = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        margin.topMargin = distance
        container.addView(txtLine2, margin)

        // 第三行文字
        distance = SizeUtils.dp2px(2f)
        val txtLine3 = createLine3Theme(context)
        margin = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        margin.topMargin = distance
        container.addView(txtLine3, margin)

        val holder = ViewHolder()
        holder.txtLine1 = txtLine1
        holder.txtLine2 = txtLine2
        holder.txtLine3 = txtLine3
        holder.container = container
        return holder
    }

    /**
     * The three line helpers differ only in text size and color attribute. Each returns null
     * without a context, and each makes a single centered line that ellipsizes at the end.
     */
    private fun createLine1Theme(context: Context?): TextView? {
        context?.let { context ->
            val line1 = TextView(context)
            line1.textSize = 30f
            line1.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, context))
            line1.setSingleLine()
            line1.ellipsize = TextUtils.TruncateAt.END
            line1.gravity = Gravity.CENTER
            return line1
        }
        return null
    }

    private fun createLine2Theme(context: Context?): TextView? {
        context?.let { context ->
            val line2 = TextView(context)
            line2.textSize = 14f
            line2.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_desc_color, context))
            line2.setSingleLine()
            line2.ellipsize = TextUtils.TruncateAt.END
            line2.gravity = Gravity.CENTER
            return line2
        }
        return null
    }

    private fun createLine3Theme(context: Context?): TextView? {
        context?.let { context ->
            val line3 = TextView(context)
            line3.textSize = 12f
            line3.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_desc_color, context))
            line3.setSingleLine()
            line3.ellipsize = TextUtils.TruncateAt.END
            line3.gravity = Gravity.CENTER
            return line3
        }
        return null
    }

    /**
     * Holds one column's container and its three text views so that update can rebind them without
     * searching the view tree.
     */
    class ViewHolder {
        var container: View? = null
        var txtLine1: TextView? = null
        var txtLine2: TextView? = null
        var txtLine3: TextView? = null

    }
}

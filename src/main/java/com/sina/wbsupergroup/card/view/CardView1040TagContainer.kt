/*
 * Lays out tag labels left to right, wrapping to a new row when the next label would pass the
 * available width. update reuses label views by index and hides surplus ones instead of removing
 * them. onMeasure then computes each visible label's position and stores it in the label's own x
 * and y. onLayout places labels at those stored positions, so it depends on onMeasure having run
 * first.
 */
package com.sina.wbsupergroup.card.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.sina.wbsupergroup.foundation.R
import com.sina.weibo.wcfc.utils.SizeUtils

class CardView1040TagContainer : ViewGroup{
    val labelViewList = mutableListOf<LocationTextView>()
    val tags = mutableListOf<String>()
    val TEXT_HEIGHT_SP = 24F
    val DIS_HEIGHT_SP = 16F
    val DIS_WIDTH_SP = 12F

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            labelViewList.forEach {
                // Positions are relative to this container; the l and t arguments are not used.
                if (it.visibility == View.VISIBLE)
                it.layout(it.x, it.y, it.x + it.measuredWidth, it.y + it.measuredHeight)
            }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        var x = 0
        var y = SizeUtils.dp2px(DIS_HEIGHT_SP)

        val textHeight = SizeUtils.dp2px(TEXT_HEIGHT_SP)
        val disHeight = SizeUtils.dp2px(DIS_HEIGHT_SP)
        val disWidth = SizeUtils.dp2px(DIS_WIDTH_SP)

        // AT_MOST caps each label at the container width, and the exact height gives every label
        // the same 24dp row height.
        val widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST)
        val heightSpec = MeasureSpec.makeMeasureSpec(textHeight, MeasureSpec.EXACTLY)

        labelViewList.forEach {
            if (it.visibility == View.VISIBLE) {
                it.measure(widthSpec, heightSpec)

                val textWidth = it.measuredWidth
                // Example: with a 300px width, a 36px disWidth and labels measuring 120px and
                // 150px, the first label sits at x 0 and moves x to 156. Since 156 plus 150
                // exceeds 300, the second label starts a new row at x 0, with y increased by
                // disHeight plus textHeight.
                if ((x + textWidth) > widthSize) {
                    x = 0
                    y = y + disHeight + textHeight
                }

                it.x = x
                it.y = y

                x += textWidth + disWidth
            }
        }
        // Height is the last row's top plus its row height plus a bottom gap equal to the top gap;
        // with no visible labels it is two gaps plus one row height.
        val heightSize = y + disHeight + textHeight
        setMeasuredDimension(widthSize, heightSize)
    }

    fun update(targetTags: List<String>) {
        tags.clear()
        tags.addAll(targetTags)
        val size = tags.size
        for (index in 0 until size) {
            val tag = tags[index]
            val textView: LocationTextView
            // A view already at this index is reused and made visible again, which restores labels
            // hidden by an earlier, shorter list.
            if (labelViewList.size > index) {
                textView = labelViewList[index]
                textView.visibility = View.VISIBLE
            } else {
                textView = LocationTextView(context)
                textView.textSize = 11F
                textView.setTextColor(Color.parseColor("#DE8000"))
                textView.gravity = Gravity.CENTER
                textView.setBackgroundResource(R.drawable.bg_card1040_item)
                textView.setPadding(SizeUtils.dp2px(17F),0, SizeUtils.dp2px(17F), 0)
                labelViewList.add(index, textView)
                addView(textView)
            }
            textView.text = tag
        }

        val totalLabelSize = labelViewList.size
        if (size < totalLabelSize) {
            // Surplus labels are set GONE rather than removed, so onMeasure and onLayout skip them
            // and a later, longer list can reuse them.
            for (index in size until totalLabelSize) {
                val locationTextView = labelViewList[index]
                locationTextView.visibility = View.GONE
            }
        }
    }

    class LocationTextView : AppCompatTextView {
        constructor(context: Context) : super(context)

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        /**
         * Filled by onMeasure and read by onLayout as the label's top-left corner in pixels within
         * the container.
         */
        var x = 0
        var y = 0
    }
}

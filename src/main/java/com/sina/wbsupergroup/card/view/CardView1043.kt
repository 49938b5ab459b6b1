/*
 * Shows a card's text in a TextView styled from the card model (colour by night mode, size,
 * alignment) and collapses long text to a limited number of lines. update() styles the view, sets
 * the full text and registers layoutListener. After layout, the listener builds a truncated text
 * ending in "..." and a down icon. It caches that text in the model's shortContent and shows it
 * while the card is collapsed. A click flips the model's expand flag and switches between the full
 * and short text.
 */
package com.sina.wbsupergroup.card.view

import android.content.res.Configuration
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.sina.wbsupergroup.card.model.CardModel1043
import com.sina.wbsupergroup.card.sdk.view.BaseCardView
import com.sina.wbsupergroup.foundation.R
import com.sina.weibo.wcfc.utils.ColorUtils
import com.sina.weibo.wcfc.utils.DisplayUtils
import com.sina.weibo.wcfc.utils.SizeUtils
import com.sina.weibo.wcff.WeiboContext
import com.sina.weibo.wcff.spannableparse.ParseManager

class CardView1043 : BaseCardView {
    constructor(context: WeiboContext?, set: AttributeSet?) : super(context, set)

    constructor(context: WeiboContext?) : super(context)

    /**
     * Created in initLayout and stays null if no context was available there.
     */
    var textView: TextView? = null

    // Placeholder at the end of the short text, covered by the expand icon
    val END_FLAG = "END"
    /**
     * Measured whole to reserve room on the last line; later its END_FLAG tail is replaced on
     * screen by the icon span.
     */
    val ELLIPSIS_STR = "...$END_FLAG"

    override fun initLayout(): View? {
        context?.apply {
            textView = TextView(this)
            return textView
        }
        return null
    }

    override fun update() {
        // The cast throws if pageCardInfo is not a CardModel1043.
        with(pageCardInfo as CardModel1043) {
            // Kept so the click listener can restore the full text on expand.
            val content = text
            textView?.text = text
            var textColor: Int
            val dark = DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES

            // Any exception from parsing, such as a malformed colour string, falls back to the
            // theme's description colour.
            textColor = try {
                Color.parseColor(if (dark) textColoroDark else this.textColor)
            } catch (e: Exception) {
                ColorUtils.parseThemeColor(R.attr.sg_res_main_text_desc_color, context)
            }
            textView?.setTextColor(textColor)
            textView?.textSize = fontSize?.toFloat() ?: 0F
            textView?.gravity = when (align) {
                "right" -> Gravity.RIGHT
                "center" -> Gravity.CENTER
                else -> Gravity.LEFT
            }

                // Collapsing with no cached shortContent registers layoutListener so the short
                // text is built after the next layout.
                textView?.setOnClickListener {
                expand = !expand
                if (expand) {
                    textView?.text = content
                } else if (TextUtils.isEmpty(shortContent)) {
                    textView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
                } else {
                    textView?.text = shortContent
                }
            }

            // The listener removes itself on its first callback, so each registration runs it
            // once.
            textView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        }
    }

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing first keeps it one-shot; setting the text below causes another layout that
            // must not call it again.
            textView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            with(pageCardInfo as CardModel1043) {

                // shortContent lives on the model, so once built it is reused and this block is
                // skipped.
                if (TextUtils.isEmpty(shortContent)) {
                    val limit = limit ?: 0
                    val expand = expand
                    val content = text
                    val currentLineCount = textView?.layout?.lineCount ?: 0
                    // A missing or non-positive limit, or an expanded card, leaves the text as
                    // set.
                    if (limit <= 0 || expand) {
                        return
                    }

                    // Text with exactly limit lines still continues and gets the ellipsis.
                    if (currentLineCount < limit) {
                        return
                    }

                    val lineStart = textView?.layout?.getLineStart(limit - 1) ?: 0
                    val lineEnd = textView?.layout?.getLineEnd(limit - 1) ?: content?.length ?: 0
                    val lineText = content?.substring(lineStart, lineEnd)
                    val textPaint = textView?.layout?.paint
                    var measuredWidth = textPaint?.measureText(lineText)?.toInt() ?: 0
                    val maxWidth = textView?.measuredWidth ?: 0
                    val ellipsisWidth = textPaint?.measureText(ELLIPSIS_STR)?.toInt() ?: 0
                    var reduceCount = 0
                    // Drop characters from the last visible line until it fits together with the ellipsis
                    while (measuredWidth + ellipsisWidth > maxWidth) {
                        reduceCount++
                        measuredWidth = textPaint?.measureText(lineText?.substring(0, lineText.length - reduceCount))?.toInt() ?: 0

                    }
                    // Everything before the trimmed end of the last kept line, then "...END".
                    val shortText = content?.substring(0, lineEnd - reduceCount) + ELLIPSIS_STR

                    val spanString = SpannableString(shortText)
                    val drawable = resources.getDrawable(R.drawable.sg_widget_icon_down)
                    drawable.setBounds(0, 0, SizeUtils.dp2px(12f), SizeUtils.dp2px(5f))
                    val span = ParseManager.EmotionImageSpan(drawable)
                    // The image span covers the last END_FLAG.length characters, the "END"
                    // placeholder.
                    spanString.setSpan(span, spanString.length - END_FLAG.length, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    shortContent = spanString
                }
                // While expanded, the full text set in update() stays.
                if (!expand) {
                    textView?.text = shortContent
                }
            }
        }
    }
}

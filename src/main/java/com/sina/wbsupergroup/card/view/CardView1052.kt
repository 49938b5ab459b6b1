/*
 * Builds a set of item cells from a Card1052 model. Each cell is a centered vertical stack of an
 * optional image above an optional single-line text. update styles the container with margins,
 * padding and an optional rounded background. It then either refreshes the existing cells in place
 * or discards and rebuilds them, and finally gives each cell a click handler that opens its
 * scheme. itemHolder is the state the two paths share: it records the views of cells built with
 * both an image and a text, so the in-place path can find them again.
 */
package com.sina.wbsupergroup.card.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sina.wbsupergroup.card.model.Card1052
import com.sina.wbsupergroup.card.model.Card1052Item
import com.sina.wbsupergroup.card.sdk.view.BaseCardView
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper
import com.sina.wbsupergroup.foundation.R
import com.sina.wbsupergroup.sdk.log.LogHelper
import com.sina.weibo.wcfc.utils.SizeUtils
import com.sina.weibo.wcff.WeiboContext
import com.sina.weibo.wcff.utils.SchemeUtils

@SuppressLint("ViewConstructor")
class CardView1052
@JvmOverloads
constructor(context: WeiboContext, attrs: AttributeSet? = null) : BaseCardView(context, attrs) {

    // Only initItem adds pairs, and only for cells that got both an image and a text. This size
    // can therefore be smaller than the container's child count.
    private val itemHolder = mutableListOf<Pair<ImageView, TextView>>()
    private lateinit var mItemContainer: LinearLayout

    // Both the container and itemHolder are cleared first, so null or empty items leave no
    // children. Each cell is added with weight 1, so the cells share spare space equally.
    private fun createItemViews(items: List<Card1052Item>?) {
        mItemContainer.removeAllViews()
        itemHolder.clear()
        if (items == null || items.isEmpty()) {
            return
        }
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1F)
        for (i in items.indices) {
            val item = items[i]
            val layout = initItem(item)
            mItemContainer.addView(layout, params)
        }
    }

    // When pic is empty this returns null and adds nothing. A positive picWidth or picHeight is
    // read as dp and converted to pixels; zero or less gives WRAP_CONTENT for that side.
    private fun initImageView(item: Card1052Item, layout: LinearLayout): ImageView? {
        if (!TextUtils.isEmpty(item.pic)) {
            val iv = ImageView(context)
            ImageLoaderHelper.getInstance().imageLoader.with(context).url(item.pic).into(iv)
            val width = if (item.picWidth > 0) SizeUtils.dp2px(item.picWidth) else ViewGroup.LayoutParams.WRAP_CONTENT
            val height = if (item.picHeight > 0) SizeUtils.dp2px(item.picHeight) else ViewGroup.LayoutParams.WRAP_CONTENT
            iv.layoutParams = LinearLayout.LayoutParams(width, height)
            layout.addView(iv)
            return iv
        }
        return null
    }

    private fun initItem(item: Card1052Item): LinearLayout {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        // The image is added before the text, so in this vertical layout it sits above the text.
        val iv = initImageView(item, layout)
        val tv = initTextView(item, layout)
        if (iv != null && tv != null) {
            itemHolder.add(Pair(iv, tv))
        }
        return layout
    }

    private fun initTextView(item: Card1052Item, layout: LinearLayout): TextView? {
        if (!TextUtils.isEmpty(item.text)) {
            val tv = TextView(context)
            tv.gravity = Gravity.CENTER
            tv.isSingleLine = true
            tv.ellipsize = TextUtils.TruncateAt.END
            tv.text = item.text
            if (item.textSize > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.textSize.toFloat())
            }
            if (!TextUtils.isEmpty(item.textColor)) {
                // Color.parseColor throws IllegalArgumentException on a malformed string, and
                // nothing here catches it.
                tv.setTextColor(Color.parseColor(item.textColor))
            }
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // picTextSpacing becomes the top margin, which is the gap between the image and the
            // text.
            params.topMargin = SizeUtils.dp2px(item.picTextSpacing)
            layout.addView(tv, params)
            return tv
        }
        return null
    }

    private fun updateImageView(iv: ImageView, item: Card1052Item) {
        ImageLoaderHelper.getInstance().imageLoader.with(context).url(item.pic).into(iv)
        val width = if (item.picWidth > 0) SizeUtils.dp2px(item.picWidth) else ViewGroup.LayoutParams.WRAP_CONTENT
        val height = if (item.picHeight > 0) SizeUtils.dp2px(item.picHeight) else ViewGroup.LayoutParams.WRAP_CONTENT
        iv.layoutParams = LinearLayout.LayoutParams(width, height)
    }

    // Indexes itemHolder by item position, so it relies on update's check that the items,
    // itemHolder and the container's children all have the same count.
    private fun updateItemViews(items: List<Card1052Item>?) {
        if (items == null || items.isEmpty()) {
            return
        }

        for (i in items.indices) {
            val item = items[i]
            updateImageView(itemHolder[i].first, item)
            updateTextView(itemHolder[i].second, item)
        }
    }

    private fun updateTextView(tv: TextView, item: Card1052Item) {

        tv.text = item.text
        if (item.textSize > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.textSize.toFloat())
        }
        if (!TextUtils.isEmpty(item.textColor)) {
            tv.setTextColor(Color.parseColor(item.textColor))
        }
        // New params replace the old ones, so a changed picTextSpacing also applies to a reused
        // view.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topMargin = SizeUtils.dp2px(item.picTextSpacing)
        tv.layoutParams = params
    }

    override fun initLayout(): View? {
        val v = LayoutInflater.from(context).inflate(R.layout.card_1052, this, false)
        mItemContainer = v.findViewById(R.id.layout)
        return v
    }

    override fun update() {
        val cardInfo = pageCardInfo as? Card1052 ?: return
        // The cast requires margin-capable layout params on the container. All margins and padding
        // are given in dp and converted to pixels.
        val params = mItemContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(SizeUtils.dp2px(cardInfo.marginLeft), SizeUtils.dp2px(cardInfo.marginTop),
                SizeUtils.dp2px(cardInfo.marginRight), SizeUtils.dp2px(cardInfo.marginBottom))
        mItemContainer.setPadding(SizeUtils.dp2px(cardInfo.paddingLeft), SizeUtils.dp2px(cardInfo.paddingTop),
                SizeUtils.dp2px(cardInfo.paddingRight), SizeUtils.dp2px(cardInfo.paddingBottom))
        // A drawable is built only when a radius or a color is set. Otherwise the container keeps
        // the background it already has.
        if (cardInfo.radius > 0 || !TextUtils.isEmpty(cardInfo.bgColor)) {
            val gd = GradientDrawable()
            if (cardInfo.radius > 0) {
                gd.cornerRadius = SizeUtils.dp2px(cardInfo.radius).toFloat()
            }
            if (!TextUtils.isEmpty(cardInfo.bgColor)) {
                gd.setColor(Color.parseColor(cardInfo.bgColor!!))
            }
            mItemContainer.background = gd
        }
        // Same count as held pairs, with every child held, means the existing views are updated in
        // place. Any other count, or null items, clears and rebuilds the views.
        if (cardInfo.items != null && cardInfo.items!!.size == itemHolder.size && itemHolder.size == mItemContainer.childCount) {
            // For example, three items that each have a pic and text give three pairs and three
            // children, so the next update with three items reuses them. If one of them lacks
            // text, there are two pairs against three children, and every update rebuilds.
            updateItemViews(cardInfo.items)
        } else {
            createItemViews(cardInfo.items)
        }
        // After either path the child count equals the item count, or is zero when items is null,
        // so get(i) stays in range. Listeners are set again on every update, so they act on the
        // latest items.
        val count = mItemContainer.childCount
        for (i in 0 until count) {
            val item = cardInfo.items?.get(i) ?: continue
            val view = mItemContainer.getChildAt(i)
            view.setOnClickListener {
                SchemeUtils.openSchemeWithContext(context, item.scheme)
                // The action log is sent only when the item has one, after its scheme is opened.
                item.actionLog?.let { LogHelper.log(context, it.log) }
            }
        }
    }
}

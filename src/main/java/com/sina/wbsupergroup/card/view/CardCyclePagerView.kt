/*
 * Shows a card that holds a list of child cards in a ViewPager, which loops by reporting a very
 * large page count and mapping each position back to an item with a modulo. update() reads the
 * CardCyclePager model, resizes the pager, rebuilds the indicator dots and hands the items,
 * background colors and corner radius to CardViewPagerAdapter. The adapter builds each page
 * through CardFactory and records it in itemCardViews by card type. AutoSlideRunnable advances one
 * page every three seconds on the main thread. It is started on attach, after update() and when a
 * touch ends, and stopped on detach and while the pager is touched.
 */
package com.sina.wbsupergroup.card.view

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sina.wbsupergroup.card.CardFactory
import com.sina.wbsupergroup.card.model.CardCyclePager
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo
import com.sina.wbsupergroup.card.sdk.view.BaseCardView
import com.sina.wbsupergroup.card.widget.CycleViewPager
import com.sina.wbsupergroup.foundation.R
import com.sina.weibo.wcfc.utils.ColorUtils
import com.sina.weibo.wcfc.utils.SizeUtils
import com.sina.weibo.wcff.WeiboContext
import com.sina.weibo.wcff.utils.SchemeUtils

class CardCyclePagerView : BaseCardView {

    /**
     * Bound to the main looper so the auto-slide runnable runs on the UI thread, where it can move
     * the ViewPager.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private lateinit var pager: ViewPager
    private lateinit var indicator: LinearLayout
    private lateinit var adapter: CardViewPagerAdapter

    /**
     * Shared with the adapter, which stores each page it builds under that item's cardType and is
     * read by onPageSelected; two items with the same type share one entry, the one built last.
     */
    private val itemCardViews: HashMap<Int, BaseCardView> = HashMap()

    private val weiboContext: WeiboContext

    private var mSlideRunnable: AutoSlideRunnable? = null

    @JvmOverloads
    constructor(weiboContext: WeiboContext, set: AttributeSet? = null) : super(weiboContext, set) {
        this.weiboContext = weiboContext
    }

    /**
     * isSlide keeps the runnable from being posted twice: onPageSlide calls slide() only while it
     * is false, and onPagerRelease calls release() only while it is true.
     */
    private class AutoSlideRunnable(private val handler: Handler, private val viewPager: ViewPager) : Runnable {

        var isSlide = false

        fun release() {
            isSlide = false
            handler.removeCallbacks(this)
        }

        override fun run() {
            val adapter = viewPager.adapter
            val count = adapter?.count ?: 0
            // With zero or one page there is nothing to cycle, so the loop stops instead of
            // rescheduling. isSlide is cleared so a later update with more pages starts it again.
            if (count <= 1) {
                isSlide = false
                handler.removeCallbacks(this)
                return
            }
            if (!isSlide) {
                return
            }

            // With two or more pages the count is effectively endless, so stepping forward does
            // not run off the end; with three cards, position 4 shows card 1.
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)

            // Reposting here keeps the cycle going; only release() or the page-count check in this
            // method ends it.
            handler.postDelayed(this, INTERVAL_TIME)
        }

        fun slide() {
            isSlide = true
            handler.postDelayed(this, INTERVAL_TIME)
        }

        companion object {
            private const val INTERVAL_TIME: Long = 3000
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initLayout(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.card_cycle_pager_layout, null, false)
        pager = view.findViewById<View>(R.id.vp_pager) as ViewPager
        indicator = view.findViewById<View>(R.id.ll_indicator) as LinearLayout

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Only CardCyclePager data drives selection; for any other card info the dots and
                // child cards are left untouched.
                val cards = this@CardCyclePagerView.pageCardInfo as? CardCyclePager ?: return

                val hexColors = cards.itemCardColors?.map { it.indicatorColor }?.filterNotNull()?.filter { !TextUtils.isEmpty(it) }

                val size = cards.itemCards?.size ?: 0

                if (size <= 0) {
                    return
                }

                // Maps the virtual position to an item: with 3 cards, position 7 gives 7 % 3 = 1.
                val realPagerPosition = position % size
                // Dots are recolored only when the indicator color list covers this item; every
                // dot takes the selected item's color, filled for the selected dot and stroked for
                // the rest.
                if (cards.isShowPageIndicator && hexColors != null && realPagerPosition < hexColors.size) {
                    for (i in 0 until indicator.childCount) {
                        (indicator.getChildAt(i) as CycleViewPager.DotView).setFillOrStroke(i == realPagerPosition, hexColors[realPagerPosition])
                    }
                }
                val cardInfo = cards.itemCards!![realPagerPosition]

                // Looked up by card type, not by position, so the notified view is the page of
                // that type that was built last; if none is recorded, nothing is notified.
                val cardView = itemCardViews[cardInfo.cardType] ?: return

                cardView.onSelectedInViewPager()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Pause auto sliding while the user touches the pager, resume when the touch ends
        pager.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> onPagerRelease()
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> onPageSlide()
                else -> {
                }
            }
            // Returning false leaves the event to the ViewPager, so swiping still works while
            // sliding is paused.
            false
        }
        adapter = CardViewPagerAdapter(itemCardViews = itemCardViews, weiboContext = weiboContext)

        // A page click with a non-empty scheme ends here, and that scheme is opened.
        adapter.setOnPagerClickListener {
            SchemeUtils.openScheme(weiboContext, it)
        }
        pager.adapter = adapter
        // Created after the adapter is set, and the runnable reads the adapter's page count on
        // every tick.
        mSlideRunnable = AutoSlideRunnable(mHandler, pager)
        return view
    }

    /**
     * Margins come from the card's padding fields passed through SizeUtils.dp2px; for other card
     * info the margins are left unchanged.
     */
    override fun initMarginValues() {
        val card = pageCardInfo as? CardCyclePager
        if (card != null) {
            mCardMarginLeft = SizeUtils.dp2px(card.paddingLeft)
            mCardMarginRight = SizeUtils.dp2px(card.paddingRight)
            mCardMarginTop = SizeUtils.dp2px(card.paddingTop)
            mCardMarginBottom = SizeUtils.dp2px(card.paddingBottom)
        }
    }

    /**
     * Auto sliding runs only while the view is attached; detaching removes the pending callback.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onPageSlide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onPagerRelease()
    }

    private fun onPageSlide() {
        if (mSlideRunnable != null && !mSlideRunnable!!.isSlide) {
            mSlideRunnable!!.slide()
        }
    }

    private fun onPagerRelease() {
        if (mSlideRunnable != null && mSlideRunnable!!.isSlide) {
            mSlideRunnable!!.release()
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun update() {
        val card = pageCardInfo as? CardCyclePager
        if (card != null) {
            val cardItems = card.itemCards
            if (cardItems == null) {
                return
            }

            val cardColors = card.itemCardColors
            // A non-empty color list must match the item count one to one; with 3 items and 2
            // colors the update is dropped and the pager keeps its old content.
            if (cardColors != null && cardColors.isNotEmpty() && cardItems.size != cardColors.size) {
                return
            }

            resizePagerLayoutParams(card)
            addIndicatorDot(card)
            // Blank or null background colors are removed, so later entries can shift down; the
            // adapter looks colors up by item index with getOrNull.
            val colors = cardColors?.map { it.bgColor }?.filterNotNull()?.filter { !TextUtils.isEmpty(it) }
            adapter.notify(cardItems, colors, SizeUtils.dp2px(card.cornerRadius))
            // Restarts the cycle, which run() stops when the previous data had one page or fewer.
            onPageSlide()
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun addIndicatorDot(cards: CardCyclePager) {

        val hexColors = cards.itemCardColors?.map { it.indicatorColor }?.filterNotNull()?.filter { !TextUtils.isEmpty(it) }

        // Dots are shown only when the indicator is enabled and there are at least two usable
        // indicator colors; the dot count follows that color list, not the item count.
        if (!cards.isShowPageIndicator || hexColors == null || hexColors.isEmpty() || hexColors.size <= 1) {
            indicator.visibility = View.GONE
            return
        }
        indicator.visibility = View.VISIBLE
        indicator.removeAllViews()

        // The first item starts out selected, so dot 0 is filled and the others are stroked in its
        // color until onPageSelected recolors them.
        val selectColor = hexColors[0]

        for (i in hexColors.indices) {
            val dotView = CycleViewPager.DotView(context)
            dotView.setFillOrStroke(i == 0, selectColor)
            val params = LinearLayout.LayoutParams(INDICATOR_SIZE, INDICATOR_SIZE)
            if (i != 0) {
                params.marginStart = INDICATOR_INTERNAL
            }
            indicator.addView(dotView, params)
        }
    }

    private fun resizePagerLayoutParams(cards: CardCyclePager) {
        // Uses the card height, or DEFAULT_HEIGHT when that is not positive, minus top and bottom
        // padding; a height of 0 with paddings of 5 and 5 gives 69 - 10 = 59, which is then passed
        // through dp2px.
        val height = (if (cards.height > 0) cards.height else DEFAULT_HEIGHT) - cards.paddingTop - cards.paddingBottom
        val params = pager.layoutParams as RelativeLayout.LayoutParams
        if (params.height != height) {
            params.height = SizeUtils.dp2px(height)
            pager.layoutParams = params
        }
    }

    private class CardViewPagerAdapter : PagerAdapter {

        /**
         * Replaced as a whole by notify(); instantiateItem indexes it with position % size.
         */
        private var cards: List<PageCardInfo>

        private var colors: List<String>? = null

        private var cornerRadius = 0

        private var pagerClick: ((String) -> Unit)? = null

        private val weiboContext: WeiboContext?

        private var mContainer: ViewGroup? = null

        private val itemCardViews: HashMap<Int, BaseCardView>

        constructor(cards: List<PageCardInfo> = ArrayList(),
                    itemCardViews: HashMap<Int, BaseCardView> = HashMap(),
                    colors: List<String>? = null,
                    cornerRadius: Int = 0,
                    weiboContext: WeiboContext? = null) {
            this.cards = cards
            this.colors = colors
            this.cornerRadius = cornerRadius
            this.itemCardViews = itemCardViews
            this.weiboContext = weiboContext
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        // More than one card: report an effectively endless count so the pager cycles
        override fun getCount(): Int {
            return if (cards.size <= 1) {
                cards.size
            } else {
                Int.MAX_VALUE
            }
        }

        // After notify() the container is tagged so that every page gets recreated once
        override fun getItemPosition(`object`: Any): Int {
            if ("changed" == mContainer?.tag) {
                return PagerAdapter.POSITION_NONE
            }
            return super.getItemPosition(`object`)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            mContainer = container
            // getCount() returns 0 for an empty list, so the pager asks for no pages and this
            // modulo never runs with a size of zero.
            val realPagerPosition = position % cards.size
            val cardView = CardFactory.getInstance().getBaseCardView(weiboContext, cards[realPagerPosition].cardType)

            cardView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // Records the view for onPageSelected; an earlier page of the same card type is
            // overwritten.
            itemCardViews[cards[realPagerPosition].cardType] = cardView

            // getOrNull gives pages with no matching color a null color, so no background color is
            // set for them.
            bind(cardView, cards[realPagerPosition], colors?.getOrNull(realPagerPosition), cornerRadius)

            cardView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            cardView.setOnClickListener {
                val scheme = cards[realPagerPosition].scheme
                if (!TextUtils.isEmpty(scheme)) {
                    pagerClick?.invoke(scheme!!)
                }
            }
            container.addView(cardView)
            return cardView
        }

        /**
         * instantiateItem returns the page view itself as the key, so the view is compared
         * directly with it.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }


        fun notify(cards: List<PageCardInfo>,
                   colors: List<String>?,
                   cornerRadius: Int = 0) {
            this.colors = colors
            this.cards = cards
            this.cornerRadius = cornerRadius
            // The tag is set only for the length of notifyDataSetChanged, so getItemPosition drops
            // every existing page in this pass; clearing it afterwards lets later passes keep
            // their pages.
            mContainer?.tag = "changed"
            notifyDataSetChanged()
            mContainer?.tag = null
        }

        fun setOnPagerClickListener(pagerClick: (String) -> Unit) {
            this.pagerClick = pagerClick
        }

        fun bind(
                cardView: BaseCardView,
                cardInfo: PageCardInfo,
                colorHexStr: String?,
                cornerRadius: Int) {

            cardView.update(cardInfo)

            // A background drawable is built only when there is a color or a positive radius;
            // otherwise the card keeps whatever background it already had.
            if (!TextUtils.isEmpty(colorHexStr) || cornerRadius > 0) {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setShape(GradientDrawable.RECTANGLE)
                if (!TextUtils.isEmpty(colorHexStr)) {
                    gradientDrawable.setColor(ColorUtils.parseColor(colorHexStr))
                }

                if (cornerRadius > 0) {
                    gradientDrawable.setCornerRadius(cornerRadius.toFloat())
                }

                cardView.background = gradientDrawable
            }
        }

    }

    companion object {
        /**
         * Computed once when the companion is initialised and used directly as pixel sizes for the
         * dot layout params.
         */
        private val INDICATOR_SIZE = SizeUtils.dp2px(6f)
        private val INDICATOR_INTERNAL = SizeUtils.dp2px(7f)
        
        private var DEFAULT_HEIGHT = 69
    }
}

/*
 * Renders a one-row card: a fixed-size title, a strip of round avatars taking the remaining width,
 * and a right arrow; tapping the card opens its scheme. update() sets the title and ensures
 * headerViewList has a view for each model avatar. It then waits for the strip's next layout to
 * read its width, binds only the avatars that fit, and hides the rest. Avatar views are reused by
 * index across updates.
 */
package com.sina.wbsupergroup.card.view

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.sina.wbsupergroup.card.model.CardModel1041
import com.sina.wbsupergroup.card.sdk.view.BaseCardView
import com.sina.wbsupergroup.foundation.R
import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView
import com.sina.weibo.wcfc.utils.ColorUtils
import com.sina.weibo.wcfc.utils.SizeUtils
import com.sina.weibo.wcff.WeiboContext

class  CardView1041(context: WeiboContext) : BaseCardView(context) {
    /**
     * Avatar diameter and the gap after each avatar, in dp; the layout params and the fit
     * calculation both convert them with dp2px.
     */
    val SIZE_AVATAR_SP = 36f               // 头像大小
    val SIZE_AVATAR_DIS = 10f              // 头像间距

    var arrow: AppCompatImageView? = null
    var titleView: TextView? = null
    var headerViewContainer: LinearLayout? = null
    /**
     * Reused avatar views, in container child order; index i shows avatarList[i].
     */
    var headerViewList = mutableListOf<WBAvatarView>()

    override fun initLayout(): View? {
        context?.let { context ->
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.HORIZONTAL
            layout.gravity = Gravity.CENTER_VERTICAL

            titleView = TextView(context).apply {
                textSize = 14f
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, this@CardView1041.context))
            }
            layout.addView(titleView, LinearLayout.LayoutParams(SizeUtils.dp2px(54f), SizeUtils.dp2px(56f)))

            headerViewContainer = LinearLayout(context)
            headerViewContainer?.orientation = LinearLayout.HORIZONTAL
            headerViewContainer?.gravity = Gravity.CENTER_VERTICAL

            // Zero width with weight 1 gives the strip whatever width the title and arrow leave,
            // and the fit calculation in update reads that width.
            val lp = LinearLayout.LayoutParams(0, SizeUtils.dp2px(58f))
            lp.weight = 1f
            layout.addView(headerViewContainer, lp)


            arrow = AppCompatImageView(context)
            arrow?.setImageResource(R.drawable.toolbar_rightarrow)
            arrow?.scaleType = ImageView.ScaleType.FIT_XY
            layout.addView(arrow, LinearLayout.LayoutParams(SizeUtils.dp2px(5f), SizeUtils.dp2px(10f)))

            setCardOnClickListener (object :View.OnClickListener{
                override fun onClick(v: View?) {
                    openCardScheme()
                }
            })
            return layout
        }
        return null
    }

    override fun update() {
        val currentCard = pageCardInfo as CardModel1041
        titleView?.text = currentCard.cardTitle
        headerViewList.forEach {
            it.visibility = View.GONE
        }
        var i = 0
        // Grow the list to the avatar count; images are bound later, in the layout callback.
        currentCard.avatarList?.forEach {
            if (headerViewList.size <= i) {
                val avatarView: WBAvatarView = createAvatarView() ?: return@forEach
                headerViewList.add(i, avatarView)
            }
            headerViewList[i].visibility = View.VISIBLE
            i++
        }

        headerViewContainer?.run {
            // Binding waits for a layout pass so that measuredWidth reflects the strip's real
            // width.
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed on its first call so that each update binds only once.
                    viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    val avatarWidth = SizeUtils.dp2px(SIZE_AVATAR_SP)
                    val avatarSpace = SizeUtils.dp2px(SIZE_AVATAR_DIS)
                    val rowWidth = measuredWidth
                    // space starts one gap below zero, so after n steps it equals n avatars plus
                    // n-1 gaps. Example at density 1 with a 100px row: space becomes 36, 82, then
                    // 128, avatars 0 and 1 are bound, and position ends at 2.
                    var space = -avatarSpace
                    var position = -1
                    val avatarSize = currentCard.avatarList?.size ?: 0
                    while(space < rowWidth && position < avatarSize){
                        space += avatarWidth + avatarSpace
                        if(position > -1) {
                            val imgUrl = currentCard.avatarList?.get(position)?.img
                            val type = currentCard.avatarList?.get(position)?.vipInterface
                            // Keeping the URL in the tag stops an unchanged image from loading
                            // again when the view is reused.
                            if(!TextUtils.equals(imgUrl, headerViewList[position].tag as CharSequence?)){
                                headerViewList[position].displayAvatarImage(imgUrl)
                                headerViewList[position].tag = imgUrl
                            }
                            headerViewList[position].showAvatarV(if (TextUtils.isEmpty(imgUrl)) null else type)
                        }
                        position++
                    }
                    // Views from position on either did not fit or have no avatar; with an empty
                    // avatarList, position ends at 0 and every view is hidden.
                    if(position < headerViewList.size){
                        while (position < headerViewList.size){
                            headerViewList[position].visibility = View.GONE
                            position++
                        }
                    }
                }
            })
        }


    }

    /**
     * Creates a circular avatar with a right gap and appends it to headerViewContainer; returns
     * null when the context or the container is missing.
     */
    private fun createAvatarView() : WBAvatarView? {
        context?.let { ctx ->
            val avatarView = WBAvatarView(ctx)
            val avatarWidth = SizeUtils.dp2px(SIZE_AVATAR_SP)
            avatarView.setCornerRadius(avatarWidth / 2)
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP)
            val lp = LinearLayout.LayoutParams(avatarWidth, avatarWidth)
            lp.rightMargin = SizeUtils.dp2px(SIZE_AVATAR_DIS)
            headerViewContainer?.let {
                it.addView(avatarView, lp)
                return avatarView
            }
        }
        return null
    }
}

/*
 * Binds a CardCollection card into a layout with a title, description, rule text and an action
 * button. initLayout inflates the layout and caches its four text views, so it must run before
 * update, which reads pageCardInfo and fills those views. The button's colors and shape come from
 * the card's button state, and a click hands the button action to a ButtonOperator.
 */
package com.sina.wbsupergroup.card.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.sina.wbsupergroup.card.model.CardCollection
import com.sina.wbsupergroup.card.sdk.view.BaseCardView
import com.sina.wbsupergroup.foundation.R
import com.sina.wbsupergroup.foundation.widget.commonbutton.ButtonOperator
import com.sina.wbsupergroup.foundation.widget.commonbutton.action.CommonAction
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel
import com.sina.weibo.wcfc.utils.SizeUtils
import com.sina.weibo.wcff.WeiboContext
import com.sina.wbsupergroup.theme.ThemeManager

class CardCollectionView @JvmOverloads constructor(val weiboContext: WeiboContext, set: AttributeSet? = null) : BaseCardView(weiboContext, set) {

    lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvRule: TextView
    private lateinit var tvOperate: TextView
    /**
     * Inflates without attaching to this view and returns the root for the base class to place;
     * the lateinit text views can only be used after this runs.
     */
    override fun initLayout(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.card_collection_layout, this, false)
        tvTitle = view.findViewById(R.id.tv_title)
        tvDesc = view.findViewById(R.id.tv_desc)
        tvRule = view.findViewById(R.id.tv_rule)
        tvOperate = view.findViewById(R.id.tv_operate)
        return view
    }

    override fun update() {
        // Any other card type makes update return early, leaving earlier bindings in place.
        val cardInfo: CardCollection = pageCardInfo as? CardCollection ?: return
        // Titles longer than 13 characters are cut to 11 and closed with an ellipsis and '#'
        tvTitle.text = cardInfo.mTitle?.run {
            // A 14-character title becomes its first 11 characters plus "…#", 13 characters in
            // all; a null title sets null text.
            if (this.length > 13) {
                "${this.subSequence(0, 11)}…#"
            } else {
                this
            }
        }
        tvTitle.setTextColor(ThemeManager.getMainColor())
        tvDesc.text = cardInfo.desc
        tvRule.text = cardInfo.rule
        val state = cardInfo.buttonJson?.state
        if (state != null) {
            // The background is replaced only when both colors are set; otherwise the previous
            // background stays.
            if (!TextUtils.isEmpty(state.borderColor) && !TextUtils.isEmpty(state.bgColor)) {
                val drawable = GradientDrawable().also {
                    it.setColor(Color.parseColor(state.bgColor))
                    it.setStroke(SizeUtils.dp2px(0.5f), Color.parseColor(state.borderColor))
                    it.cornerRadius = SizeUtils.dp2px(12.5f).toFloat()
                }
                tvOperate.background = drawable
            }
            tvOperate.text = state.title
            if (!TextUtils.isEmpty(state.titleColor)) {
                tvOperate.setTextColor(Color.parseColor(state.titleColor))
            }
        }
        // Each update replaces the listener, which uses this update's card; with no action, a
        // click does nothing.
        tvOperate.setOnClickListener {
            if (cardInfo.buttonJson?.action != null) {
                val operator = ButtonOperator(weiboContext)
                // The completion callback ignores the outcome of the action.
                operator.action(cardInfo.buttonJson?.action!!, object : CommonAction.SimpleOperationListener() {
                    override fun onActionDone(
                        action: ButtonActionModel?,
                        isSuccess: Boolean,
                        result: Any?,
                        throwable: Throwable?
                    ) {
                    }

                })

            }
        }
    }

    /**
     * The card view itself serves as the sub-card view.
     */
    override fun getvCardForSubCard(): View {
        return this
    }
}

/*
 * Shows a card with an icon, a title, an optional description and an optional button, filled from
 * a CardMatchSchedule model. initLayout inflates the layout and binds the four views. update
 * writes to those views, so it must run after initLayout, and it does nothing when the card info
 * is of another type. A tap on the card goes through onClick to the base class's click handling.
 */
package com.sina.wbsupergroup.card.view

import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sina.wbsupergroup.card.model.CardMatchSchedule
import com.sina.wbsupergroup.card.sdk.view.BaseCardView
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper
import com.sina.wbsupergroup.expose.image.config.PriorityMode
import com.sina.wbsupergroup.foundation.R
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton
import com.sina.weibo.wcff.WeiboContext
import com.sina.weibo.wcff.utils.DeviceInfo

class CardMatchScheduleView
@JvmOverloads
constructor(context: WeiboContext, attrs: AttributeSet? = null) : BaseCardView(context), View.OnClickListener {

    // initView assigns these from the inflated layout, so reading any of them before initLayout
    // has run throws UninitializedPropertyAccessException.
    private lateinit var iconView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descView: TextView
    private lateinit var mCommonButton: CommonButton

    private fun initView(view: View) {
        iconView = view.findViewById(R.id.ivIcon)
        titleView = view.findViewById(R.id.tvTitle)
        descView = view.findViewById(R.id.tvDesc)
        mCommonButton = view.findViewById(R.id.commonButton)
        setCardOnClickListener(this)
    }

    override fun initLayout(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.card_match_schedule_layout, null)
        initView(view)
        return view
    }

    override fun onClick(v: View?) {
        handleClickEvent()
    }

    override fun update() {
        val info = mCardInfo
        if (info !is CardMatchSchedule) {
            return
        }
        titleView.text = info.cardTitle
        // A non-empty color string is parsed with Color.parseColor. If it is malformed, the
        // exception is swallowed and the title keeps its current color, as it also does for an
        // empty string.
        info.titleColor.let {
            if (it.isNotEmpty()) {
                try {
                    val color = Color.parseColor(it)
                    titleView.setTextColor(color)
                } catch (ignored: Exception) {
                }
            }
        }
        // Only a positive size is applied, read as dip, so a titleSize of 16 gives 16 dip. Zero or
        // less keeps the current size.
        if (info.titleSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, info.titleSize.toFloat())
        }
        // GONE rather than INVISIBLE, so an empty description takes no space in the layout.
        info.desc.let {
            if (it.isNotEmpty()) {
                descView.visibility = View.VISIBLE
                descView.text = info.desc
            } else {
                descView.visibility = View.GONE
            }
        }
        info.descColor.let {
            if (it.isNotEmpty()) {
                try {
                    val color = Color.parseColor(it)
                    descView.setTextColor(color)
                } catch (ignored: Exception) {
                }
            }
        }
        if (info.descSize > 0) {
            descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, info.descSize.toFloat())
        }
        // With a button model the button is shown at a fixed 69 by 28 dp, converted to pixels, and
        // then filled from the model. Without a model it is hidden.
        info.buttonModel?.let {
            mCommonButton.setStatisticContext(mContext)
            mCommonButton.visibility = View.VISIBLE
            mCommonButton.setButtonViewSize(DeviceInfo.convertDpToPx(69), DeviceInfo.convertDpToPx(28))
            mCommonButton.update(it)
        } ?: kotlin.run {
            mCommonButton.visibility = View.GONE
        }

        // The icon is requested only for a non-empty URL, at immediate priority. The common_ec
        // color shows while it loads and if it fails.
        info.let {
            val url = it.iconUrl
            if (url.isNotEmpty()) {
                ImageLoaderHelper
                        .getInstance()
                        .imageLoader
                        .with(context)
                        .url(it.iconUrl)
                        .placeHolder(R.color.common_ec)
                        .error(R.color.common_ec)
                        .priority(PriorityMode.IMMEDIATE)
                        .into(iconView)
            }
        }
    }

}

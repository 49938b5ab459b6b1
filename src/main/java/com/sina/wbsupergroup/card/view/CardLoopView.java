/*
 * Card with a left label and a MarqueeView that rotates notice items. initLayout uses a
 * CardLoopMarqueeAdapter as the marquee's factory and adds a click listener. update takes a
 * CardLoop from mCardInfo, sets the label, and starts the marquee when there are notice items or
 * stops and hides it when there are none. onDetachedFromWindow stops the marquee. mCardLoop is the
 * state that update and the click listener share.
 */
package com.sina.wbsupergroup.card.view;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.CardLoop;
import com.sina.wbsupergroup.card.model.NoticeItem;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.card.supertopic.CardLoopMarqueeAdapter;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.widget.marquee.MarqueeView;
import com.sina.wbsupergroup.widget.marquee.OnMarqueeItemClickListener;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.SchemeUtils;

import java.util.List;

public class CardLoopView extends BaseCardView {

    private TextView mTvLeft;

    private MarqueeView mMarqueeView;

    private CardLoopMarqueeAdapter mMarqueeAdapter;

    private CardLoop mCardLoop;

    public CardLoopView(WeiboContext context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardLoopView(WeiboContext context) {
        super(context);
    }

    @Override
    protected View initLayout() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_loop_layout, null);
        mTvLeft = view.findViewById(R.id.tv_left_text);
        mMarqueeView = view.findViewById(R.id.marquee_notice);
        mMarqueeAdapter = new CardLoopMarqueeAdapter();
        mMarqueeView.setMarqueeFactory(mMarqueeAdapter);
        mMarqueeView.setOnMarqueeItemClickListener(new OnMarqueeItemClickListener<View, NoticeItem>() {
            @Override
            public void onItemClickListener(View view, NoticeItem data, int position) {
                // Items with no URL ignore clicks. The action log comes from mCardLoop, which
                // update sets from the same card that supplies the items.
                if (data != null && !TextUtils.isEmpty(data.url)) {
                    if (mContext != null) {
                        LogHelper.log(mContext.getSysApplicationContext(), mCardLoop.getActionLog());
                    }
                    SchemeUtils.openSchemeWithContext(getContext(), data.url);
                }
            }
        });

        return view;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The marquee stops when the view leaves the window. The null check covers detachment
        // before initLayout has run.
        if (mMarqueeView != null) {
            mMarqueeView.stopMarquee();
        }
    }

    @Override
    protected void postInit() {
        super.postInit();
        // The card keeps 18dp margins, unlike the cards that set their margins to zero.
        setMarginValues(DeviceInfo.convertDpToPx(18),
                DeviceInfo.convertDpToPx(18));
    }

    @Override
    protected void update() {
        if (mCardInfo != null && mCardInfo instanceof CardLoop) {
            mCardLoop = (CardLoop) mCardInfo;
            mTvLeft.setText(mCardLoop.leftText);
            List<NoticeItem> list = mCardLoop.noticeItems;
            // Data is given to the adapter before startMarquee, so the marquee rotates the new
            // items. A null or empty list stops the marquee and removes it from the layout.
            if (list != null && list.size() > 0) {
                mMarqueeAdapter.setData(mCardLoop.noticeItems);
                mMarqueeView.startMarquee();
                mMarqueeView.setVisibility(View.VISIBLE);
            } else {
                mMarqueeView.stopMarquee();
                mMarqueeView.setVisibility(View.GONE);
            }
        }
    }
}

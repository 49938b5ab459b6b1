/*
 * Abstract base for timeline-style cards with a timeline strip, an avatar and two text lines.
 * initLayout inflates the shared layout, binds these views, and then calls inflateContentView so a
 * subclass can add its own content. update binds the avatar URL, title, time text and timeline
 * type. It skips a card equal to the one already bound.
 */
package com.sina.wbsupergroup.card.view;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.BaseTimeLineCard;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView;
import com.sina.wbsupergroup.sdk.utils.MarginUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;

public abstract class CardBaseTimeLView extends BaseCardView {

    protected TimeLineView mIvTimeLine;

    protected WBAvatarView mAvartar;

    protected TextView mtv1;

    protected TextView mtv2;

    protected View mLayout;

    /**
     * The card last bound; subclasses can read it after update.
     */
    protected BaseTimeLineCard mCard;

    public CardBaseTimeLView(WeiboContext context) {
        super(context);
    }

    public CardBaseTimeLView(WeiboContext context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    protected int getContentMaxWidth() {
        // 68 dp converted to pixels, plus the feed left/right margin; at density 2 that is 136 px
        // plus the margin.
        return DeviceInfo.convertDpToPx(56+12)+MarginUtils.getFeedMarginLR();
    }

    /**
     * Runs after initViews, so a subclass can use mLayout and the views already bound.
     */
    protected abstract void inflateContentView();

    @Override
    protected View initLayout() {
        mLayout = LayoutInflater.from(getContext()).inflate(R.layout.card_base_timeline_layout, null);
        initViews(mLayout);
        inflateContentView();
        return mLayout;
    }

    protected void initViews(View layout) {
        mIvTimeLine = (TimeLineView) layout.findViewById(R.id.iv_timeline);
        mAvartar = (WBAvatarView) layout.findViewById(R.id.base_tl_avartar);
        mtv1 = (TextView) layout.findViewById(R.id.timeline_tv1);
        mtv2 = (TextView) layout.findViewById(R.id.timeline_tv2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super must run first so the measured height read below belongs to this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 设置timeline的高度为view的高度
        mIvTimeLine.setHeight(this.getMeasuredHeight());
    }

    @Override
    protected void update() {
        BaseTimeLineCard card = (BaseTimeLineCard) getPageCardInfo();
        // An equal card returns early. A null card with nothing bound passes here and stops at the
        // null test below.
        if (this.mCard == null || !this.mCard.equals(card)) {
            this.mCard = card;
        } else {
            return;
        }
        if (mCard == null) {
            return;
        }
        mAvartar.displayAvatarImage(mCard.avartarUrl);
        mtv1.setText(mCard.getCardTitle());
        mtv2.setText(mCard.timeText);
        mIvTimeLine.update(mCard.timeline_type);
    }
}

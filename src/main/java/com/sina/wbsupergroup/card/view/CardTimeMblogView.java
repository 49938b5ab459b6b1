/*
 * Embeds one full microblog post in a timeline card by wrapping an MBlogListItemView inflated from
 * the stub. update builds a BlogViewData from the card's Status with fixed display options. It
 * also hands the item view two picture widths derived from the screen width minus the base class's
 * content width. Through IVideoAction the card exposes the post's video view and reports
 * enableAuto as true. Taps on the card go to the base class's handleClickEvent.
 */
package com.sina.wbsupergroup.card.view;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

import com.sina.wbsupergroup.card.model.CardTimeLineMblog;
import com.sina.wbsupergroup.feed.model.BlogViewData;
import com.sina.wbsupergroup.feed.view.MBlogListItemView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.MarginUtils;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.video.interfaces.IVideoAction;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;

/**
 * 时间线 - 第二层 - 单条微博
 */
public class CardTimeMblogView extends CardBaseTimeLView implements IVideoAction {
    /**
     * 7 dp applied on both sides of single pictures and videos, which is why it is doubled when
     * their width is derived below.
     */
    private static final int SUB_MARGIN_L_R = DeviceInfo.convertDpToPx(7);
    private CardTimeLineMblog mBlogCard;
    private MBlogListItemView mBlogView;

    public CardTimeMblogView(WeiboContext context) {
        super(context);
    }

    public CardTimeMblogView(WeiboContext context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void inflateContentView() {
        ViewStub viewStub = (ViewStub) mLayout.findViewById(R.id.timeline_viewstub);
        viewStub.setLayoutResource(R.layout.card_tl_viewstub_layout);
        mBlogView = (MBlogListItemView) viewStub.inflate();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setCardOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickEvent();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean enableAuto() {
        return true;
    }

    @Override
    public View getVideoView() {
        // mBlogView is null until inflateContentView has run, and then there is no video view to
        // report.
        if (mBlogView != null) {
            return mBlogView.getVideoView();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void postInit() {
        super.postInit();
        setMarginValues(0, MarginUtils.getFeedMarginLR());
    }

    @Override
    protected void update() {
        super.update();
        mBlogCard = (CardTimeLineMblog) getPageCardInfo();
        if (mBlogCard == null) {
            return;
        }
        Status status = mBlogCard.getStatus();
        BlogViewData data = new BlogViewData();
        data.setMblog(status);
        data.setContentMaxLine(0);
        data.setShowMarkName(true);
        data.setShowPortrait(true);
        data.setHighlightTime(true);
        data.setCanbeDelete(true);
        data.setMarginLR(new int[]{0, 0});//mblog外边距
        data.setSubMarginLR(new int[]{SUB_MARGIN_L_R, SUB_MARGIN_L_R}); //单图，超话视频外边距
        data.setHideHeader(true);
        // 0 is the value of View.VISIBLE, so cards that don't ask to hide keep their bottom
        // buttons shown.
        if (mBlogCard.needHideBtns()) {
            data.setHideComponent(View.INVISIBLE); // 隐藏底部按钮，但是不影响原布局
        } else {
            data.setHideComponent(0);
        }
        // Example: with a 1080 px screen, a content max width of 200 px and SUB_MARGIN_L_R at 21
        // px, the multi-picture width is 880 px and the single-picture width is 1080 - (200 + 42)
        // = 838 px.
        int screenWidth = SizeUtils.getScreenWidth(Utils.getActivityFromView(this));
        mBlogView.setPicViewWidth(screenWidth - getContentMaxWidth()); //多图所占宽度
        mBlogView.setSubPicViewWidth(screenWidth - (getContentMaxWidth() + SUB_MARGIN_L_R * 2)); //单图宽度，超话视频宽度

        mBlogView.update(data);
    }
}

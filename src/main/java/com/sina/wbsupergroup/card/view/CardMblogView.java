/*
 * Card that shows one microblog Status by handing it to MBlogListItemView, and passes IVideoAction
 * autoplay queries on to that view. A click puts the current status, as JSON, into a bundle under
 * "KEY_MBLOG" and opens the card scheme with it. update builds BlogViewData with fixed display
 * options and, for instant cards only, may send the exposure log "3883".
 */
package com.sina.wbsupergroup.card.view;

import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.sina.wbsupergroup.card.model.CardMblog;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.feed.model.BlogViewData;
import com.sina.wbsupergroup.feed.view.MBlogListItemView;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.video.interfaces.IVideoAction;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.ab.ABManager;
import com.sina.weibo.wcff.core.AppCore;

public class CardMblogView extends BaseCardView implements IVideoAction {

    private MBlogListItemView mBlogView;
    private CardMblog mBlogCard;

    public CardMblogView(WeiboContext context) {
        super(context);
    }

    public CardMblogView(WeiboContext context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View initLayout() {
        mBlogView = new MBlogListItemView(getContext());
        setCardOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                if (mBlogCard != null) {
                    Status status = mBlogCard.status;
                    // A card without a status stores a null string, and if no card is bound yet
                    // the bundle is sent empty.
                    bundle.putString("KEY_MBLOG", status == null ? null : status.toJSONString());
                }
                openCardScheme(bundle);
            }
        });
        return mBlogView;
    }

    @Override
    protected void postInit() {
        super.postInit();

        setMarginValues(0, 0);
    }

    @Override
    protected void update() {
        // The cast requires the bound info to be a CardMblog; any other type throws
        // ClassCastException, and only null returns early.
        mBlogCard = (CardMblog) getPageCardInfo();
        if(mBlogCard == null) {
            return;
        }
        Status status = mBlogCard.status;
        BlogViewData blogViewData = new BlogViewData();
        blogViewData.setMblog(status);
        // status is used here without a null check, so a bound card must carry one. Recommended
        // statuses get a content limit of 3 lines, and all others get 0.
        blogViewData.setContentMaxLine(mBlogCard.status.isRecommend() ? 3 : 0);
        blogViewData.setShowMarkName(true);
        blogViewData.setShowPortrait(true);
        blogViewData.setHighlightTime(true);
        blogViewData.setCanbeDelete(true);
        mBlogView.update(blogViewData);

        // The exposure log is skipped for cards that are not instant, and also requires the
        // feature flag and canLog.
        if(!mBlogCard.isInstant()) {
            return;
        }
        ABManager appManager = AppCore.getInstance().getAppManager(ABManager.class);
        if (appManager != null
                && appManager.isFeatureEnable("yk_status_expose_enable")) {
            if (mBlogCard.canLog()) {
                LogHelper.log(getContext(), "3883");
            }
        }
    }

    @Override
    public boolean enableAuto() {
        // Before initLayout has created the blog view, autoplay is reported as off and no video
        // view is returned.
        if(mBlogView != null) {
            return mBlogView.enableAuto();
        }
        return false;
    }

    @Override
    public View getVideoView() {
        if(mBlogView != null) {
            return mBlogView.getVideoView();
        }
        return null;
    }
}

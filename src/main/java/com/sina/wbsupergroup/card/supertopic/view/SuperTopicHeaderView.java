/*
 * A header for a super-topic page. It inflates its layout, finds its child views and shows loading
 * text in the fans item, then waits for updateHeaderUI. That call copies a SuperTopicHeadData card
 * into the avatar, fans, posts, level, button and rank views. Taps on the avatar post a
 * SuperPageEvent. Taps on the fans item and the level view open schemes taken from the last data
 * stored in wrapperData. The WeiboContext comes from the one-argument constructor or from attach,
 * and both the info button's statistics and the level scheme launch read it.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sina.wbsupergroup.card.sdk.model.ImmersiveHeadCard;
import com.sina.wbsupergroup.card.supertopic.models.BottomCard;
import com.sina.wbsupergroup.card.supertopic.models.HeaderDetailItem;
import com.sina.wbsupergroup.card.supertopic.models.SuperPageEvent;
import com.sina.wbsupergroup.card.supertopic.models.SuperTopicHeadData;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.wbsupergroup.widget.loading.WBLoadingView;
import com.sina.wbsupergroup.widget.rounded.RoundedImageView;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.SchemeUtils;

/**
 * The header's views are placed by the inflated layout. The code here only moves the info button,
 * resizes the cover and shows or hides the loading and rank views.
 */
public class SuperTopicHeaderView extends RelativeLayout implements
        View.OnClickListener, ImmersiveHeadView {
    /**
     * The last card accepted by updateHeaderUI. It stays null until then, so the fans click does
     * nothing before data arrives.
     */
    protected SuperTopicHeadData wrapperData;
  
    private View coverView;
    private RoundedImageView topicImage;
    private LevelView levelView;
    private HeaderDetailItemView fansView;
    private HeaderDetailItemView postsView;
    protected WBLoadingView mLoadingView;
    private RankCardView rankCardView;
    private CommonButton infoButton;

    /**
     * When the AttributeSet constructor is used, this is null until attach is called. The info
     * button gets a null statistics context from initViews in that case.
     */
    private WeiboContext mWeiboContext;

    public SuperTopicHeaderView(WeiboContext weiboContext) {
        super(weiboContext.getActivity());
        // This is assigned before init so that initViews can already pass it to the info button.
        mWeiboContext = weiboContext;
        init(weiboContext.getActivity());
    }

    public SuperTopicHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.profile_info_header,
                this);
        initViews();
    }

    /**
     * Places the button just right of the avatar at a fixed 90x24 dp. RIGHT_OF and
     * ALIGN_PARENT_RIGHT would conflict, so the other rule is cleared here and in
     * showCommonButtonRight.
     */
    private void showCommonButtonLeft() {
        LayoutParams layoutParams = (LayoutParams) infoButton
                .getLayoutParams();
        layoutParams.addRule(RIGHT_OF, R.id.img_topic);
        // removeRule only exists from API 17. Below that, adding the rule with anchor 0 clears it
        // instead.
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams.removeRule(ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(ALIGN_PARENT_RIGHT, 0);
        }
        infoButton.setButtonViewSize(DeviceInfo.convertDpToPx(90), DeviceInfo.convertDpToPx(24));
        infoButton.setLayoutParams(layoutParams);
    }

    private void showCommonButtonRight() {
        LayoutParams layoutParams = (LayoutParams) infoButton
                .getLayoutParams();
        // Pins the button to the parent's right edge with a wrap-content size, the reverse of
        // showCommonButtonLeft.
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams.removeRule(RelativeLayout.RIGHT_OF);
        } else {
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
        }
        infoButton.setButtonViewSize(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        infoButton.setLayoutParams(layoutParams);
    }

    @Override
    public void attach(WeiboContext weiboContext) {
        mWeiboContext = weiboContext;
        infoButton.setStatisticContext(mWeiboContext);
    }

    @Override
    public void onRelease() {
    }

    public void onStop() {
    }

    /**
     * Looks up the child views of the inflated layout, so it has to run after the inflate in init.
     * The fans item shows loading title and description strings until real data arrives.
     */
    protected void initViews() {
        coverView = findViewById(R.id.cover_layout);
        topicImage = (RoundedImageView) findViewById(R.id.img_topic);
        infoButton = (CommonButton) findViewById(R.id.btn_cover);
        infoButton.setStatisticContext(mWeiboContext);
        fansView = (HeaderDetailItemView) findViewById(R.id.fans);
        postsView = (HeaderDetailItemView) findViewById(R.id.posts);
        mLoadingView = (WBLoadingView) findViewById(R.id.loading_view);
        rankCardView = (RankCardView) findViewById(R.id.rank_card_view);
        levelView = (LevelView) findViewById(R.id.level);

        HeaderDetailItem item = new HeaderDetailItem();
        item.title = getResources().getString(
                R.string.supertopic_header_mid_title_loading);
        item.desc = getResources().getString(
                R.string.supertopic_header_down_title_loading);
        fansView.update(item);
        topicImage.setOnClickListener(this);
        fansView.setOnClickListener(this);
    }

    /**
     * Compares by identity against the fields bound in initViews. The level view has its own
     * listener set in updateHeaderUI.
     */
    @Override
    public void onClick(View v) {
        if (v == topicImage) {
            LogHelper.log(getContext(), "3542");
            BusSaferUtil.safePost(new SuperPageEvent("change_avatar_event"));
        } else if (v == fansView) {
            // The log event is sent whenever fans data exists, even when its scheme is empty and
            // nothing opens.
            if (wrapperData != null && wrapperData.getFans() != null) {
                LogHelper.log(getContext(), "3544");
                String scheme = wrapperData.getFans().scheme;
                if (!TextUtils.isEmpty(scheme)) {
                    SchemeUtils.openSchemeWithContext(getContext(), scheme);
                }
            }
        }
    }

    @Override
    public void setLoadingVisibility(final int visibility) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(visibility);
        }
    }

    @Override
    public void updateCoverHeight(int height) {
        if (coverView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = coverView.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            coverView.setLayoutParams(lp);
        }
    }

    @Override
    public void updateHeaderUI(ImmersiveHeadCard mSuperTopicHeadData) {
        // Cards of any other data type are ignored, so the cast to SuperTopicHeadData below only
        // runs on type 1004.
        if (mSuperTopicHeadData == null
                || mSuperTopicHeadData.getData_type() != 1004) {
            return;
        }
        wrapperData = (SuperTopicHeadData) mSuperTopicHeadData;
        if (!TextUtils.isEmpty(wrapperData.getPortrait())) {
            ImageLoaderHelper
                    .getInstance()
                    .getImageLoader()
                    .with(getContext())
                    .url(wrapperData.getPortrait())
                    .into(topicImage);
        } else {
            // With no portrait url, no image is loaded. A gray color filter is laid over whatever
            // the avatar already shows.
            topicImage.setColorFilter(Utils.getContext().getResources()
                    .getColor(R.color.sg_res_common_gray_ef));
        }
        HeaderDetailItem fans = wrapperData.getFans();
        if (fans != null) {
            // Mutates the shared data object so the fans item draws its arrow before update is
            // called.
            fans.arrow = 1;
        }
        fansView.update(fans);
        postsView.update(wrapperData.getPosts());
        levelView.setFollowStatus(wrapperData.isFollow());
        levelView.setLevelPercent(wrapperData.getPercent());
        levelView.setLevelName(wrapperData.getLevelName());
        // A new listener is set on every update. It reads wrapperData and mWeiboContext only when
        // tapped, so it always opens the latest level scheme.
        levelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemeUtils.openScheme(mWeiboContext,
                        wrapperData.getLevelScheme());
                LogHelper.log(getContext(), "3546");
            }
        });

        // The level view's visibility is not changed here, so the button's side follows whatever
        // visibility the level view already has. Visible puts the button at the right, otherwise
        // it goes next to the avatar.
        if (levelView.getVisibility() == View.VISIBLE) {
            showCommonButtonRight();
        } else {
            showCommonButtonLeft();
        }
        infoButton.setVisibility(View.VISIBLE);
        infoButton.update(wrapperData.getCardButton());

        BottomCard rankCardData = wrapperData.getBottomCard();
        // A missing bottom card hides the rank view entirely rather than leaving stale content.
        if (rankCardData == null) {
            rankCardView.setVisibility(GONE);
        } else {
            rankCardView.setVisibility(VISIBLE);
            rankCardView.update(rankCardData);
        }
    }

    @Override
    public void updateTopicImage(String url) {
        if (topicImage == null) {
            return;
        }
        ImageLoaderHelper
                .getInstance()
                .getImageLoader()
                .with(getContext())
                .url(url)
                .into(topicImage);
    }
}

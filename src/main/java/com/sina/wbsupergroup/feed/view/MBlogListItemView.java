/*
 * Renders one post as a feed row: a header with avatar, name, time and menu, body text through
 * MblogContentHolder, lazily inflated picture and card areas for either the post itself or the
 * post it forwards, a bottom button bar and an optional extra button. Callers bind it through
 * update(BlogViewData), which builds an MBlogListItemData and hands it to update(Object, boolean,
 * boolean). That call resets per-bind state and runs the header, text, image, card, button and
 * skin steps in turn. A bitmask from the view data, tested by isHide, hides individual parts.
 * While attached, the row listens on the event bus for newer copies of its post and rebinds, and
 * it forwards video auto-play detection to whichever visible picture or card area can be detected.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import com.sina.wbsupergroup.card.view.MainCardView;
import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.expose.image.config.PriorityMode;
import com.sina.wbsupergroup.feed.event.UpdateWeiboEvent;
import com.sina.wbsupergroup.feed.model.BlogViewData;
import com.sina.wbsupergroup.feed.newfeed.task.ProfileHideShowTask;
import com.sina.wbsupergroup.feed.newfeed.task.ShieldBlogTask;
import com.sina.wbsupergroup.feed.utils.DetailSchemeUtil;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.wbsupergroup.foundation.widget.commonbutton.action.CommonAction;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.AvatarVImageView;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.models.JsonButton;
import com.sina.wbsupergroup.sdk.models.MBlogTitle;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.models.WeiboSource;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.sdk.utils.LaunchUtils;
import com.sina.wbsupergroup.sdk.utils.MarginUtils;
import com.sina.wbsupergroup.sdk.utils.MemberUtils;
import com.sina.wbsupergroup.sdk.utils.SpanUtils;
import com.sina.wbsupergroup.sdk.utils.UIUtils;
import com.sina.wbsupergroup.sdk.view.ImageLinkMovementMethod;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.wbsupergroup.video.interfaces.IVideoAction;
import com.sina.wbsupergroup.video.player.DetectableItem;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.WeiboContextUtils;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.SchemeUtils;
import com.sina.weibo.wcff.utils.StaticInfo;
import com.sina.weibo.wcff.utils.UrlUtils;
import com.sina.weibo.wcff.utils.WeiboDialog;

import java.util.IllegalFormatException;
import java.util.List;

/**
 * 微博展现项的VIew
 */
public class MBlogListItemView extends LinearLayout implements View.OnClickListener, DetectableItem, IVideoAction {
    /**
     * Default value of mSourceType, which the content delegate hands to the content holder.
     */
    public static final String SOURCE_TYPE_FEED = "feed";
    /**
     * Post set by the most recent bind; most helpers read it without a null check, so they must
     * only run after a bind.
     */
    public Status mBlog;
    protected MBlogListItemData mItemData;
    protected MblogContentHolder mContentHolder;
    /**
     * Recomputed on every bind from whether the bound post belongs to the logged-in user.
     */
    boolean isOwner = false;
    protected boolean isMember = false;
    /**
     * Copied from the item data on each bind; when true, the header prefers the user's remark over
     * the screen name.
     */
    protected boolean mShouldMarkName = false;
    /**
     * Fetched on inflate, on attach and on each update(BlogViewData), and set to null on detach.
     */
    protected WeiboContext mContext;
    private String mSourceType = SOURCE_TYPE_FEED;
    private MblogTitleView titleView;
    private AvatarVImageView itemHeaderV;
    private RecommendMblogTitleVIew recommendMblogTitleVIew;
    private MblogItemHeader itemHeader;
    private BaseMblogItemPicView mBlogPic1;
    private BaseMblogItemPicView mBlogPic2;
    private FrameLayout mBlogPicLayout1;
    private FrameLayout mBlogPicLayout2;
    private MBlogTextView mTvMBlogTitle;
    private LinearLayout mSubLayout;
    private NewMblogButtonsView mMBlogListItemBottomView;
    private TextView mExtraButtonText;
    private TextView mExtraButtonPreTitle;
    private CommonButton mButton;
    private LinearLayout mExtraButtonLayout;
    private boolean isShowLike = true;
    /**
     * Reset on each bind so that renderImage loads pictures, avatar and flag icon once per bind,
     * even if it is called again.
     */
    private boolean isImageLoaded;
    private OnClickInterceptedListener mClickInterceptedListener;
    protected MainCardView mMainCardView;
    private MainCardView mRootMainCardView;
    /**
     * URLs of the last requested flag icon and avatar; a new load starts only when the URL changes
     * or the header lacks the image.
     */
    private String mOldFlagUrl;
    private String mOldPortraitUrl;
    /**
     * Holds the boolean passed as the second argument of update(Object, boolean, boolean), and is
     * forwarded to the header and picture views.
     */
    private boolean mIsShowPicture;
    private boolean mIsShowPortrait;
    /**
     * Last profile-hide request, kept so that detach can cancel it.
     */
    private ProfileHideShowTask mProfileHideTask;
    /**
     * Theme resolved once per instance from the application context, used for colour and drawable
     * lookups by resource id.
     */
    private Theme theme = Theme.getInstance(Utils.getContext());
    /**
     * View data from the last update(BlogViewData) call; it supplies the hide bitmask and is the
     * target of bus-driven rebinds.
     */
    private BlogViewData mViewData;

    /**
     * Lets the content holder call back into this view: forwarded-post taps go to
     * startToSrcDetailWeibo, and read-more opens the detail page with origin -1. The post and
     * source type are read at call time, so the holder always sees the current bind.
     */
    private MblogContentHolder.MblogItemDelegate mContentDelegate =
            new MblogContentHolder.MblogItemDelegate() {

                @Override
                public void startToSrcDetailWeibo() {
                    MBlogListItemView.this.startToSrcDetailWeibo();
                }

                @Override
                public void readMore() {
                    openDetailWeibo(-1, false);
                }

                @Override
                public Status getMBlog() {
                    return mBlog;
                }

                @Override
                public String getSourceType() {
                    return mSourceType;
                }
            };

    /**
     * Both constructors inflate and wire the child views immediately, so the child lookups used
     * later find their views.
     */
    public MBlogListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MBlogListItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Returns the given left and right margins unchanged when there are exactly two entries.
     * Otherwise, including for null, it returns a new pair with the feed's default left-right
     * margin on both sides.
     */
    private int[] initMarginRect(int[] marginRect) {
        if (marginRect == null || marginRect.length != 2) {
            marginRect = new int[2];
            marginRect[0] = MarginUtils.getFeedMarginLR();
            marginRect[1] = MarginUtils.getFeedMarginLR();
        }
        return marginRect;
    }

    /**
     * Same default rule as initMarginRect, applied to the margins of the forwarded-post area.
     */
    private int[] initSubMarginRect(int[] marginRect) {
        if (marginRect == null || marginRect.length != 2) {
            marginRect = new int[2];
            marginRect[0] = MarginUtils.getFeedMarginLR();
            marginRect[1] = MarginUtils.getFeedMarginLR();
        }
        return marginRect;
    }

    /**
     * Called from both constructors. Inflates the row layout into this view, so every id looked up
     * below must exist in that layout. Descendant focus is blocked so that the row itself, not
     * inner text or buttons, takes focus.
     */
    protected void initViews() {
        mContext = WeiboContextUtils.getWeiboContext(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.itemview, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setDescendantFocusability(LinearLayout.FOCUS_BLOCK_DESCENDANTS);
        // The holder gets the delegate above, which reads mBlog lazily, so it can be built before
        // any post is bound.
        mContentHolder = new MblogContentHolder(getContext(), mContentDelegate);
        titleView = findViewById(R.id.mblogHeadtitle);
        recommendMblogTitleVIew = findViewById(R.id.recommend_blog_tile);
        mMBlogListItemBottomView = (NewMblogButtonsView) findViewById(R.id.ly_bottom_btns);
        // The button bar is given the Weibo context before any data is set on it.
        mMBlogListItemBottomView.attach(mContext);
        mSubLayout = (LinearLayout) findViewById(R.id.subLayout);
        itemHeader = titleView.getHeadView();
        itemHeaderV = titleView.getHeadViewV();
        // Only the forwarded-post area's id is handled in onClick.
        mSubLayout.setOnClickListener(this);
        // Name and avatar taps open the author's profile for whichever post is bound at tap time;
        // the avatar tap also logs an event code.
        itemHeader.setHeaderViewClickListener(new MblogItemHeader.IMblogItemHeaderClickListener() {
            @Override
            public void onNickNameClicked() {
                LaunchUtils.goProfile(getContext(), mBlog);
            }

            @Override
            public void onPortraitClicked() {
                LaunchUtils.goProfile(getContext(), mBlog);
                LogHelper.log(mContext.getActivity(), "3988");
            }

            @Override
            public void onFromClicked(WeiboSource weiboSource) {

            }
        });
        itemHeader.setOnClickListener(this);
        // Menu taps do nothing until a post with at least one menu entry is bound. The dialog's
        // choices carry JsonButton items, and the type string picks the action: the
        // profile-private type goes to doProfileHide, and the two block types each start a
        // ShieldBlogTask with the matching block kind on the low-IO executor. Other types are
        // ignored.
        titleView.setShowmenuOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBlog == null) {
                    return;
                }
                if (CollectionUtil.isEmpty(mBlog.getMblogMenus())) {
                    return;
                }
                MblogMenuBuilder builder = new MblogMenuBuilder(getContext(), mBlog);
                builder.setActionListener(new MblogMenuBuilder.ExtActionListener() {
                    @Override
                    public void onAction(WeiboDialog.ChoiceItem choiceItem) {
                        if (choiceItem != null && choiceItem.itemObject != null) {
                            if (choiceItem.itemObject instanceof JsonButton) {
                                JsonButton item = (JsonButton) choiceItem.itemObject;
                                String type = item.getType();
                                if ("mblog_menus_profile_private".equals(type)) {
                                    doProfileHide(choiceItem, mBlog);
                                } else if ("mblog_menus_block_for_host".equals(type)) {
                                    ShieldBlogTask task = new ShieldBlogTask(mContext,
                                            new ShieldBlogTask.ShieldBlogCallback(), mBlog, "block_for_host");
                                    ConcurrentManager.getInsance().execute(task, AsyncUtils.Business.LOW_IO);
                                } else if ("mblog_menus_block_for_yk".equals(type)) {
                                    ShieldBlogTask task = new ShieldBlogTask(mContext, new ShieldBlogTask.ShieldBlogCallback(), mBlog, "block_for_yk");
                                    ConcurrentManager.getInsance().execute(task, AsyncUtils.Business.LOW_IO);
                                }
                            }
                        }
                    }
                });
                builder.create().show();
            }
        });
        // Run here with no post bound, so only background, padding and sub-layout colour take
        // effect; update runs it again after binding.
        initSkin();
        SpanUtils.loadColor(getContext());
        // Cleared so that this LinearLayout's draw pass runs; a layout without its own background
        // would otherwise skip it.
        setWillNotDraw(false);
    }

    /**
     * Starts a background request for the chosen privacy menu item. The callback compares the
     * returned status with the post passed in, because the parameter shadows the field. When they
     * are the same object, it re-runs updateHeader, which draws from whichever post is currently
     * bound.
     */
    private void doProfileHide(final WeiboDialog.ChoiceItem choiceItem, final Status mBlog) {
        if (mProfileHideTask != null && !mProfileHideTask.isRunning()) {
            mProfileHideTask.cancel(true);
        }
        mProfileHideTask = new ProfileHideShowTask(WeiboContextUtils.getWeiboContext(this),
                (JsonButton) choiceItem.itemObject, mBlog,
                new CallBack<Status>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Status status) {
                        if (status != mBlog) {
                            return;
                        }
                        updateHeader(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
        // Runs on the shared low-IO executor; the reference stays in mProfileHideTask so that
        // detach can cancel it.
        ConcurrentManager.getInsance().execute(mProfileHideTask, AsyncUtils.Business.LOW_IO);
    }

    /**
     * Opens the retweet scheme when the forwarded-post area is tapped and the bound post has one;
     * clicks from views with any other id are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.subLayout) {
            if (mBlog != null && !TextUtils.isEmpty(mBlog.retweet_scheme)) {
                SchemeUtils.openSchemeWithContext(getContext(), mBlog.retweet_scheme);
            }
        }
    }

    /**
     * Opens the detail page of the forwarded post. Does nothing for a post that does not forward,
     * or whose forwarded post is missing or deleted.
     */
    private void startToSrcDetailWeibo() {
        if (mBlog == null || !mBlog.isRetweetedBlog()) {
            return;
        }
        Status status = mBlog.getRetweeted_status();
        if (status == null || mBlog.getRetweeted_status().isDeleted()) {
            return;
        }
        // Before navigating, the outer post's card info, topic list and URL list are set on the
        // forwarded Status object itself, so that object keeps them afterward.
        status.setCardInfo(mBlog.getCardInfo());
        status.setTopicList(mBlog.getTopicList());
        status.setUrlList(mBlog.getUrlList());
        DetailSchemeUtil.getDetailRoute(getContext(),
                mBlog.getRetweeted_status(), -1, false, true)
                .navigation(WeiboContextUtils.getWeiboContext(this.getContext()));
    }

    /**
     * Always allows auto-play for this row.
     */
    @Override
    public boolean enableAuto() {
        return true;
    }

    /**
     * Per-bind settings for the row. update(BlogViewData) builds a fresh one each time.
     * update(Object, boolean, boolean) reads its fields directly, including the private ones,
     * which the nesting allows.
     */
    public static class MBlogListItemData {

        public static final String MBLOG_EXTRA = "KEY_MBLOG";
        public static final String GID_EXTRA = "gid_extra";

        private boolean isShowPortrait = true;
        private boolean shouldMarkName;
        private boolean isCanbeDelete;
        private boolean isFromHomeFeed;
        /**
         * -1 means no background drawable, in which case initSkin sets a transparent background.
         */
        private int backgroundDrawanble = -1;
        /**
         * Left and right margins for the post's own parts and for the forwarded-post parts.
         * update(BlogViewData) always fills them with two-entry arrays, and several helpers index
         * [0] and [1] without checks.
         */
        private int[] marginLR;
        private int[] subMarginLR;
        private boolean hideHeader;

        /**
         * Needs mblog to be set first; with none it throws a NullPointerException.
         */
        public boolean isRecommendFeed() {
            return mblog.isRecommend();
        }

        public Status getMblog() {
            return mblog;
        }

        public void setMblog(Status mblog) {
            this.mblog = mblog;
        }

        public boolean isHideHeader() {
            return hideHeader;
        }

        private Status mblog;

        public int[] getMarginLR() {
            return marginLR;
        }

        public void setMarginLR(int[] marginLR) {
            this.marginLR = marginLR;
        }

        public int[] getSubMarginLR() {
            return subMarginLR;
        }

        public int getBackgroundDrawanble() {
            return backgroundDrawanble;
        }

        public void setBackgroundDrawanble(int backgroundDrawanble) {
            this.backgroundDrawanble = backgroundDrawanble;
        }

        public void setSubMarginLR(int[] subMarginLR) {
            this.subMarginLR = subMarginLR;
        }

        public MBlogListItemData() {
        }

        public void setShowPortrait(boolean isShowPortrait) {
            this.isShowPortrait = isShowPortrait;
        }

        public void setShouldMarkName(boolean shouldMarkName) {
            this.shouldMarkName = shouldMarkName;
        }

        public void setCanbeDelete(boolean isCanbeDelete) {
            this.isCanbeDelete = isCanbeDelete;
        }

        public void setFromHomeFeed(boolean isFromHomeFeed) {
            this.isFromHomeFeed = isFromHomeFeed;
        }

        public void setHideHeader(boolean hideHeader) {
            this.hideHeader = hideHeader;
        }

        /**
         * Two settings objects are equal when they refer to the very same Status object and agree
         * on the portrait, name-marking and deletable flags. Margins, background, header hiding
         * and home-feed origin are not compared.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MBlogListItemData)) {
                return false;
            }

            MBlogListItemData mBlogListItemData = (MBlogListItemData) o;

            if (mblog != mBlogListItemData.mblog) {
                return false;
            }
            if (isShowPortrait != mBlogListItemData.isShowPortrait) {
                return false;
            }
            if (shouldMarkName != mBlogListItemData.shouldMarkName) {
                return false;
            }
            if (isCanbeDelete != mBlogListItemData.isCanbeDelete) {
                return false;
            }

            return true;
        }
    }

    /**
     * Registers with the event bus so that handleUpdateEvent receives post updates while the row
     * is attached; the context is fetched again because detach clears it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mContext = WeiboContextUtils.getWeiboContext(getContext());
        BusSaferUtil.safeRegister(this);
    }

    /**
     * Unregisters from the bus and cancels a profile-hide request that is still running, so its
     * callback does not redraw a detached row.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusSaferUtil.safeUnRegister(this);
        if (mProfileHideTask != null && mProfileHideTask.isRunning()) {
            mProfileHideTask.cancel(true);
        }
        // The context is cleared after detaching. It is fetched again on attach and on the next
        // bind through update(BlogViewData).
        mContext = null;
    }

    /**
     * Keeps the height LinearLayout measured but takes the full width from the spec. Resolving a
     * size equal to the spec size returns it under every mode, so a 1080 px spec gives width 1080
     * whatever the children need.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();
        width = LinearLayout.resolveSize(width, widthMeasureSpec);
        height = LinearLayout.resolveSize(height, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * The holder reads the item data itself, including the content max-lines set in
     * update(BlogViewData).
     */
    private void updateContentText() {
        mContentHolder.render(this, mItemData);
    }

    /**
     * Fills the header from mBlog and mItemData, checking cases in order. A hidden header hides
     * all three header views. No post leaves the header as it is. Bit 2 of hideFlag hides both
     * title views but not itemHeader. Recommended posts get the compact title view, and all others
     * get the full header. The argument is not read here.
     */
    private void updateHeader(boolean forceRefreshTime) {
        if (mItemData.isHideHeader()) {
            titleView.setVisibility(View.GONE);
            itemHeader.setVisibility(View.GONE);
            recommendMblogTitleVIew.setVisibility(View.GONE);
            return;
        }
        Status status = mBlog;
        if (status == null) {
            return;
        }
        if (isHide(2, hideFlag)) {
            titleView.setVisibility(View.GONE);
            recommendMblogTitleVIew.setVisibility(View.GONE);
            return;
        }
        if (mItemData.isRecommendFeed()) {
            titleView.setVisibility(View.GONE);
            recommendMblogTitleVIew.setVisibility(View.VISIBLE);
            recommendMblogTitleVIew.update(mItemData.getMblog());
            // The compact title gets the item's left and right margins and a 16 dp top margin, but
            // only when its params are LinearLayout params.
            if (recommendMblogTitleVIew.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) recommendMblogTitleVIew.getLayoutParams())
                        .setMargins(mItemData.getMarginLR()[0],
                                DeviceInfo.convertDpToPx(16), mItemData.getMarginLR()[1], 0);
            }
        } else {
            titleView.setVisibility(View.VISIBLE);
            recommendMblogTitleVIew.setVisibility(View.GONE);
            titleView.update(status);
            JsonUserInfo user;
            if (status != null) {
                user = status.getUser();
            } else {
                user = null;
            }
            // 判断是否显示备注
            String nickName;
            // Name choice, in order: the remark when marking is on and a remark exists, then the
            // screen name, then the user id. A user with remark r1 and screen name s1 shows r1
            // only when mShouldMarkName is true, and shows s1 otherwise.
            if (mShouldMarkName
                    && user != null && !TextUtils.isEmpty(user.getRemark())) {
                nickName = user.getRemark();
            } else if (user != null && !TextUtils.isEmpty(user.getScreenName())) {
                nickName = user.getScreenName();
            } else {
                nickName = status.getUserId();
            }

            // A missing user counts as member type 0 for the membership check.
            int memberType = 0;
            if (user != null) {
                memberType = user.getMember_type();
            }
            isMember = MemberUtils.isMember(memberType);
            itemHeader.setStatus(status);
            itemHeader.setNickName(nickName, status.getScreenNameSurfix(),
                    ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, getContext()));
            itemHeader.setShowPicture(mIsShowPicture);

            // The time text uses the theme's gray colour, and the post's source list is passed for
            // the from label.
            setMblogTimeStamp(theme.getColorFromIdentifier(R.color.sg_res_common_gray_93),
                    status.getFormatSource(), false);
            showSubTitleView();
            itemHeader.setPlaceBlog(false);
            // The menu shows only for a logged-in user and a post with menu entries. It is hidden
            // again when the post carries its own button, the header has no subtitle, and bit 2 of
            // the post's top-right-button type is clear.
            if (StaticInfo.isLoginUser() && status.getMblogMenus() != null && status.getMblogMenus().size() > 0) {
                titleView.setShowMenu(true);
            } else {
                titleView.setShowMenu(false);
            }
            if (status.getButton() != null && !titleView.hasSubTitle() && !isShowMenuButton()) {
                titleView.setShowMenu(false);
            }
            // A deleted post hides the whole title view; the menu state above has already been
            // set.
            titleView.setVisibility(status.isDeleted() ? View.GONE : View.VISIBLE);
            // Bit 1 of hideFlag hides only the subtitle text, after showSubTitleView may have
            // shown it.
            if (isHide(1, hideFlag)) {
                titleView.getTitleTextView().setVisibility(GONE);
            }
            if (mBlog == null || !(titleView.getLayoutParams() instanceof LayoutParams)) {
                return;
            }
            LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
            // With no body text the header gets a 14 dp bottom margin, and otherwise a zero bottom
            // margin; left and right come from the item's margin pair.
            if (TextUtils.isEmpty(mBlog.getText(true))) {
                layoutParams.setMargins(mItemData.getMarginLR()[0],
                        layoutParams.topMargin, mItemData.getMarginLR()[1],
                        DeviceInfo.convertDpToPx(14));
            } else {
                layoutParams.setMargins(mItemData.getMarginLR()[0],
                        layoutParams.topMargin, mItemData.getMarginLR()[1], 0);
            }
        }
    }

    /**
     * Uses the large avatar on high-density screens and the normal profile image otherwise;
     * returns an empty string when no post or user is bound.
     */
    private String getImageUrl() {
        String imageUrl = "";
        boolean isBigAvatar = com.sina.wbsupergroup.sdk.utils.Utils.isHighDpi(getContext());
        if (isBigAvatar) {
            if (mBlog != null && mBlog.getUser() != null) {
                imageUrl = mBlog.getUser().getAvatarLarge();
            }
        } else {
            if (mBlog != null && mBlog.getUser() != null) {
                imageUrl = mBlog.getUser().getProfileImageUrl();
            }
        }
        return imageUrl;
    }

    /**
     * Shows the verified badge, then loads the avatar only when the URL changed, no URL was stored
     * yet, or the header currently has no portrait. In those cases the default portrait is shown
     * during loading. Rebinding the same URL keeps the loaded bitmap without a new request.
     */
    private void setPortrait() {
        itemHeaderV.showAvatarV(mBlog.getUser());
        final String portraitUrl = getImageUrl();
        if (TextUtils.isEmpty(mOldPortraitUrl)
                || !UrlUtils.equalsURL(portraitUrl, mOldPortraitUrl)
                || !itemHeader.hasPortrait()) {
            itemHeader.setPortrait(com.sina.wbsupergroup.sdk.utils.Utils.getDefaultPortrait(getContext()));
            mOldPortraitUrl = portraitUrl;
            ImageLoaderHelper.getInstance().getImageLoader()
                    .with(getContext())
                    .url(portraitUrl)
                    .override(itemHeader.getPortaintWidth(),
                            itemHeader.getPortaintHeight())
                    .priority(PriorityMode.IMMEDIATE)
                    .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                        @Override
                        public void onStart(String url) {
                        }

                        @Override
                        public void onProgress(float progress) {
                        }

                        @Override
                        public void onSuccess(String url, Bitmap result) {
                            // Drops results for an empty URL, for a different URL, or when the row
                            // has since requested another avatar, so a late bitmap from an earlier
                            // bind is not shown.
                            if (TextUtils.isEmpty(portraitUrl) ||
                                    !portraitUrl.equals(url) || !portraitUrl.equals(mOldPortraitUrl)) {
                                return;
                            }
                            if (mItemData == null) {
                                return;
                            }
                            // A null or recycled bitmap is ignored, and the default portrait
                            // stays.
                            if (result != null && !result.isRecycled()) {
                                itemHeader.setPortrait(result);
                            }
                        }

                        @Override
                        public void onFail() {

                        }

                    });
        }
    }

    /**
     * Clears the flag icon when the post has none. Otherwise it starts a load when the URL differs
     * from the last one requested or the header reports no icon. The URL is recorded before the
     * load, so the same URL is loaded again only while the header still lacks the icon.
     */
    private void setExcellentIcon() {
        String flagPicUrl = mBlog.flag_pic;
        if (TextUtils.isEmpty(flagPicUrl)) {
            itemHeader.setFlagPic(null);
            return;
        }
        if (TextUtils.isEmpty(mOldFlagUrl)
                || !TextUtils.equals(flagPicUrl, mOldFlagUrl)
                || !itemHeader.hasExcellentIcon()) {
            mOldFlagUrl = flagPicUrl;
            ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                    .url(flagPicUrl)
                    .priority(PriorityMode.IMMEDIATE)
                    .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                        @Override
                        public void onStart(String url) {

                        }

                        @Override
                        public void onProgress(float progress) {

                        }

                        @Override
                        public void onSuccess(String url, Bitmap result) {
                            if (result != null && !result.isRecycled()) {
                                itemHeader.setFlagPic(result);
                            }
                        }

                        @Override
                        public void onFail() {

                        }

                    });
        }

    }

    /**
     * Formats the creation date. Returns an empty string when the post has no user or the user has
     * no screen name, which leaves the time label blank.
     */
    private String getLocalTimeStamp() {
        if (mBlog.getUser() != null
                && !TextUtils.isEmpty(mBlog.getUser().getScreenName())) {
            return com.sina.wbsupergroup.sdk.utils.Utils.formatDateTimeLine(getContext(), mBlog.getCreatedDate());
        } else {
            return "";
        }
    }

    /**
     * Same rule as getLocalTimeStamp, but formats the update date.
     */
    private String getUpdatedLocalTimeStamp() {
        if (mBlog.getUser() != null
                && !TextUtils.isEmpty(mBlog.getUser().getScreenName())) {
            return com.sina.wbsupergroup.sdk.utils.Utils.formatDateTimeLine(getContext(), mBlog.getUpdatedDate());
        } else {
            return "";
        }
    }

    /**
     * The server's timestamp text is used as a format only when it contains %s, so a template "X
     * %s" becomes "X " followed by the formatted update time. Without %s, or when formatting
     * throws, the creation time is shown. An empty result is passed with colour 0. The third
     * argument is passed through unchanged.
     */
    private void setMblogTimeStamp(int color, List<WeiboSource> sources, Boolean forceRefreshTime) {
        String time;
        String mblogTime = mBlog.getTimestampText();
        try {
            // 兼容%s格式，其他情况显示创建时间
            if (TextUtils.isEmpty(mblogTime) || !mblogTime.contains("%s")) {
                mblogTime = getLocalTimeStamp();
            } else {
                mblogTime = String.format(mblogTime, getUpdatedLocalTimeStamp());
            }
        } catch (IllegalFormatException ex) {
            mblogTime = getLocalTimeStamp();
        }
        time = mblogTime;

        if (TextUtils.isEmpty(time)) {
            itemHeader.setTimeAndFrom("", 0, sources, 0, forceRefreshTime);
            return;
        }
        itemHeader.setTimeAndFrom(time, color, sources, 0, forceRefreshTime);
    }

    /**
     * Shows pictures for either the post itself or the post it forwards, and each branch hides the
     * other layout. Each layout comes from a ViewStub inflated on first need. The picture view
     * class (new-style for recommended posts, classic otherwise) and the width from picViewWidth
     * are fixed at that first inflation and reused on later binds.
     */
    private void showPictures() {
        // A post without pictures hides both areas; this is also the only case in which
        // showMainCard shows a card.
        if (mBlog.getPicInfos().isEmpty()) {
            hiddenPicture();
            hiddenRootPicture();
            return;
        }

        BaseMblogItemPicView pictureView;
        View pictureViewLayout;
        if (!mBlog.isRetweetedBlog()) {
            // Bit 64 of hideFlag hides the post's own pictures.
            if (isHide(64, hideFlag)) {
                hiddenRootPicture();
                hiddenPicture();
                return;
            }
            if (mBlogPicLayout1 == null) {
                View weiboImageView = ((ViewStub) findViewById(R.id.stub_weibo_image)).inflate();
                mBlogPicLayout1 = (FrameLayout) weiboImageView;
                ((FeedPicWithGifPlayLayout) mBlogPicLayout1).updateView(mItemData.isRecommendFeed());
                if (mItemData.isRecommendFeed()) {
                    mBlogPic1 = (NewFeedItemPicView) weiboImageView.findViewById(R.id.blog_picture_view);
                } else {
                    mBlogPic1 = (FeedItemPicView) weiboImageView.findViewById(R.id.blog_picture_view);
                }
                if (mItemData != null && mItemData.isFromHomeFeed) {
                    mBlogPic1.setFromFeed();
                }
                mBlogPic1.setViewWidth(picViewWidth);
            }
            hiddenRootPicture();
            pictureView = mBlogPic1;
            pictureViewLayout = mBlogPicLayout1;
            MarginUtils.setMarginLR(pictureViewLayout,
                    this.mItemData.marginLR);
        } else {
            // Forwarded pictures are hidden by bit 65536, or by bit 4096, which hides the whole
            // forwarded area.
            if (isSubLayoutHiden() || isHide(65536, hideFlag)) {
                hiddenRootPicture();
                hiddenPicture();
                return;
            }
            if (mBlogPicLayout2 == null) {
                View forwardWeiboImageView = ((ViewStub) findViewById(R.id.stub_forward_weibo_image)).inflate();
                mBlogPicLayout2 = (FrameLayout) forwardWeiboImageView;
                ((FeedPicWithGifPlayLayout) mBlogPicLayout2).updateView(mItemData.isRecommendFeed());
                if (mItemData.isRecommendFeed()) {
                    mBlogPic2 = (NewFeedItemPicView) forwardWeiboImageView.findViewById(R.id.blog_picture_view);
                } else {
                    mBlogPic2 = (FeedItemPicView) forwardWeiboImageView.findViewById(R.id.blog_picture_view);
                }
                mBlogPic2.setViewWidth(picViewWidth);
                if (mItemData != null && mItemData.isFromHomeFeed) {
                    mBlogPic2.setFromFeed();
                }
            }
            hiddenPicture();
            pictureView = mBlogPic2;
            pictureViewLayout = mBlogPicLayout2;
            MarginUtils.setMarginLR(pictureViewLayout,
                    this.mItemData.subMarginLR);
        }
        // The chosen layout becomes visible before the picture view is filled, which also makes it
        // eligible for findDetectedItem.
        pictureViewLayout.setVisibility(View.VISIBLE);
        pictureView.update(mBlog, mIsShowPicture);
    }

    /**
     * Shows the header's subtitle line when the post has a title. Showing it disables touch on the
     * header and clears any left icon. It uses the spannable path when the title has info entries.
     */
    private void showSubTitleView() {
        MBlogTitle mblogTitle = mBlog.getMblogTitle();
        if (mblogTitle == null || TextUtils.isEmpty(mblogTitle.getTitle())) {
            titleView.getTitleTextView().setVisibility(GONE);
            return;
        }
        titleView.getTitleTextView().setVisibility(VISIBLE);
        itemHeader.setTouchHeaderEnabled(false);
        // 通过本地资源初始化
        initTitleView();
        initTitleIconByLocalResources(0);
        if (mblogTitle.getTitleInfos() != null && mblogTitle.getTitleInfos().size() > 0) {
            setSpannableTitle(mblogTitle);
        } else {
            mTvMBlogTitle.setText(mblogTitle.getTitle());
        }
        // Called with no icon URL, so it only makes sure mTvMBlogTitle is set.
        showTitleIcon(mblogTitle, null, null);
    }

    /**
     * 显示微博标题的icon
     */
    private void showTitleIcon(MBlogTitle mblogTitle, String iconUrl, Bitmap resource) {
        // An icon bitmap is applied only when its URL equals the title's icon URL, so a bitmap
        // meant for a different title is dropped.
        if (mblogTitle == null) {
            return;
        }
        initTitleView();
        if (iconUrl != null) {
            if (iconUrl.equals(mblogTitle.getIcon_url())) {
                initTitleText(mTvMBlogTitle, resource);
            }
        }
    }

    /**
     * Takes the header's title TextView on first use; later calls reuse it.
     */
    private void initTitleView() {
        if (mTvMBlogTitle == null) {
            mTvMBlogTitle = titleView.getTitleTextView();
        }
    }

    /**
     * Sets the title as a spannable buffer with the image-link movement method so that spans in it
     * can react to taps. Focus and long press are turned off, and touches are also dispatched to
     * the parent row.
     */
    private void setSpannableTitle(MBlogTitle mblogTitle) {
        String title = mblogTitle.getTitle();
        if (title == null) {
            return;
        }
        SpannableStringBuilder content = new SpannableStringBuilder(
                title);
        mTvMBlogTitle.setText(content, TextView.BufferType.SPANNABLE);
        mTvMBlogTitle.setMovementMethod(ImageLinkMovementMethod.getInstance());
        mTvMBlogTitle.setFocusable(false);
        mTvMBlogTitle.setLongClickable(false);
        mTvMBlogTitle.setDispatchToParent(true);
    }

    /**
     * Sets the bitmap as the left compound drawable at the theme's fixed title-icon width and
     * height, whatever the bitmap's own size.
     */
    private void initTitleText(TextView tvTitle, Bitmap resource) {
        if (tvTitle == null) {
            return;
        }
        Drawable drawable = new BitmapDrawable(getResources(), resource);
        int width = Theme.getInstance(getContext()).getDimensionPixelSizeFromIdentifier(R.dimen.timeline_title_icon_width);
        int height = Theme.getInstance(getContext()).getDimensionPixelSizeFromIdentifier(R.dimen.timeline_title_icon_height);
        drawable.setBounds(0, 0, width, height);
        tvTitle.setCompoundDrawables(drawable, null, null, null);
        tvTitle.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.timeline_title_icon_padding));
    }

    /**
     * A resource id of 0, or no bound post, clears all compound drawables. Otherwise the drawable
     * goes on the left, and the left padding becomes the timeline left padding minus half the icon
     * padding: 12 px and 6 px give 9 px. The other paddings are kept by saving and restoring them.
     */
    private void initTitleIconByLocalResources(int resourceId) {
        if (resourceId == 0 || mBlog == null) {
            mTvMBlogTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        mTvMBlogTitle.setCompoundDrawablesWithIntrinsicBounds(Theme.getInstance(getContext()).getDrawableFromIdentifier(resourceId), null, null, null);
        mTvMBlogTitle.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.timeline_title_icon_padding));
        int[] padding = UIUtils.savePaddings(mTvMBlogTitle);
        int leftPadding = getResources().getDimensionPixelOffset(R.dimen.timeline_padding_left)
                - getResources().getDimensionPixelOffset(R.dimen.timeline_title_icon_padding) / 2;
        padding[0] = leftPadding;
        UIUtils.restorePaddings(mTvMBlogTitle, padding);
    }

    /**
     * Sets side margins on a card container: card type 30 gets zero left and right margins, and
     * any other type gets the given pair. Nothing changes without card info, a container, or
     * margin layout params.
     */
    private void resetSmallPagePadding(MblogCardInfo info, View treeLayout, int[] marginRect) {
        if (info == null || treeLayout == null ||
                !(treeLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) treeLayout.getLayoutParams());
        if (info.getType() == 30) {
            marginLayoutParams.leftMargin = 0;
            marginLayoutParams.rightMargin = 0;
        } else {
            marginLayoutParams.leftMargin = marginRect[0];
            marginLayoutParams.rightMargin = marginRect[1];
        }
        treeLayout.setLayoutParams(marginLayoutParams);
    }

    /**
     * A deleted post hides the bar; any other post shows it with the post data, the recommended
     * style when it applies, and the like flag. Margins are applied afterward, except for a
     * deleted post with bit 16777216 set, which returns first. Bit 4 of hideFlag then hides the
     * bar regardless.
     */
    private void updateBottomButtons() {
        if (mBlog == null) {
            return;
        }
        if (mBlog.isDeleted()) {
            if (isHide(16777216, hideFlag)) {
                mMBlogListItemBottomView.setVisibility(GONE);
                return;
            }
            mMBlogListItemBottomView.setVisibility(GONE);
        } else {
            mMBlogListItemBottomView.setVisibility(VISIBLE);
            mMBlogListItemBottomView.setData(mItemData.mblog);
            mMBlogListItemBottomView.switchButtonStyle(mItemData.isRecommendFeed());
            mMBlogListItemBottomView.setShowLike(isShowLike);
        }

        MarginUtils.setMarginLR(mMBlogListItemBottomView,
                this.mItemData.marginLR);
        if (isHide(4, hideFlag)) {
            mMBlogListItemBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before the first bind; otherwise it routes to the bound post's detail page with
     * the given origin and retweet flag.
     */
    private void openDetailWeibo(int from, boolean isRetweet) {
        if (mItemData == null) {
            return;
        }
        DetailSchemeUtil.getDetailRoute(getContext(), mBlog,
                        from, isRetweet, false)
                .navigation(WeiboContextUtils.getWeiboContext(getContext()));
    }

    /**
     * Main bind step. A null settings object, or one without a post, is ignored, and the cast
     * throws for any other type. It stores the settings and reads hideFlag from the last view data
     * before any step that tests it; with no view data the flag is 0, which shows every part. It
     * then renders the header, text, images, card, buttons and extra button in that order. The
     * third argument goes to updateHeader.
     */
    public void update(Object object, boolean forceRefreshTime, boolean isTop) {
        MBlogListItemData data = (MBlogListItemData) object;
        if (data == null) {
            return;
        }
        Status status = data.getMblog();
        if (status == null) {
            return;
        }
        // Cleared so that renderImage does its work for this bind.
        isImageLoaded = false;
        mItemData = data;
        mIsShowPortrait = data.isShowPortrait;
        mShouldMarkName = data.shouldMarkName;
        mIsShowPicture = forceRefreshTime;
        mBlog = data.mblog;
        isOwner = mBlog.isMyselfStatus(StaticInfo.getLoginUser());
        hideFlag = mViewData == null ? 0 : mViewData.getHideComponent();
        updateHeader(isTop);
        updateContentText();
        renderImage();
        showMainCard();
        updateBottomButtons();
        showExtraButton();
        // Bit 4096 hides the forwarded-post area as a whole.
        if (isSubLayoutHiden()) {
            mSubLayout.setVisibility(GONE);
        }

        // Run after binding so that the title colour and background from the new settings take
        // effect.
        initSkin();

        if (mBlog != null && mMBlogListItemBottomView != null
                && !(mMBlogListItemBottomView instanceof NewMblogButtonsView)) {
            LayoutParams params;
            ViewGroup.LayoutParams oriParams = mMBlogListItemBottomView.getLayoutParams();
            if (oriParams instanceof LayoutParams) {
                params = (LayoutParams) oriParams;
            } else {
                return;
            }
            if (mBlog.isRetweetedBlog()) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(0, DeviceInfo.convertDpToPx(2), 0, 0);
            }
            mMBlogListItemBottomView.setLayoutParams(params);
        }
    }

    /**
     * Shows the extra-button strip when the post has an extra button and hides it otherwise. The
     * strip is inflated from its stub on first need. The pre-title and the common button are each
     * shown or hidden from the button's fields.
     */
    private void showExtraButton() {
        if (mBlog.getExtraButton() == null) {
            if (mExtraButtonLayout != null) {
                mExtraButtonLayout.setVisibility(GONE);
            }
            return;
        }
        if (mExtraButtonLayout == null || mExtraButtonText == null
                || mButton == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.stub_extra_button_struct);
            mExtraButtonLayout = (LinearLayout) stub.inflate();
            mExtraButtonPreTitle = mExtraButtonLayout.findViewById(R.id.pre_title);
            mButton = (CommonButton) mExtraButtonLayout.findViewById(R.id.ly_common_button);
            mExtraButtonText = (TextView) mExtraButtonLayout.findViewById(R.id.extra_button_text);
        }
        mExtraButtonLayout.setVisibility(VISIBLE);
        MarginUtils.setMarginLR(mExtraButtonLayout,
                this.mItemData.getMarginLR());
        if (!TextUtils.isEmpty(mBlog.getExtraButton().getPreTitle())) {
            String preTitle = mBlog.getExtraButton().getPreTitle();
            mExtraButtonPreTitle.setText(preTitle);
            mExtraButtonPreTitle.setVisibility(VISIBLE);
        } else {
            mExtraButtonPreTitle.setText("");
            mExtraButtonPreTitle.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(mBlog.getExtraButton().getTitle())) {
            String extraTitle = mBlog.getExtraButton().getTitle();
            mExtraButtonText.setText(extraTitle);
            mExtraButtonText.setClickable(true);
            // Reads the scheme from mBlog at tap time, so it follows the currently bound post, and
            // logs an event code even when there is no scheme.
            mExtraButtonText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String scheme = mBlog.getExtraButton().getScheme();
                    if (!TextUtils.isEmpty(scheme)) {
                        SchemeUtils.openScheme(mContext, scheme);
                    }
                    LogHelper.log(getContext(), "2878");
                }
            });
        }
        if (mBlog.getExtraButton().getButton() != null) {
            // When the common button reports new button data, that data is stored back on the post
            // so a later rebind shows the updated state.
            mButton.setOperationListener(new CommonAction.SimpleOperationListener() {
                @Override
                public void onActionDone(ButtonActionModel model, boolean result, Object multiData, Throwable e) {
                    if (multiData instanceof CommonButtonJson) {
                        mBlog.getExtraButton().setButton((CommonButtonJson) multiData);
                    }
                }
            });
            mButton.setVisibility(VISIBLE);
            mButton.update(mBlog.getExtraButton().getButton());
        } else {
            mButton.setVisibility(GONE);
        }
    }

    /**
     * Runs once per bind: pictures first, then the avatar (or cleared avatar and pendant), then
     * the flag icon. Further calls before the next bind do nothing.
     */
    public void renderImage() {
        if (!isImageLoaded) {
            showPictures();
            if (mIsShowPortrait) {
                setPortrait();
            } else {
                itemHeader.setPortrait(null);
                itemHeader.setAvatarPendant(null);
            }
            itemHeader.setPictureFlag(false);
            setExcellentIcon();
            isImageLoaded = true;
        }
    }

    /**
     * A card shows only when the post has no pictures and has card info; in every other case both
     * card containers are removed.
     */
    public void showMainCard() {
        if (mBlog.getPicInfos().isEmpty() && mBlog.getCardInfo() != null) {
            updateMainCardView(mBlog.getCardInfo());
        } else {
            removeMaincard();
        }

    }

    /**
     * True when every bit of component is also set in mask, and a zero mask hides nothing. With
     * mask 4100, isHide(4, 4100) and isHide(4096, 4100) are true, while isHide(2, 4100) is false.
     */
    private boolean isHide(int component, int mask) {
        if (mask == 0) {
            return false;
        }
        return (component & mask) == component;
    }

    /**
     * True when bit 2 of the post's top-right-button type is set; false when no post is bound.
     */
    private boolean isShowMenuButton() {
        if (mBlog == null) {
            return false;
        }
        return (mBlog.getTopRightButtonType() & 2) == 2;
    }

    /**
     * Returns the body text view held by the content holder.
     */
    public MaxLinedLayoutTextView getContent() {
        if (mContentHolder != null) {
            return mContentHolder.getContent();
        }
        return null;
    }

    /**
     * Re-applies theme-dependent looks. The right padding is set equal to the left, so the row's
     * horizontal padding is symmetric. The sub-layout's paddings are saved and restored around its
     * background change so that they survive it. Any picture views already inflated refresh as
     * well.
     */
    public void initSkin() {
        if (mBlog != null && mBlog.getMblogTitle() != null
                && !TextUtils.isEmpty(mBlog.getMblogTitle().getTitle())) {
            initTitleView();
            int colorId = mBlog.getMblogTitle().getBaseColorResId();
            mTvMBlogTitle.setTextColor(theme.getColorFromIdentifier(colorId));
        }
        if (mItemData != null && mItemData.getBackgroundDrawanble() != -1) {
            int drawable = mItemData.getBackgroundDrawanble();
            setBackgroundDrawable(theme.getDrawableFromIdentifier(drawable));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);

        int padding[] = UIUtils.savePaddings(mSubLayout);
        mSubLayout.setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_light_bg_color, getContext()));
        UIUtils.restorePaddings(mSubLayout, padding);
        if (mBlogPic1 != null) {
            mBlogPic1.initSkin();
        }
        if (mBlogPic2 != null) {
            mBlogPic2.initSkin();
        }
    }

    /**
     * Scales the bitmap to widthMax keeping its aspect ratio, then crops from the top to at most
     * heightMax. For a 400x300 source with widthMax 200, the scaled height is 200*300/400 = 150;
     * heightMax 100 crops to 200x100, and heightMax 200 keeps 200x150. A null or zero-width source
     * returns null.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int widthMax, int heightMax) {
        if (origin == null || origin.getWidth() == 0) {
            return null;
        }
        Bitmap extractScaleBitmap = Bitmap.createScaledBitmap(origin,
                widthMax, widthMax * origin.getHeight() / origin.getWidth(),
                true);

        if (extractScaleBitmap.getHeight() < heightMax) {
            heightMax = extractScaleBitmap.getHeight();
        }
        extractScaleBitmap = Bitmap.createBitmap(extractScaleBitmap, 0, 0,
                extractScaleBitmap.getWidth(), heightMax);
        return extractScaleBitmap;
    }

    /**
     * Fills the card for either the post itself or the forwarded post, and each branch hides and
     * caches the other container so only one card shows. Containers come from stubs inflated on
     * first need. The mode passed to update is 1 for the own card and 2 for the forwarded one,
     * each with its matching margin pair.
     */
    public void updateMainCardView(MblogCardInfo info) {
        if (!mBlog.isRetweetedBlog()) {
            // Bit 128 of hideFlag hides the own card.
            if (isHide(128, hideFlag)) {
                if (mMainCardView != null) {
                    mMainCardView.setVisibility(GONE);
                }
                removeRootMaincardView();
                return;
            }
            if (mMainCardView == null) {
                ViewStub stub = (ViewStub) findViewById(R.id.stub_main_card);
                View view = stub.inflate();
                mMainCardView = (MainCardView) view.findViewById(R.id.main_card);
            }
            removeRootMaincardView();
            mMainCardView.setVisibility(VISIBLE);
            mMainCardView.setContainerId(mBlog.getId());
            mMainCardView.setStatus(mBlog);
            resetSmallPagePadding(info, mMainCardView,
                    mItemData.marginLR);
            mMainCardView.update(info, 1);
        } else {
            // Bit 131072 hides the forwarded card, as does bit 4096 for the whole forwarded area.
            if (isSubLayoutHiden() || isHide(131072, hideFlag)) {
                if (mRootMainCardView != null) {
                    mRootMainCardView.setVisibility(GONE);
                }
                removeMaincardView();
                return;
            }
            if (mRootMainCardView == null) {
                ViewStub stub = (ViewStub) findViewById(R.id.stub_root_main_card);
                View view = stub.inflate();
                mRootMainCardView = (MainCardView) view.findViewById(R.id.root_main_card);
            }
            removeMaincardView();
            mRootMainCardView.setVisibility(VISIBLE);
            mRootMainCardView.setStatus(mBlog);
            mRootMainCardView.setContainerId(mBlog.getId());
            resetSmallPagePadding(info, mRootMainCardView,
                    mItemData.subMarginLR);
            mRootMainCardView.update(info, 2);
        }
    }

    /**
     * Bit 4096 of hideFlag marks the forwarded-post area as hidden.
     */
    private boolean isSubLayoutHiden() {
        if (isHide(4096, hideFlag)) {
            return true;
        }
        return false;
    }

    /**
     * Hides both card containers and caches their pages.
     */
    private void removeMaincard() {
        removeMaincardView();
        removeRootMaincardView();
    }

    private void removeMaincardView() {
        if (mMainCardView != null) {
            mMainCardView.setVisibility(GONE);
            mMainCardView.removeAndCacheAllPage();
        }
    }

    private void removeRootMaincardView() {
        if (mRootMainCardView != null) {
            mRootMainCardView.setVisibility(GONE);
            mRootMainCardView.removeAndCacheAllPage();
        }
    }

    /**
     * Hides the forwarded-post picture layout if it has been inflated.
     */
    public void hiddenRootPicture() {
        if (mBlogPicLayout2 != null) {
            mBlogPicLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the post's own picture layout if it has been inflated.
     */
    public void hiddenPicture() {
        if (mBlogPicLayout1 != null) {
            mBlogPicLayout1.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the item found by findDetectedItem; returns null when none is visible.
     */
    @Override
    public View getDetectedView() {
        DetectableItem item = findDetectedItem();
        if (item != null) {
            return item.getDetectedView();
        }
        return null;
    }

    @Override
    public void activate() {
        DetectableItem item = findDetectedItem();
        if (item != null) {
            item.activate();
        }
    }

    @Override
    public void deactivate() {
        DetectableItem item = findDetectedItem();
        if (item != null) {
            item.deactivate();
        }
    }

    /**
     * Picks the one area used for auto-play, in priority order: own pictures first; then, only
     * while the forwarded area is visible, forwarded pictures and the forwarded card; then the own
     * card. Only visible views that implement DetectableItem count.
     */
    private DetectableItem findDetectedItem() {
        if (mBlogPicLayout1 != null &&
                mBlogPicLayout1.getVisibility() == VISIBLE &&
                mBlogPicLayout1 instanceof DetectableItem) {
            return (DetectableItem) mBlogPicLayout1;
        }

        if (mSubLayout != null && mSubLayout.getVisibility() == VISIBLE) {
            if (mBlogPicLayout2 != null
                    && mBlogPicLayout2.getVisibility() == VISIBLE
                    && mBlogPicLayout2 instanceof DetectableItem) {
                return (DetectableItem) mBlogPicLayout2;
            }

            if (mRootMainCardView != null &&
                    mRootMainCardView.getVisibility() == VISIBLE &&
                    mRootMainCardView instanceof DetectableItem) {
                return (DetectableItem) mRootMainCardView;
            }
        }

        if (mMainCardView != null &&
                mMainCardView.getVisibility() == VISIBLE &&
                mMainCardView instanceof DetectableItem) {
            return (DetectableItem) mMainCardView;
        }
        return null;
    }

    /**
     * The video view is the same view used for auto-play detection.
     */
    @Override
    public View getVideoView() {
        return getDetectedView();
    }

    /**
     * Menu callback carrying an action tag and an extra bundle.
     */
    public interface OnMenuClickListener extends View.OnClickListener {
        public void onAction(String tag, Bundle bundle);
    }

    /**
     * Bus handler. It acts only when the event carries a post and a non-empty id equal to the
     * bound post's id, and the row was bound through update(BlogViewData). The new data is merged
     * into the bound post, and the row is fully rebound from the saved view data.
     */
    @Subscribe
    public void handleUpdateEvent(UpdateWeiboEvent event) {
        if (event.blog != null && !TextUtils.isEmpty(event.blogId) && mBlog != null
                && mBlog.id.equals(event.blogId) && mViewData != null) {
            Status status = mBlog.mergeNewStatus(event.blog);
            mViewData.setMblog(status);
            update(mViewData);
        }
    }

    /**
     * Entry point for binding from view data; null view data, or view data without a post, is
     * ignored. The view data is saved first, because update(Object, boolean, boolean) reads the
     * hide bitmask from it. The settings always show the portrait, allow deletion and mark
     * home-feed origin, and missing or malformed margin pairs get defaults.
     */
    public void update(BlogViewData viewData) {
        if(viewData == null || viewData.getMblog() == null) {
            return;
        }
        mContext = WeiboContextUtils.getWeiboContext(getContext());
        mViewData = viewData;
        // This local settings object shadows the field; the field is set inside the later update
        // call.
        MBlogListItemData mItemData = new MBlogListItemData();
        mItemData.setMblog(viewData.getMblog());
        mItemData.setShowPortrait(true);
        mItemData.setShouldMarkName(viewData.isShowMarkName());
        mItemData.setCanbeDelete(true);
        mItemData.setFromHomeFeed(true);
        mItemData.setHideHeader(viewData.isHideHeader());
        mItemData.setBackgroundDrawanble(viewData.getBackgroundDrawable());
        int[] marginLR = viewData.getMarginLR();
        int[] subMarginLR = viewData.getSubMarginLR();
        mItemData.setMarginLR(initMarginRect(marginLR));
        mItemData.setSubMarginLR(initSubMarginRect(subMarginLR));
        // The body's max line count is set before rendering so that the holder uses it for this
        // bind.
        mContentHolder.setContentMaxLines(viewData.getContentMaxLine());
        // Passes true as the show-picture flag and the highlight-time flag as the third argument.
        this.update(mItemData, true, viewData.isHighlightTime());
    }

    /**
     * Sets the same width as setPicViewWidth. The width is read only when a picture stub is first
     * inflated, so it must be set before the first bind with pictures to take effect.
     */
    public void setSubPicViewWidth(int subPicViewWidth) {
        picViewWidth = subPicViewWidth;
    }

    public void setClickInterceptedListener(OnClickInterceptedListener mClickInterceptedListener) {
        this.mClickInterceptedListener = mClickInterceptedListener;
    }

    /**
     * On a finger lift, a listener that returns true turns the event into ACTION_CANCEL before
     * dispatch, so children see a cancelled gesture instead of a click. The event object itself is
     * changed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mClickInterceptedListener != null && (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            if (mClickInterceptedListener.onClickIntercepted(this)) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Width for picture views, applied when each picture stub is first inflated.
     */
    private int picViewWidth;
    /**
     * Hide bitmask from the view data, refreshed on each bind; 0 shows every part.
     */
    private int hideFlag;

    public void setPicViewWidth(int width) {
        this.picViewWidth = width;
    }


    /**
     * Lets a host veto a tap on the row: returning true cancels it.
     */
    public interface OnClickInterceptedListener {
        boolean onClickIntercepted(View view);
    }
}

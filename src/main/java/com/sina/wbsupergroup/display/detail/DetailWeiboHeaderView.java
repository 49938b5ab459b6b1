/*
 * Renders the header of a post detail screen: author avatar, verification badge, nickname, time
 * and source, the post text, pictures or cards, a middle tab, and for retweets the original post's
 * quoted text and counters. setUiDisplay is the main entry and stores the status in mMblog, which
 * most later calls read. updateUi, updateHeadInfoCard and updatePic apply counts, a topic card, a
 * flag icon and online-user data from a JsonMBlogCRNum afterwards. Picture views and long-text
 * loaders start as ViewStubs and are inflated on first need. Video detection, scroll, recycle and
 * gesture events go to whichever picture view exists or is visible.
 */
package com.sina.wbsupergroup.display.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.CardTopicFollow;
import com.sina.wbsupergroup.card.sdk.feed.FeedSdkUtils;
import com.sina.wbsupergroup.card.view.CardTopicFollowView;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.model.ExtendHeadInfo;
import com.sina.wbsupergroup.display.detail.model.JsonMBlogCRNum;
import com.sina.wbsupergroup.display.detail.view.DetailWeiboLongStatusLoadingView;
import com.sina.wbsupergroup.display.detail.view.DetailWeiboMiddleTab;
import com.sina.wbsupergroup.display.detail.view.MblogDetailPicView;
import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.expose.image.config.PriorityMode;
import com.sina.wbsupergroup.feed.utils.DetailSchemeUtil;
import com.sina.wbsupergroup.feed.view.MBlogTextView;
import com.sina.wbsupergroup.feed.view.MblogItemHeader;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.AvatarVImageView;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.models.WeiboSource;
import com.sina.wbsupergroup.sdk.utils.LaunchUtils;
import com.sina.wbsupergroup.sdk.utils.MBlogUtils;
import com.sina.wbsupergroup.sdk.utils.PatternUtil;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.sdk.view.ImageLinkMovementMethod;
import com.sina.wbsupergroup.video.interfaces.IVideoAction;
import com.sina.wbsupergroup.video.player.DetectableItem;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.base.BaseActivity;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.SchemeUtils;

import java.util.List;

/**
 * The view acts as its own click and long-click listener for its child views. For the
 * DetectableItem and IVideoAction calls it hands off to the visible picture view found by
 * findDetectedItem.
 */
public class DetailWeiboHeaderView extends RelativeLayout implements IDetailWeiboHeaderView, View.OnClickListener, View.OnLongClickListener, DetectableItem, IVideoAction {

    /**
     * Passed to PatternUtil.transferCards only when rendering a post's own text, not a retweet
     * reason or quoted text.
     */
    private static final String SOURCE_TYPE_CONTENT = "statuscontent";
    /**
     * formatNum shows any count above this bound as MAX_COUNT_STRING instead of the number.
     */
    private static final int MAX_COUNT = 999999;
    private static final String MAX_COUNT_STRING = "100w+";

    private View mTouchArea2;
    private MblogItemHeader itemHeader;
    private AvatarVImageView itemHeaderV;
    private boolean mShowRemark = false;
    private MblogDetailPicView rlPic;
    private MBlogTextView mContent;
    private MBlogTextView mSubContent;
    private LinearLayout rlContent;
    /**
     * Status shown by the last setUiDisplay call with a non-null status; updateUi and the click
     * handlers read it without a null check, so setUiDisplay must run first.
     */
    private Status mMblog;
    /**
     * Retweeted status, cached by the first successful getSrcBlogFromMblog call and reused by
     * later calls.
     */
    private Status mSrcBlog;
    private View mSrcText;

    private TextView tvRedirectRt;
    private TextView tvCommentRt;
    private TextView tvAttitudeRt;
    private DetailWeiboMiddleTab mMiddleTab;
    private TextView tvRedirectCount;
    private TextView tvCommentApproval;

    private Context context;
    private BaseActivity mActivity;
    Theme mTheme;
    private Paint paint;
    /**
     * True when the current status has a non-empty retweet reason; set in setUiDisplay and read by
     * updatePics and showWeiboContent to choose between the own-post and retweet layouts.
     */
    private boolean isRedirectBlog;
    /**
     * Plain text shown in the quoted retweet block, kept for getOriRetweet.
     */
    private String oriRetweet;
    /**
     * Plain text shown in the main message view: the retweet reason, the post text, the "nothing"
     * string or an empty string; kept for getOriReason.
     */
    private String oriReason;
    private boolean mIsHideRedirect = false;
    private boolean mIsShowCommentApproval = false;
    private boolean mIsLargeFont = false;

    /**
     * Last flag icon URL that a load was started for; setExcellentIcon uses it to skip repeat
     * loads.
     */
    private String mOldFlagUrl;
    private CardTopicFollowView mTopicFollowView;
    private RelativeLayout vProfile;
    private MblogDetailPicView rlPic2;
    private DetailWeiboLongStatusLoadingView mLongStatusLoadingView;
    private DetailWeiboLongStatusLoadingView mSubLongStatusLoadingView;

    /**
     * Stored by setLoadMoreListener but only attached when a long-text loader is first inflated,
     * so it must be set before setUiDisplay renders a long status.
     */
    private View.OnClickListener loadMoreListener;

    /**
     * Size of the verification badge in pixels; setPortrait subtracts it from the avatar's
     * bottom-right corner to place the badge.
     */
    protected int vFlagIconSize;
    protected int strokeVLineWidth;

    /**
     * Last non-negative counts for the retweeted original, cached by updateUi; negative updates
     * fall back to them. getSrcBlogFromMblog copies them into the source status, and they stay 0
     * until updateUi runs.
     */
    private int mOriginalRetweetCount;
    private int mOriginalCommentCount;
    private int mOriginalAttitudeCount;
    public boolean loadPictureRunning; // 是否正在下载大图(原创微博和被转发的都适用)
    /**
     * Set in setUiDisplay from whether the status has a non-empty pic field; refreshPicture
     * reloads pictures only when it is true.
     */
    public boolean needRefreshPicture;

    /**
     * Each constructor calls init after super, so the layout and child references are ready
     * however the view is created.
     */
    public DetailWeiboHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DetailWeiboHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailWeiboHeaderView(Context context) {
        super(context);
        init();
    }

    private void clearWebView() {
        // Only visible picture views are cleared; a hidden one keeps its web view content.
        if (rlPic != null && rlPic.getVisibility() == VISIBLE) {
            rlPic.clearWebView();
        }
        if (rlPic2 != null && rlPic2.getVisibility() == VISIBLE) {
            rlPic2.clearWebView();
        }
    }

    private DetectableItem findDetectedItem() {
        // rlPic is checked first, so when both are visible the own-post picture view wins. A null
        // result makes activate, deactivate and getDetectedView do nothing or return null.
        if (rlPic != null && rlPic.getVisibility() == View.VISIBLE && rlPic instanceof DetectableItem) {
            return rlPic;
        }
        if (rlPic2 != null && rlPic2.getVisibility() == View.VISIBLE && rlPic2 instanceof DetectableItem) {
            return rlPic2;
        }
        return null;
    }

    private boolean hasMultiMedia() {
        return false;
    }

    /**
     * Negative counts show as "0" and counts above MAX_COUNT show as "100w+"; for example -5 gives
     * "0", 999999 gives "999999" and 1000000 gives "100w+".
     */
    private static String formatNum(int count) {
        if (count < 0) {
            return String.valueOf(0);
        } else if (count > MAX_COUNT) {
            return MAX_COUNT_STRING;
        } else {
            return String.valueOf(count);
        }
    }

    private String getImageUrl() {
        if (mMblog != null && mMblog.getUser() != null) {
            return mMblog.getUser()
                    .getAvatarLarge();
        }
        return "";
    }

    /**
     * Opens the retweeted original's detail page with the given action type. Once mSrcBlog is
     * cached it is opened directly unless deleted. Otherwise it is taken from mMblog only when
     * mMblog is a retweet whose original is not deleted; in every other case nothing happens.
     * Navigation runs on mActivity, so setActivity must be called first.
     */
    private void getSrcBlogFromMblog(int actionType, boolean isTransparent) {
        if (mSrcBlog != null) {
            if (mSrcBlog.isDeleted()) {
                return;
            }
            DetailSchemeUtil.getDetailRoute(context, mSrcBlog, actionType, isTransparent, true)
                    .navigation(mActivity);
            return;
        }
        if (mMblog.isRetweetedBlog() && !mMblog.getRetweeted_status()
                .isDeleted()) {

            // The original is mutated in place: its counters come from the values cached by
            // updateUi, and its card, topic and URL lists are copied from the retweeting post so
            // the detail page renders the same links.
            mSrcBlog = mMblog.getRetweeted_status();

            // 如果有临时数据,就把其设置到已被转发微博中,这样不影响显示
            mSrcBlog.setComments_count(mOriginalCommentCount);
            mSrcBlog.setReposts_count(mOriginalRetweetCount);
            mSrcBlog.attitudes_count = mOriginalAttitudeCount;
            mSrcBlog.setCardInfo(mMblog.getCardInfo());
            mSrcBlog.setTopicList(mMblog.getTopicList());
            mSrcBlog.setUrlList(mMblog.getUrlList());

            DetailSchemeUtil.getDetailRoute(context,
                    mSrcBlog,
                    actionType,
                    isTransparent,
                    true)
                    .navigation(mActivity);
        }
    }

    private void init() {
        context = getContext();
        // The layout is attached to this view, so the findViewById calls below look inside it; the
        // layout must contain every id read here or the following calls fail.
        LayoutInflater.from(context)
                .inflate(R.layout.sg_foundation_detailweibo_header, this, true);

        // Both sizes are fixed at init and used by setPortrait to place the badge; at a density of
        // 3, strokeVLineWidth is 3 px.
        vFlagIconSize = getResources().getDimensionPixelSize(R.dimen.feed_portrait_mask_width);
        strokeVLineWidth = SizeUtils.dp2px(1);

        mTouchArea2 = findViewById(R.id.touch_area_2);
        mTouchArea2.setOnClickListener(this);

        itemHeader = findViewById(R.id.detail_item_header);
        itemHeader.setDisableLikeRecommendInfo(true);
        itemHeaderV = findViewById(R.id.detail_item_header_v);
        // Portrait and nickname taps both open the author's profile; only a portrait tap also logs
        // an event. Source taps go through viewSourceUrl with the current mMblog.
        itemHeader.setHeaderViewClickListener(new MblogItemHeader.IMblogItemHeaderClickListener() {
            @Override
            public void onPortraitClicked() {
                viewProfile();
                LogHelper.log(getContext(), "3988");
            }

            @Override
            public void onNickNameClicked() {
                viewProfile();
            }

            @Override
            public void onFromClicked(WeiboSource weiboSource) {
                viewSourceUrl(mMblog, weiboSource);
            }
        });

        mTheme = Theme.getInstance(context);

        mContent = findViewById(R.id.tweet_message);
        mSubContent = findViewById(R.id.tweet_oriTxt);
        mSubContent.setDispatchToParent(true);
        vProfile = findViewById(R.id.tweet_profile);
        vProfile.setOnClickListener(this);
        rlContent = findViewById(R.id.weibo_content);
        tvRedirectRt = findViewById(R.id.tweet_redirect_rt);
        tvRedirectRt.setOnClickListener(this);
        tvCommentRt = findViewById(R.id.tweet_comment_rt);
        tvCommentRt.setOnClickListener(this);
        tvAttitudeRt = findViewById(R.id.tweet_attitude_rt);
        tvAttitudeRt.setOnClickListener(this);
        mMiddleTab = findViewById(R.id.detail_middle_tab);
        tvRedirectCount = mMiddleTab.findViewById(R.id.tv_retweet_count);
        tvCommentApproval = mMiddleTab.findViewById(R.id.tv_approval_comment_count);

        // Counts start at zero and tab switching stays disabled until setUiDisplay enables it with
        // real data.
        mMiddleTab.updateCommentNum(0);
        mMiddleTab.updateLikedNum(0);
        mMiddleTab.setEnanbleSwitchTab(false);

        mSrcText = findViewById(R.id.src_text_block);
        mSrcText.setOnClickListener(this);

        mShowRemark = false;

        initSkin();

        paint = new Paint();
        paint.setARGB(255, 255, 255, 255);

        // Turns off the ViewGroup default that skips drawing, so this layout's own draw pass runs.
        this.setWillNotDraw(false);
    }

    /**
     * Reads colors and drawables from the current theme each time it is called; setUiDisplay calls
     * it again after rendering so a theme change since init is picked up.
     */
    private void initSkin() {
        mSubContent.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color,getContext()));
        tvCommentRt.setTextColor(mTheme.getColorFromIdentifier(R.color.main_content_button_text_color));
        tvCommentRt.setBackgroundDrawable(mTheme.getDrawableFromIdentifier(R.drawable.detail_comment_rt_button_bg));
        tvCommentRt.setCompoundDrawablesWithIntrinsicBounds(mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_comment),
                null,
                null,
                null);
        tvAttitudeRt.setTextColor(mTheme.getColorFromIdentifier(R.color.main_content_button_text_color));
        tvAttitudeRt.setBackgroundDrawable(mTheme.getDrawableFromIdentifier(R.drawable.detail_comment_rt_button_bg));
        tvAttitudeRt.setCompoundDrawablesWithIntrinsicBounds(mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_unlike),
                null,
                null,
                null);

        tvRedirectRt.setTextColor(mTheme.getColorFromIdentifier(R.color.main_content_button_text_color));

        tvRedirectRt.setBackgroundDrawable(mTheme.getDrawableFromIdentifier(R.drawable.detail_comment_rt_button_bg));

        tvRedirectRt.setCompoundDrawablesWithIntrinsicBounds(mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_retweet),
                null,
                null,
                null);
        mMiddleTab.initSkin();

        ImageView routeView = findViewById(R.id.segment_view);
        routeView.setImageDrawable(mTheme.getDrawableFromIdentifier(R.drawable.statusdetail_comment_top_rule));

    }

    /**
     * The parameter shadows the mMblog field, so the long check uses the status passed in, either
     * the post or its retweeted original. A loader is inflated at most once per kind, from its own
     * ViewStub; it is not made visible here, which is left to showLoadMoreView.
     */
    private void renderLoadLongStatusView(Status mMblog, boolean isSubStatus) {
        DetailWeiboLongStatusLoadingView loadView = isSubStatus ? mSubLongStatusLoadingView
                : mLongStatusLoadingView;
        if (mMblog.isLongStatus()) {
            if (isSubStatus && mSubLongStatusLoadingView == null) {
                View view = ((ViewStub) findViewById(R.id.stub_root_longtextloading)).inflate();
                mSubLongStatusLoadingView = view.findViewById(R.id.root_longstatusloading_view);
                mSubLongStatusLoadingView.getReloadText()
                        .setOnClickListener(loadMoreListener);
                // The Boolean tag lets a single shared loadMoreListener tell a tap on the quoted
                // original's loader (true) from the post's own loader (false).
                mSubLongStatusLoadingView.getReloadText()
                        .setTag(isSubStatus);
            } else if (!isSubStatus && mLongStatusLoadingView == null) {
                View view = ((ViewStub) findViewById(R.id.stub_longtextloading)).inflate();
                mLongStatusLoadingView = view.findViewById(R.id.longstatusloading_view);
                mLongStatusLoadingView.getReloadText()
                        .setOnClickListener(loadMoreListener);
                mLongStatusLoadingView.getReloadText()
                        .setTag(isSubStatus);
            }

        } else {
            // A status that is not long hides an already-inflated loader of that kind; if none was
            // inflated there is nothing to do.
            if (loadView != null) {
                loadView.setVisibility(GONE);
            }
        }
    }

    /**
     * An empty URL clears the header flag. A load starts only when there is no earlier URL, the
     * URL changed, or the header has no icon, so repeated updates with the same URL do not reload.
     */
    private void setExcellentIcon(String excellentImageUrl) {

        if (TextUtils.isEmpty(excellentImageUrl)) {
            itemHeader.setFlagPic(null);
            return;
        }

        if (TextUtils.isEmpty(mOldFlagUrl) || !TextUtils.equals(excellentImageUrl,
                mOldFlagUrl) || !itemHeader.hasExcellentIcon()) {
            // Recorded before the async load ends, so a failed load is not retried for the same
            // URL while the header still reports an icon.
            mOldFlagUrl = excellentImageUrl;
            ImageLoaderHelper.getInstance()
                    .getImageLoader()
                    .with(getContext())
                    .url(excellentImageUrl)
                    .priority(PriorityMode.IMMEDIATE)
                    .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {

                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {

                            // A null or recycled bitmap is ignored, and a failure leaves the
                            // previous flag in place.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                itemHeader.setFlagPic(bitmap);
                            }
                        }

                        @Override
                        public void onStart(String url) {

                        }

                        @Override
                        public void onProgress(float progress) {

                        }

                        @Override
                        public void onFail() {

                        }
                    });
        }
    }

    private void setPortrait() {
        // The default portrait goes in first so the previous author's avatar is not shown while
        // the new one loads.
        itemHeader.setPortrait(Utils.getDefaultPortrait(getContext()));

        // When the header sits in a FrameLayout, its left margin is added so the badge lines up
        // with the avatar's real position; otherwise the offset is 0.
        int itemHeaderLeftWidthInFrame = 0;
        if (itemHeader.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            itemHeaderLeftWidthInFrame = ((FrameLayout.LayoutParams) itemHeader.getLayoutParams()).leftMargin;
        }
        itemHeaderV.showAvatarV(mMblog.getUser());
        RectF avatarReac = itemHeader.getPortraitReac();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) itemHeaderV.getLayoutParams();
        // Puts the badge's top-left corner one badge size in from the avatar's bottom-right
        // corner, nudged out by the stroke width. For example, avatar right and bottom of 120,
        // badge size 30, stroke 3 and frame margin 0 give leftMargin 93 and topMargin 93. The
        // layout params must be FrameLayout.LayoutParams for the cast to succeed.
        lp.leftMargin = (int) (avatarReac.right - vFlagIconSize + strokeVLineWidth
                + itemHeaderLeftWidthInFrame);
        lp.topMargin = (int) (avatarReac.bottom - vFlagIconSize + strokeVLineWidth);
        itemHeaderV.setLayoutParams(lp);

        ImageLoaderHelper.getInstance()
                .getImageLoader()
                .with(getContext())
                .url(getImageUrl())
                .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {

                    @Override
                    public void onSuccess(String url, Bitmap loadedImage) {

                        // The URL is compared against the current status's avatar, so a late
                        // result for a status replaced by a newer setUiDisplay call does not
                        // overwrite the new avatar.
                        String picUrl = getImageUrl();

                        if (!TextUtils.isEmpty(getImageUrl()) && picUrl.equals(url)) {
                            if (loadedImage != null && !loadedImage.isRecycled()) {
                                itemHeader.setPortrait(loadedImage);
                            }
                        }
                    }

                    @Override
                    public void onStart(String url) {

                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    /**
     * Fills the main message view and, for retweets, the quoted block; the argument is not read.
     * It returns early when no status is set.
     */
    private void showWeiboContent(String emojiPath) {

        /** ******微博内容处理******* **/
        if (this.mMblog == null) {
            return;
        }
        //被转发微博
        if (isRedirectBlog) {
            // Retweet layout: the quoted block is shown and its text views get long-click and
            // click handling, which leads to the original's detail page or a copy dialog.
            rlContent.setPadding(0, 0, 0, 0);
            mSrcText.setVisibility(VISIBLE);
            mSubContent.setOnLongClickListener(this);
            mSrcText.setOnLongClickListener(this);
            mSubContent.setOnClickListener(this);

            StringBuffer validTxt = new StringBuffer();
            // The quoted text gets an "@name: " prefix only when the retweeted original has a
            // non-empty screen name. For example, name "alice" and text "hi" give "@alice: hi";
            // with no name the text is used as is.
            if (mMblog.isRetweetedBlog() && !TextUtils.isEmpty(mMblog.getRetweeted_status()
                    .getUserScreenName())) {
                validTxt.append("@");
                validTxt.append(mMblog.getRetweeted_status()
                        .getUserScreenName());
                validTxt.append(": ");
            }
            validTxt.append(mMblog.getText());
            oriRetweet = validTxt.toString();
            SpannableStringBuilder spannableStringBuilder = PatternUtil.transferCards(getContext(),
                    mContent,
                    mMblog.getUrlList(),
                    oriRetweet,
                    mMblog,
                    null,
                    mIsLargeFont);
            PatternUtil.matcher(context,
                    spannableStringBuilder,
                    mMblog.getTopicList(),
                    mMblog);
            mSubContent.setMovementMethod(ImageLinkMovementMethod.getInstance());
            mSubContent.setFocusable(false);
            mSubContent.setText(spannableStringBuilder,
                    TextView.BufferType.SPANNABLE);

            // An empty retweet reason shows the "nothing" string as plain text without link
            // handling; otherwise the reason is turned into spans for cards, URLs and topics.
            if (TextUtils.isEmpty(mMblog.getRetweetReason())) {
                oriReason = getResources().getString(R.string.nothing);
                mContent.setText(oriReason);
            } else {
                oriReason = mMblog.getRetweetReason();
                SpannableStringBuilder spannableContentBuilder = PatternUtil
                        .transferCards(getContext(),
                                mContent,
                                mMblog.getUrlList(),
                                oriReason,
                                mMblog,
                                null,
                                mIsLargeFont);
                PatternUtil.matcher(context,
                        spannableContentBuilder,
                        mMblog.getTopicList(),
                        mMblog);
                mContent.setMovementMethod(ImageLinkMovementMethod.getInstance());
                mContent.setFocusable(false);
                mContent.setOnLongClickListener(this);
                mContent.setText(spannableContentBuilder,
                        TextView.BufferType.SPANNABLE);
            }

        } else {
            // An own post with empty text shows an empty message.
            if (TextUtils.isEmpty(mMblog.getText())) {
                oriReason = "";
                mContent.setText(oriReason);
            } else {
                oriReason = mMblog.getText();
                SpannableStringBuilder spannableStringBuilder = PatternUtil.transferCards(getContext(),
                        mContent,
                        mMblog.getUrlList(),
                        oriReason,
                        mMblog,
                        SOURCE_TYPE_CONTENT,
                        mIsLargeFont);
                PatternUtil.matcher(context,
                        spannableStringBuilder,
                        mMblog.getTopicList(),
                        mMblog);
                mContent.setMovementMethod(ImageLinkMovementMethod.getInstance());
                mContent.setFocusable(false);
                mContent.setOnLongClickListener(this);
                // A failing setText is logged and the message view keeps its previous text instead
                // of crashing the screen.
                try {
                    mContent.setText(spannableStringBuilder,
                            TextView.BufferType.SPANNABLE);
                } catch (Exception e) {
                    LogUtils.e("DetailWeiboHeaderView", "21737190");
                }
            }

        }

    }

    /**
     * Only visible picture views are stopped; doRecyle calls this before clearing web views.
     */
    private void stopTasks() {
        if (rlPic != null && rlPic.getVisibility() == View.VISIBLE) {
            rlPic.stopTasks();
        }
        if (rlPic2 != null && rlPic2.getVisibility() == View.VISIBLE) {
            rlPic2.stopTasks();
        }
    }

    /**
     * Retweets show pictures in rlPic2 and hide rlPic; own posts do the reverse. Each view is
     * inflated from its ViewStub on first use and reused afterwards. The parent must be a
     * LinearLayout for the layout-params cast to work.
     */
    private void updatePics(boolean isNeedCheckPictureStatus) {
        if (isRedirectBlog) {
            // 把自己的图片去掉
            if (rlPic != null) {
                rlPic.setVisibility(View.GONE);
            }

            // 如果没有图片，并且没有卡片，rlPic2一定不显示
            if (mMblog.getPicInfos()
                    .isEmpty() && mMblog.getCardInfo() == null) {
                if (rlPic2 != null) {
                    rlPic2.setVisibility(View.GONE);
                }
            } else {
                if (rlPic2 == null) {
                    View view = ((ViewStub) findViewById(R.id.stub_root_picview)).inflate();
                    rlPic2 = view.findViewById(R.id.root_picview);
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlPic2.getLayoutParams();
                params.gravity = Gravity.LEFT;
                rlPic2.setLayoutParams(params);
                rlPic2.setVisibility(View.VISIBLE);
                if (hasMultiMedia()) {
                    rlPic2.setShowCard(false);
                }

                rlPic2.update(mMblog, isNeedCheckPictureStatus);
            }
        } else {
            // For an own post rlPic is always shown and updated, even if the post has no pictures,
            // and leaves it to update to render whatever the status holds.
            if (rlPic == null) {
                View view = ((ViewStub) findViewById(R.id.stub_picview)).inflate();
                rlPic = view.findViewById(R.id.picview);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlPic.getLayoutParams();
            params.gravity = Gravity.LEFT;
            rlPic.setLayoutParams(params);
            rlPic.setVisibility(View.VISIBLE);
            if (hasMultiMedia()) {
                rlPic.setShowCard(false);
            }
            rlPic.update(mMblog, isNeedCheckPictureStatus);

            if (rlPic2 != null) {
                rlPic2.setVisibility(View.GONE);
            }
        }
    }

    private void viewProfile() {
        LaunchUtils.goProfile(mActivity,
                mMblog);
    }

    /**
     * Opens the source's URL only when MBlogUtils allows source clicks for this status; a null
     * source passes an empty scheme. The view's context must be a BaseActivity for the cast to
     * succeed.
     */
    private void viewSourceUrl(Status status, WeiboSource weiboSource) {

        if (MBlogUtils.isSourceAllowClick(status)) {
            String sourceUrl = weiboSource == null ? "" : weiboSource.getUrl();
            SchemeUtils.openScheme((BaseActivity) getContext(), sourceUrl);
        }
    }

    @Override
    public float getHeaderCardMeasureHeight() {
        // Returns 0 until updateHeadInfoCard has created the topic card.
        return mTopicFollowView != null ? mTopicFollowView.getMeasuredHeight() : 0;
    }

    @Override
    public float getHeaderCardViewHeight() {
        return mTopicFollowView != null ? mTopicFollowView.getHeight() : 0;
    }

    @Override
    public int getMiddleTabTop() {
        // Looks up the tab by id on each call; the value is in this view's coordinates and is only
        // meaningful after layout.
        return findViewById(R.id.detail_middle_tab).getTop();
    }

    @Override
    public DetailWeiboMiddleTab getMiddleTabView() {
        return mMiddleTab;
    }

    @Override
    public String getOriReason() {
        return oriReason;
    }

    @Override
    public String getOriRetweet() {
        return oriRetweet;
    }

    @Override
    public int getPictureBottom() {
        return findViewById(R.id.weibo_content).getBottom();
    }

    @Override
    public int getProfileHeight() {
        return findViewById(R.id.tweet_profile).getHeight();
    }

    /**
     * Prefers the post being shown and falls back to the cached original; it returns null only
     * when neither has been set.
     */
    public Status getStatus() {
        if (this.mMblog != null) {
            return mMblog;
        } else if (this.mSrcBlog != null) {
            return mSrcBlog;
        } else {
            return null;
        }
    }

    @Override
    public View getVideoView() {
        return getDetectedView();
    }

    @Override
    public boolean isLoadPictureRunning() {
        return loadPictureRunning;
    }

    @Override
    public boolean isNeedRefreshPicture() {
        return needRefreshPicture;
    }

    /**
     * The action codes passed on are 1 for the comment button, 0 for repost and 2 for like, all
     * opened transparently; a tap on the quoted block passes -1 and opens it non-transparently.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.tweet_profile || id == R.id.detail_item_header) {
            viewProfile();
        } else if (id == R.id.tweet_comment_rt) {
            getSrcBlogFromMblog(1, true);
        } else if (id == R.id.tweet_redirect_rt) {
            getSrcBlogFromMblog(0, true);
        } else if (id == R.id.tweet_attitude_rt) {
            getSrcBlogFromMblog(2, true);
        } else if (id == R.id.src_text_block) {
            getSrcBlogFromMblog(-1, false);
        }
    }

    @Override
    public void onGestureBack(boolean disable) {
        if (rlPic != null) {
            rlPic.setDisablePicClick(disable);
        }
        if (rlPic2 != null) {
            rlPic2.setDisablePicClick(disable);
        }
    }

    /**
     * The dialog chosen depends on which text was pressed, and nothing happens when no Activity
     * can be found from the view. True is always returned, so a long press never also fires a
     * click.
     */
    @Override
    public boolean onLongClick(View v) {
        final int id = v.getId();
        Activity activity = Utils.getActivityFromView(v);

        if (activity != null) {
            if (id == R.id.src_text_block || id == R.id.tweet_oriTxt) {
                activity.showDialog(1002);
            } else if (id == R.id.tweet_message) {
                activity.showDialog(1003);
            }
        }
        return true;
    }

    /**
     * Forwarded to every inflated picture view, visible or not.
     */
    @Override
    public void onScrollStateChanged(int scrollState) {
        if (rlPic != null) {
            rlPic.onScrollStateChanged(scrollState);
        }
        if (rlPic2 != null) {
            rlPic2.onScrollStateChanged(scrollState);
        }
    }

    /**
     * Marks a picture load as running and re-renders pictures with status checking when the status
     * has a picture; otherwise it only clears the running flag.
     */
    @Override
    public void refreshPicture() {
        if (needRefreshPicture) {
            this.loadPictureRunning = true;
            updatePics(true);
        } else {
            this.loadPictureRunning = false;
        }
    }

    @Override
    public void setActivity(BaseActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void setCheckedChangeListener(DetailWeiboMiddleTab.OnMiddleTabClickListener checkedChangeListener) {
        mMiddleTab.setCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Setting the flag hides the middle tab's repost count if it is visible; clearing it does not
     * show the count again.
     */
    @Override
    public void setIsHiddenRedirect(boolean is) {
        this.mIsHideRedirect = is;
        if (is && tvRedirectCount != null && tvRedirectCount.getVisibility() == VISIBLE) {
            mMiddleTab.setRedirectVisibility(GONE);
        }
    }

    /**
     * Calls the middle tab only when the approval count's current visibility differs from the
     * requested state.
     */
    @Override
    public void setIsShowCommentApproval(boolean is) {
        this.mIsShowCommentApproval = is;
        if (is && tvCommentApproval != null && tvCommentApproval.getVisibility() != VISIBLE) {
            mMiddleTab.setApprovalCommentVisibility(VISIBLE);
        } else if (!is && tvCommentApproval != null && tvCommentApproval
                .getVisibility() == VISIBLE) {
            mMiddleTab.setApprovalCommentVisibility(GONE);
        }
    }

    @Override
    public void setLoadMoreListener(OnClickListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void setUiDisplay(Status status, Boolean isNeedHiLightTime, boolean isNeedCheckPictureStatus) {
        // A null status is ignored and the previous content stays on screen.
        if (status == null) {
            return;
        }
        // mMblog must be assigned before setPortrait, which reads the user and avatar URL from it.
        this.mMblog = status;

        setPortrait();

        JsonUserInfo user = mMblog.getUser();

        String userNick;
        // Nickname order: remark (only when mShowRemark, which init sets false), then screen name,
        // then user id when the user or both names are missing.
        if (mShowRemark && user != null && !TextUtils.isEmpty(user.getRemark())) {
            userNick = user.getRemark();
        } else if (user != null && !TextUtils.isEmpty(user.getScreenName())) {
            userNick = user.getScreenName();
        } else {
            userNick = mMblog.getUserId();
        }

        // 渲染昵称和黄v及身份信息
        itemHeader.setStatus(mMblog);
        itemHeader.setNickName(userNick, mMblog.getScreenNameSurfix(),
                ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color,getContext()));
        itemHeader.setNickRightPadding(DeviceInfo.convertDpToPx(0));

        // Redirect mode is chosen by a non-empty retweet reason, not by isRetweetedBlog; it must
        // be set before updatePics and showWeiboContent, which branch on it.
        isRedirectBlog = !TextUtils.isEmpty(mMblog.getRetweetReason());
        updatePics(true);

        // Short URLs are removed and text sizes set before showWeiboContent builds the spans.
        Utils.removeShortUrl(mMblog);
        Utils.setTextSize(mContent);
        Utils.setSubContentTextSize(mSubContent);

        showWeiboContent(null);

        /** ******微博来源和时间******* **/
        List<WeiboSource> sources = mMblog.getFormatSourceDetail();
        if (sources == null || sources.size() <= 0) {
            sources = mMblog.getFormatSource();
        }
        String timeText = mMblog.getCreatedDate() != null ? Utils.formatDateWeiboDetail(
                getContext(),
                mMblog.getCreatedDate()) : "";
        // The time is highlighted only when the caller asks and the status does not disable it.
        // The Boolean parameter is unboxed here, so it must not be null.
        int timeColor = isNeedHiLightTime && !mMblog.disableTimeHiLight() ? mTheme
                .getColorFromIdentifier(R.color.main_prompt_text_color)
                : mTheme.getColorFromIdentifier(R.color.main_content_subtitle_text_color);
        int spannableSourceColor = mTheme.getColorFromIdentifier(R.color.main_content_subtitle_text_color);
        itemHeader.setTimeAndFrom(timeText, timeColor, sources, spannableSourceColor, false);

        needRefreshPicture = !TextUtils.isEmpty(mMblog.getPic());

        mMiddleTab.setEnanbleSwitchTab(true);
        mMiddleTab.updateUi(mMblog);

        // Loaders are prepared for the post when it is long and for a retweeted original whether
        // long or not, so an old sub-loader is hidden when the new original is short.
        if (mMblog.isLongStatus()) {
            renderLoadLongStatusView(mMblog, false);
        }
        if (mMblog.isRetweetedBlog()) {
            renderLoadLongStatusView(mMblog.getRetweeted_status(), true);
        }
        initSkin();

    }

    /**
     * Re-applies the stored redirect and approval flags on every visibility change, so they stay
     * in force after the header is hidden and shown again.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mIsHideRedirect) {
            mMiddleTab.setRedirectVisibility(GONE);
        }
        if (mIsShowCommentApproval) {
            mMiddleTab.setApprovalCommentVisibility(VISIBLE);
        }
    }

    @Override
    public void showLoadMoreView(boolean isSubStatus, boolean isLoad, DetailWeiboLongStatusLoadingView.LongStatusLoadingState state) {
        // Does nothing when the loader for that kind has not been inflated, so
        // renderLoadLongStatusView must have run for a long status first. A failing state change
        // is logged and the visibility change stays.
        DetailWeiboLongStatusLoadingView loadView = isSubStatus ? mSubLongStatusLoadingView
                : mLongStatusLoadingView;
        if (loadView != null) {
            loadView.setVisibility(isLoad ? VISIBLE : GONE);
            try {
                loadView.setState(state);
            } catch (Exception e) {
                LogUtils.e("DetailWeiboHeaderView", "21737217");
            }
        }
    }

    /**
     * Returns early without a context, a count object or head info. The topic card and its divider
     * are created once and reused; later calls only feed it a new model and refresh the flag icon.
     */
    @Override
    public void updateHeadInfoCard(JsonMBlogCRNum crNum) {

        Context context = getContext();
        if (context == null) {
            return;
        }
        if (null == crNum) {
            return;
        }

        ExtendHeadInfo head_info = crNum.getHeadInfo();
        if (head_info == null) {
            return;
        }
        if (mTopicFollowView == null) {
            // Built with mActivity, so setActivity must be called before the first head info
            // arrives.
            mTopicFollowView = new CardTopicFollowView(mActivity);
            // The id must be set before the divider's BELOW rule refers to it, or the 0.5 dp
            // divider would not sit under the card.
            mTopicFollowView.setId(R.id.detail_activity_header_info_follow_card);
            vProfile.addView(mTopicFollowView);

            View view = new View(context);
            view.setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_divider, context));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(0.5f));
            params.addRule(RelativeLayout.BELOW, R.id.detail_activity_header_info_follow_card);
            vProfile.addView(view, params);
        }

        // 渲染超话卡片
        CardTopicFollow topicFollowModel = new CardTopicFollow();
        topicFollowModel.setPicUrl(head_info.icon);
        topicFollowModel.setButton(head_info.mButton);
        topicFollowModel.setTitle(head_info.getTitle());
        topicFollowModel.setDesc(head_info.getDesc());
        topicFollowModel.setShowTitleIcon(true);
        topicFollowModel.setScheme(head_info.scheme);
        topicFollowModel.setTitleIcon(head_info.getSuperGroupIcon());
        mTopicFollowView.update(topicFollowModel);

        setExcellentIcon(crNum.getFlag_pic());
    }

    @Override
    public void updatePic(JsonMBlogCRNum crNum) {
        // Pushes online-user data into the current status's card media in place and asks both
        // inflated picture views to redraw their video card.
        if (mMblog != null && mMblog.getCardInfo() != null) {
            MblogCardInfo cardInfo = mMblog.getCardInfo();
            // 卡片组中取第一张类型为 11 的卡片
            if (cardInfo != null && cardInfo.getType() == 5) {
                for (MblogCardInfo card : cardInfo.getCards()) {
                    if (card.getType() == 11) {
                        cardInfo = card;
                        break;
                    }
                }
            }
            if (cardInfo != null && cardInfo.getMedia() != null) {
                // The update is skipped when the count is not positive and the text is empty, so
                // stale data is kept instead of being cleared.
                if (crNum.mOnlineUsersNumber > 0 || !TextUtils.isEmpty(crNum.mOnlineUsers)) {
                    cardInfo.getMedia()
                            .setOnlineUsers(crNum.mOnlineUsers);
                    cardInfo.getMedia()
                            .setOnlineUsersNumber(crNum.mOnlineUsersNumber);

                    if (rlPic != null) {
                        rlPic.updateMainCardVideoCard(cardInfo);
                    }
                    if (rlPic2 != null) {
                        rlPic2.updateMainCardVideoCard(cardInfo);
                    }
                }

            }
        }
    }

    @Override
    public void updateUi(JsonMBlogCRNum crNum) {

        // The middle tab is always updated; the three buttons under the quoted original change
        // only for retweets.
        mMiddleTab.updateUi(crNum);

        if (mMblog.isRetweetedBlog()) {
            String rtText;
            String cmText;
            String attText;

            // A negative count means no new value: the cached count is shown and kept. Otherwise
            // the new value is shown and cached.
            int rtCount = crNum.mOriginalRtNum;
            int cmCount = crNum.mOriginalCmNum;
            int attitudesCount = crNum.mOriginalAttitudesCount;

            // The strategy flag picks between Utils.formatCount, which also takes the original and
            // a per-counter type code, and the local formatNum.
            if (FeedSdkUtils.isNumDisplayStragetyEnable()) {
                rtCount = rtCount < 0 ? mOriginalRetweetCount : (mOriginalRetweetCount = rtCount);
                rtText = Utils.formatCount(context,
                        rtCount,
                        mMblog.getRetweeted_status(),
                        1);

                cmCount = cmCount < 0 ? mOriginalCommentCount : (mOriginalCommentCount = cmCount);
                cmText = Utils.formatCount(context,
                        cmCount,
                        mMblog.getRetweeted_status(),
                        2);

                // Likes may only grow: a value below the cached one is ignored as well. For
                // example, cached 10 with 8 or -1 shows 10, while 12 shows 12 and caches it.
                attitudesCount = (attitudesCount < 0 || attitudesCount < mOriginalAttitudeCount)
                        ? mOriginalAttitudeCount : (mOriginalAttitudeCount = attitudesCount);
                attText = Utils.formatCount(context,
                        attitudesCount,
                        mMblog.getRetweeted_status(),
                        4);

                tvCommentRt.setText(cmText);
                tvRedirectRt.setText(rtText);
                tvAttitudeRt.setText(attText);
            } else {
                rtCount = rtCount < 0 ? mOriginalRetweetCount : (mOriginalRetweetCount = rtCount);
                rtText = formatNum(rtCount);

                cmCount = cmCount < 0 ? mOriginalCommentCount : (mOriginalCommentCount = cmCount);
                cmText = formatNum(cmCount);

                // Same caching rule as the branch above, including likes only going up, but
                // formatted with formatNum, so values above 999999 show as "100w+".
                attitudesCount = (attitudesCount < 0 || attitudesCount < mOriginalAttitudeCount)
                        ? mOriginalAttitudeCount : (mOriginalAttitudeCount = attitudesCount);
                attText = formatNum(attitudesCount);

                tvCommentRt.setText(cmText);
                tvRedirectRt.setText(rtText);
                tvAttitudeRt.setText(attText);
            }

        }
    }

    /**
     * Always reports this header as eligible for automatic activation.
     */
    @Override
    public boolean enableAuto() {
        return true;
    }

    @Override
    public void activate() {
        DetectableItem detectedItem = findDetectedItem();
        if (detectedItem != null) {
            detectedItem.activate();
        }
    }

    @Override
    public void deactivate() {
        DetectableItem detectedItem = findDetectedItem();
        if (detectedItem != null) {
            detectedItem.deactivate();
        }
    }

    /**
     * Tasks are stopped before web views are cleared, and only on visible picture views.
     */
    @Override
    public void doRecyle() {
        stopTasks();
        clearWebView();
    }

    /**
     * Re-enables picture clicks on every inflated picture view, undoing onGestureBack(true).
     */
    @Override
    public void doResume() {
        if (rlPic != null) {
            rlPic.setDisablePicClick(false);
        }
        if (rlPic2 != null) {
            rlPic2.setDisablePicClick(false);
        }
    }

    /**
     * Returns the visible picture view's detected view, or null when neither picture view is
     * visible and detectable; getVideoView returns the same.
     */
    @Override
    public View getDetectedView() {
        DetectableItem detectedItem = findDetectedItem();
        if (detectedItem != null) {
            return detectedItem.getDetectedView();
        }
        return null;
    }

    @Override
    public View getLayoutView() {
        return this;
    }

}

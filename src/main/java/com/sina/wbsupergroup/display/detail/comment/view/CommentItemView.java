/*
 * Displays one comment row: init inflates the layout and finds its views, then update binds a
 * JsonComment to them. The bound data covers content text with URL-card spans, nickname or remark,
 * date, an avatar loaded asynchronously, the like icon and count, and optional pictures. Taps on
 * the avatar or nickname open the commenter's profile. A tap on the like area updates the UI at
 * once, calls the registered listener and posts a JsonCommentUpdateEvent. mMblog is set only by
 * the six-argument constructor and also supplies the status for pictures and the event's source
 * id.
 */
package com.sina.wbsupergroup.display.detail.comment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.card.sdk.feed.FeedSdkUtils;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.comment.interfaces.IItemChanger;
import com.sina.wbsupergroup.display.detail.event.JsonCommentUpdateEvent;
import com.sina.wbsupergroup.sdk.view.PageLikeAnimation;
import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.feed.view.CommentPictureConfig;
import com.sina.wbsupergroup.feed.view.MBlogTextView;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.MblogCard;
import com.sina.wbsupergroup.sdk.models.PicInfo;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.LaunchUtils;
import com.sina.wbsupergroup.sdk.utils.PatternUtil;
import com.sina.wbsupergroup.sdk.utils.SpanUtils;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.sdk.view.ImageLinkMovementMethod;
import com.sina.wbsupergroup.sdk.view.MemberTextView;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.account.model.JsonUserInfo;

import java.util.List;

public class CommentItemView extends LinearLayout implements View.OnClickListener, IItemChanger<JsonComment> {

    public LinearLayout mLikedLayout;
    public TextView mLikedNum;
    public ImageView mLikedIcon;
    private static final String TAG = "CommentItemView";
    /**
     * Despite its name this holds a Drawable. It is null until changeBackground runs, and while it
     * is null highlight does nothing.
     */
    private Drawable backgroundResId;
    private boolean mIsHotArea;
    private boolean mIsRelatedArea;
    protected View mRoot;
    private View mDivider;
    private MBlogTextView mContent;
    private MemberTextView mNickname;
    private WBAvatarView mPortraitIv;
    private TextView mDateTime;
    public TextView mHostLiked;
    /**
     * The comment currently bound. Each update replaces it, and the avatar callback compares
     * against it to spot a row that has been rebound.
     */
    private JsonComment cm;
    private Context context;
    private CommentPictureView commentPictureView;
    private Object skinName;
    private boolean isForward;
    /**
     * 评论点赞
     */
    protected View.OnClickListener mLikedListener;
    
    /**
     * Only inflates the layout. cm and mMblog stay null until update is called.
     */
    public CommentItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * On high-dpi screens it uses the large avatar URL, otherwise the normal portrait. If the
     * large URL is empty it falls back to the portrait. With no comment bound it returns "".
     */
    private String getPortraitPathByCM() {
        String portratPath = cm == null ? "" : cm.getPortrait();
        boolean isHighDpi = Utils.isHighDpi(context);
        if (isHighDpi) {
            portratPath = cm == null ? "" : cm.getAvatarLarge();
        } else {
            portratPath = cm == null ? "" : cm.getPortrait();
        }
        if (TextUtils.isEmpty(portratPath)) {
            portratPath = cm == null ? "" : cm.getPortrait();
        }
        return portratPath;
    }

    /**
     * Same dpi choice as getPortraitPathByCM but for a user, with no fallback, so an empty large
     * URL is returned as is.
     */
    private String getPortraitPathByUser(JsonUserInfo user) {
        String portratPath = user == null ? "" : user.getProfileImageUrl();
        boolean isHighDpi = Utils.isHighDpi(context);
        if (isHighDpi) {
            portratPath = user == null ? "" : user.getAvatarLarge();
        } else {
            portratPath = user == null ? "" : user.getProfileImageUrl();
        }
        return portratPath;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as parent, so the layout's views become children of this row.
        inflater.inflate(R.layout.cmtitemview, this);// Xml自己完成自己的布局
        mRoot = findViewById(R.id.detail_cmtitemview_root);
        mDivider = findViewById(R.id.cmtlist_custom_divider);
        mContent = (MBlogTextView) findViewById(R.id.tvItemCmtContent);
        mNickname = (MemberTextView) findViewById(R.id.tvItemCmtNickname);
        mDateTime = (TextView) findViewById(R.id.tvItemCmtDate);
        mPortraitIv = (WBAvatarView) findViewById(R.id.cmtitem_portrait);
        mLikedLayout = (LinearLayout) findViewById(R.id.cmtitem_liked_layout);
        mLikedLayout.setVisibility(View.VISIBLE);
        // Only the like layout gets this view as click listener here. The avatar and nickname are
        // registered in update.
        mLikedLayout.setOnClickListener(this);
        mLikedIcon = (ImageView) findViewById(R.id.cmtitem_liked_icon);
        mLikedNum = (TextView) findViewById(R.id.cmtitem_liked_num);
        mHostLiked = (TextView) findViewById(R.id.tv_host_like);
    }

    /**
     * An empty or missing picture list hides the picture view if it exists. Otherwise the view is
     * created once and reused across later binds.
     */
    private void initCmtPicture(JsonComment cm) {
        List<PicInfo> picInfos = cm.getPicInfos();
        if (picInfos == null || picInfos.isEmpty()) {
            if (commentPictureView != null) {
                commentPictureView.setVisibility(GONE);
            }
        } else {
            if (commentPictureView == null) {
                // A ViewStub can only be inflated once, and its id no longer resolves afterwards.
                // Caching commentPictureView keeps this line from running a second time.
                View pictureLayout = ((ViewStub) findViewById(R.id.stub_comment_picture)).inflate();
                commentPictureView = pictureLayout.findViewById(R.id.stub_comment_picture_view);
            }
            CommentPictureConfig config = CommentPictureConfig.getPictureConfig(CommentPictureConfig.PageType.DetailComment);
            commentPictureView.preparData(config);
            commentPictureView.setPadding(0, 0, 0, 0);
            boolean isPlace = isPlaceComment(cm);
            // When the comment has no status, or its status has an empty id, it borrows mMblog.
            // This changes the comment object itself.
            if (cm.status == null || TextUtils.isEmpty(cm.status.getId())) {
                cm.status = mMblog;
            }
            commentPictureView.update(picInfos, cm, isPlace);
            commentPictureView.setVisibility(VISIBLE);
        }
    }

    /**
     * A null comment counts as a place comment, so it gets the reduced layout with no date and no
     * like area.
     */
    private static boolean isPlaceComment(JsonComment cm) {
        return cm == null || cm.isPlaceComment();
    }

    /**
     * Applies a card span to the already-built text for each URL card on the comment, using a
     * fresh website icon each time. It returns early when the text or the card list is null.
     */
    private void showUrlCards(Spannable mblogSpanned) {
        if (mblogSpanned == null)
            return;

        List<MblogCard> cards = cm.getUrlCards();
        if (cards == null)
            return;

        for (int i = 0; i < cards.size(); i++) {
            MblogCard card = cards.get(i);
            Drawable mWebsiteIcon = SpanUtils.getCardWebsiteIcon(getContext());
            SpanUtils.setCardSpan(getContext(), mblogSpanned, card, mWebsiteIcon, null, null);
        }
    }


    /**
     * 评论点赞
     */
    public void addLikedListener(View.OnClickListener likedListener) {
        mLikedListener = likedListener;
    }

    /**
     * The drawable is stored so that highlight can fade back to it later.
     */
    @Override
    public void changeBackground(Drawable drawable) {
        backgroundResId = drawable;
        if (mRoot != null) {
            mRoot.setBackground(backgroundResId);
        }
    }

    /**
     * Only clears the root's background. The stored drawable is kept, and the next update resets
     * the background through initSkin.
     */
    public void disableDefaultBackground() {
        mRoot.setBackgroundDrawable(null);
    }

    public View.OnClickListener getmLikedListener() {
        return mLikedListener;
    }

    /**
     * Needs both the highlight drawable and a stored background. Layer 0 is the highlight and
     * layer 1 the stored background, so the row flashes and then fades back to normal over 1000
     * ms.
     */
    @Override
    public void highlight(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (backgroundResId == null) {
            return;
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{drawable, backgroundResId});
        mRoot.setBackground(transitionDrawable);
        transitionDrawable.startTransition(1000);
    }

    /**
     * Runs at the end of every update. It overwrites any background that changeBackground set on
     * the root with the theme's common background.
     */
    protected void initSkin() {
        Theme theme = Theme.getInstance(getContext());
        mRoot.setBackground(ThemeTool.commonBackGround(getContext()));
        mDateTime.setTextColor(theme.getColorFromIdentifier(R.color.main_content_subtitle_text_color));

        mContent.setTextColor(theme.getColorFromIdentifier(R.color.main_content_retweet_text_color));
    }

    @Override
    public boolean isDividerShowing() {
        if (mDivider == null) {
            return false;
        }
        return mDivider.getVisibility() == View.VISIBLE;
    }

    public boolean ismIsHotArea() {
        return mIsHotArea;
    }

    /**
     * Avatar or nickname taps open the profile. For a like tap the shown count flips by one: liked
     * with 5 shows 4, not liked with 5 shows 6. cm.liked and cm.like_counts are not changed here.
     * The event is posted only when mMblog is set.
     */
    @Override
    public void onClick(View v) {
        if (v == mPortraitIv || v == mNickname) {
            viewProfile();
        } else if (v == mLikedLayout || v == mLikedIcon) {
            int num = cm.liked ? cm.like_counts - 1 : cm.like_counts + 1;
            setLikeBtnUI(!cm.liked, num, true);
            if (mLikedListener != null) {
                mLikedListener.onClick(v);
            }
            if (mMblog != null) {
                JsonCommentUpdateEvent event = new JsonCommentUpdateEvent();
                cm.setSrcid(mMblog.getId());
                event.setmComment(cm);
                BusSaferUtil.safePost(event);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sets the corner radius to half the measured width so the avatar draws round, e.g. a
        // width of 80 px gives a radius of 40. This runs on every measure, so it follows size
        // changes.
        mPortraitIv.setCornerRadius(mPortraitIv.getMeasuredWidth() >> 1);
    }

    public void setDivederState(boolean status) {
        showDivider(status);
    }

    /**
     * A count above zero is shown, formatted by Utils.formatCount when the display-strategy flag
     * is on, otherwise as a plain number. Zero or below hides the count. The liked flag picks the
     * icon, and isAnim plays the scale animation.
     */
    public void setLikeBtnUI(boolean liked, int num, boolean isAnim) {
        if (num > 0) {
            mLikedNum.setVisibility(View.VISIBLE);
            if (FeedSdkUtils.isNumDisplayStragetyEnable()) {
                mLikedNum.setText(Utils.formatCount(context, num, mMblog, 4));
            } else {
                mLikedNum.setText(num + "");
            }
        } else {
            mLikedNum.setVisibility(View.GONE);
        }
        if (liked) {
            mLikedIcon.setImageDrawable(
                    Theme.getInstance(getContext()).getDrawableFromIdentifier(R.drawable.timeline_icon_like));
        } else {
            mLikedIcon.setImageDrawable(
                    Theme.getInstance(getContext()).getDrawableFromIdentifier(R.drawable.timeline_icon_unlike));
        }
        if (isAnim && mLikedIcon != null) {
            mLikedIcon.startAnimation(new PageLikeAnimation(1.5f, 0.8f, 1f));
        }
    }

    public void setNickname(String userName) {
        mNickname.setText(userName);
    }

    public void setmIsHotArea(boolean isHot) {
        mIsHotArea = isHot;
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the divider keeps its space and the row height
     * does not change.
     */
    @Override
    public void showDivider(boolean isShow) {
        if (mDivider != null) {
            if (isShow) {
                mDivider.setVisibility(View.VISIBLE);
            } else {
                mDivider.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The status the comment belongs to, null unless the six-argument constructor set it. It is
     * used for count formatting, picture status fallback and the event's source id.
     */
    protected Status mMblog;
    private int mMemberUrlSuffixCode;

    /**
     * dataObject must be a non-null JsonComment, because it is cast and dereferenced straight
     * away.
     */
    public void update(Object dataObject, boolean useRemark) {
        final Theme theme = Theme.getInstance(getContext());
        cm = (JsonComment) dataObject;
        mPortraitIv.setOnClickListener(this);
        mNickname.setOnClickListener(this);
        mLikedNum.setTextColor(theme
                .getColorFromIdentifier(R.color.main_content_subtitle_text_color));
        final String content;
        content = cm.content;

        mNickname.setMember(cm.member_type, cm.member_rank, true, MemberTextView.MemberCrownType.CROWN_ICON);

        // Short URLs that belong to URL cards are removed from the text. transferCards then builds
        // the spannable and matcher processes it at the emotion-height dimension. The card spans
        // are applied once more afterwards.
        String text = Utils.removeShortUrlFromString(content, cm.getUrlCards());
        SpannableStringBuilder spannableString = PatternUtil.transferCards(getContext(), mContent, cm.getUrlCards(), text, null, null);
        PatternUtil.matcher(getContext(), spannableString, null, null, cm.getUrlCards(), getResources().getDimensionPixelSize(R.dimen.detail_mblog_emotion_height));
        showUrlCards(spannableString);
        // The link movement method makes spans tappable, while focus and long click stay off on
        // the content view.
        mContent.setMovementMethod(ImageLinkMovementMethod.getInstance());
        mContent.setFocusable(false);
        mContent.setLongClickable(false);
        mContent.setDispatchToParent(true);
        mContent.setText(spannableString, TextView.BufferType.SPANNABLE);
        // The remark replaces the nickname only when useRemark is true and the remark is
        // non-empty.
        if (useRemark == false || TextUtils.isEmpty(cm.getRemark())) {
            mNickname.setText(cm.getNick());
        } else {
            mNickname.setText(cm.getRemark());
        }
        String timestamp = Utils.formatDateWeiboDetail(context, cm.getDate());
        mDateTime.setText(timestamp);
        mPortraitIv.setVisibility(View.VISIBLE);
        // The default portrait is shown before the async load, so a reused row does not keep the
        // previous commenter's avatar.
        Bitmap defaultBitmap = Utils.getDefaultPortrait(context);
        mPortraitIv.setImageBitmap(defaultBitmap);
        final String portraitPath = getPortraitPathByCM();
        // A snapshot of the field is taken so the callback can compare it against whatever cm
        // holds when the load completes.
        final JsonComment boundCm = cm;
        if (!TextUtils.isEmpty(portraitPath)) {
            ImageLoaderHelper.getInstance().getImageLoader()
                    .with(getContext())
                    .url(portraitPath)
                    .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                        @Override
                        public void onStart(String url) {

                        }

                        @Override
                        public void onProgress(float percent) {

                        }

                        @Override
                        public void onSuccess(String url, Bitmap resource) {
                            // The bitmap is applied only if it is for the path asked for in this
                            // bind, the row still shows this bind's comment, and it is not recycled.
                            if (cm == boundCm && !TextUtils.isEmpty(portraitPath) && portraitPath.equals(url)) {
                                if (resource != null && !resource.isRecycled()) {
                                    mPortraitIv.setImageBitmap(resource);
                                    mPortraitIv.setVisibility(View.VISIBLE);
                                    mPortraitIv.showAvatarV(cm.user);
                                }

                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });
        }

        // The icon is set directly here without animation. The count is handled below only for
        // non-place comments.
        if (cm.liked) {
            mLikedIcon.setImageDrawable(theme.getDrawableFromIdentifier(R.drawable.timeline_icon_like));
        } else {
            mLikedIcon.setImageDrawable(theme.getDrawableFromIdentifier(R.drawable.timeline_icon_unlike));
        }

        if (isPlaceComment(cm)) {
            mDateTime.setVisibility(GONE);
            mLikedLayout.setVisibility(GONE);
        } else {
            mDateTime.setVisibility(View.VISIBLE);
            mLikedLayout.setVisibility(View.VISIBLE);
            // Same count rule as setLikeBtnUI: e.g. 0 hides the number, and 12 shows "12" unless
            // the display strategy formats it.
            if (cm.like_counts > 0) {
                mLikedNum.setVisibility(View.VISIBLE);
                if (FeedSdkUtils.isNumDisplayStragetyEnable()) {
                    mLikedNum.setText(Utils.formatCount(context, cm.like_counts, mMblog, 4));
                } else {
                    mLikedNum.setText(cm.like_counts + "");
                }
            } else {
                mLikedNum.setVisibility(View.GONE);
            }
        }
        LogUtils.d(TAG, "cm.like_counts--->" + cm.like_counts);
        initSkin();

        // Pictures come last, after text and skin, and may fill cm.status from mMblog.
        initCmtPicture(cm);
    }


    /**
     * Passes a null status, so like taps post no event and pictures get no status fallback.
     */
    public CommentItemView(Context context, JsonComment cm, boolean useRemark, int memUrlSuffixCode, boolean isForward) {
        this(context, cm, null, useRemark, memUrlSuffixCode, isForward);
    }

    public CommentItemView(Context context, JsonComment cm, Status mMblog, boolean useRemark,
                           int memUrlSuffixCode, boolean isForward) {
        super(context);
        // The fields are set before init and update because update reads mMblog, e.g. when
        // formatting the like count.
        this.mMblog = mMblog;
        mMemberUrlSuffixCode = memUrlSuffixCode;

        this.isForward = isForward;
        init(context);
        update(cm, useRemark);
    }

    public void viewProfile() {
        LaunchUtils.goProfileWithId(context, cm.getUid());
    }

    /**
     * Returns the currently bound comment, or null before the first update.
     */
    @Override
    public JsonComment getData() {
        return cm;
    }
}

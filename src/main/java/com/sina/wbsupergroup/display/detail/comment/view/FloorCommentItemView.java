/*
 * Shows one comment in a floor-style comment list. The constructor inflates the layout, binds the
 * child views and applies theme colors, then calls update. Update fills in the nickname, content
 * text, date, avatar, floor number, pictures and like/comment buttons from the JsonComment kept in
 * cm. Taps on the avatar or nickname open the author's profile. The like button redraws its count
 * at once, notifies mLikedListener and posts a JsonCommentUpdateEvent; the comment button reaches
 * mCommentListener only after login and comment-forbidden checks. In bottom-buttons mode the
 * inline buttons hide, the content shifts upward and taps go to an OnCommentItemTouchListener.
 */
package com.sina.wbsupergroup.display.detail.comment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.card.sdk.feed.FeedSdkUtils;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.comment.interfaces.ExtendIItemChanger;
import com.sina.wbsupergroup.display.detail.comment.interfaces.OnCommentItemTouchListener;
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
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.util.List;

/**
 * Also serves as the list's background, highlight and divider hook, and as a scroll listener whose
 * calls go only to the picture view.
 */
public class FloorCommentItemView extends LinearLayout implements View.OnClickListener, ExtendIItemChanger<JsonComment>, AbsListView.OnScrollListener {
    private static final String TAG = "FloorCommentItemView";
    /**
     * Parent post, which may be null. It drives the like and comment forbidden checks and count
     * formatting, and it stands in as the status of comments whose own status is missing.
     */
    protected Status mMblog;
    public TextView mHostLiked;
    private View mDivider;
    protected LinearLayout llContentContainer;
    protected MBlogTextView mContent;
    protected MemberTextView mNickname;
    protected TextView mFloor;
    protected LinearLayout layoutDate;
    protected TextView mDateTime;
    private WBAvatarView mPortraitIv;
    protected View mRoot;
    public LinearLayout mLikedLayout;
    public ImageView mLikedIcon;
    public TextView mLikedNum;
    protected LinearLayout mCommentLayout;
    private CommentPictureView commentPictureView;
    /**
     * Last drawable given to changeBackground; highlight fades toward it and does nothing while it
     * is null.
     */
    protected Drawable backgroundResId;
    private Theme theme;
    /**
     * When true, onMeasure reports a height shorter by hideHeight.
     */
    private boolean isNextViewBottomButtons;
    /**
     * Zero until the first trimmed measure, which sets it to 8dp.
     */
    private int hideHeight;
    protected View.OnClickListener mCommentListener;
    protected View.OnClickListener mLikedListener;

    private OnCommentItemTouchListener mItemTouchListener;
    private float downX;
    private float downY;
    private boolean move;
    /**
     * How far in pixels a finger may drift from the ACTION_DOWN point and still count as a tap.
     */
    private int moveArea = SizeUtils.dp2px(8);
    private boolean mIsHotArea;
    private boolean mIsRelatedArea;

    private int mMemberUrlSuffixCode;
    private boolean mUseBottomButtons;
    private ImageView mCommentIcon;
    private boolean isForward;
    private Context context;
    /**
     * Comment currently shown. Each non-null update replaces it, and the async avatar callback
     * compares against it.
     */
    private JsonComment cm;

    /**
     * A pressed state paints the theme's highlighted background and a released state paints the
     * plain one. Either replaces any background set by changeBackground or highlight.
     */
    @Override
    public void setBackgroundState(boolean press) {
        Drawable drawable;
        if (press) {
            drawable = ThemeTool.commonPureBackGround(
                    ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_highlighted_color, getContext()));
        } else {
            drawable = ThemeTool.commonPureBackGround(
                    ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, getContext()));
        }
        mRoot.setBackground(drawable);
    }

    /**
     * Passes a null status, so the forbidden checks are skipped and no fallback status is given to
     * pictures.
     */
    public FloorCommentItemView(Context context, JsonComment cm, boolean isFromFloor,
                                int memberUrlSuffixCode, boolean isForward) {
        this(context, cm, null, isFromFloor, memberUrlSuffixCode, isForward);
    }

    public FloorCommentItemView(Context context, JsonComment cm, Status status, boolean isFromFloor,
                                int memberUrlSuffixCode, boolean isForward) {
        this(context, cm, status, isFromFloor, memberUrlSuffixCode, isForward, false);
    }

    /**
     * Mode, theme and post are stored before inflating because initSkin and update read them;
     * every view is looked up before initSkin and update touch it.
     */
    public FloorCommentItemView(Context context, JsonComment cm, Status status, boolean isFromFloor,
                                int memberUrlSuffixCode, boolean isForward, boolean useBottomButtons) {
        super(context);
        this.context = context;
        mUseBottomButtons = useBottomButtons;
        theme = Theme.getInstance(context);
        mMblog = status;
        mMemberUrlSuffixCode = memberUrlSuffixCode;
        this.isForward = isForward;
        inflate(getContext(), R.layout.floor_cmtitemview, this);
        mRoot = findViewById(R.id.detail_cmtitemview_root);
        mDivider = findViewById(R.id.cmtlist_custom_divider);
        llContentContainer = findViewById(R.id.ll_contentContainer);
        mContent = findViewById(R.id.tvItemCmtContent);
        mNickname = findViewById(R.id.tvItemCmtNickname);
        Utils.setTextSize(mContent);
        Utils.setFloorCommentNickNameTextSize(mNickname);
        mFloor = findViewById(R.id.tvItemCmtFloor);
        mDateTime = findViewById(R.id.tvItemCmtDate);
        layoutDate = findViewById(R.id.layoutDate);

        mPortraitIv = findViewById(R.id.cmtitem_portrait);

        mLikedLayout = findViewById(R.id.cmtitem_liked_layout);
        // Both inline buttons start visible; updateButtons later hides them in bottom-buttons mode
        // or for place comments.
        mLikedLayout.setVisibility(View.VISIBLE);
        mLikedLayout.setOnClickListener(this);
        mLikedIcon = findViewById(R.id.cmtitem_liked_icon);
        mLikedNum = findViewById(R.id.cmtitem_liked_num);

        mCommentLayout = findViewById(R.id.cmtitem_comment_layout);
        mCommentIcon = findViewById(R.id.cmtitem_comment_icon);
        mCommentLayout.setVisibility(View.VISIBLE);
        mCommentLayout.setOnClickListener(this);

        mCommentIcon.setImageDrawable(
                Theme.getInstance(getContext()).getDrawableFromIdentifier(R.drawable.timeline_icon_comment));
        mHostLiked = findViewById(R.id.tv_host_like);
        Drawable drawable;
        drawable = Theme.getInstance(context).getDrawableFromIdentifier(R.drawable.timeline_topic_icon_like);
        if (drawable != null) {
            drawable.setBounds(0, 0, SizeUtils.dp2px(4), 0);
        }
        // A null drawable simply leaves the host-liked label without a leading icon.
        mHostLiked.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mHostLiked.setCompoundDrawablePadding(SizeUtils.dp2px(4));
        // Colors are applied before the first update so that update's own color choices win where
        // they overlap.
        initSkin();
        update(cm, isFromFloor);
    }

    /**
     * Weighted length in which each char above 0xff counts 2 and any other counts 1; null, empty
     * or all space/newline input gives 0. For example, "ab" gives 2 and two CJK characters give 4.
     */
    private int calculateTextLength(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int len = str.length();
        int result = 0;
        boolean isOnlyBlank = true;
        for (int index = 0; index < len; index++) {
            int codePoint = str.codePointAt(index);
            char ch = (char) codePoint;
            if (isOnlyBlank && (' ' != ch && '\n' != ch)) {
                isOnlyBlank = false;
            }
            result += ch > 0xff ? 2 : 1;
        }
        // A string of only spaces and newlines weighs 0 even though the loop summed it.
        return isOnlyBlank ? 0 : result;
    }

    /**
     * On high-dpi screens the large avatar is chosen, otherwise the normal portrait. An empty
     * large avatar falls back to the normal portrait, and a null cm gives "".
     */
    private String getPortraitPathByCM() {
        String portrait = "";
        if (cm != null) {
            portrait = cm.getPortrait();
        }
        if (Utils.isHighDpi(context)) {
            if (cm != null) {
                portrait = cm.getAvatarLarge();
            } else {
                portrait = "";
            }
        } else {
            if (cm != null) {
                portrait = cm.getPortrait();
            } else {
                portrait = "";
            }
        }

        if (TextUtils.isEmpty(portrait)) {
            if (cm != null) {
                portrait = cm.getPortrait();
            } else {
                portrait = "";
            }
        }
        return portrait;
    }

    /**
     * Same density-based choice from a user: large avatar on high-dpi screens, profile image
     * otherwise, "" for null; there is no fallback when the chosen one is empty.
     */
    private String getPortraitPathByUser(JsonUserInfo user) {
        String portrait = "";
        if (user != null) {
            portrait = user.getProfileImageUrl();
        }
        if (Utils.isHighDpi(context)) {
            if (user != null) {
                portrait = user.getAvatarLarge();
            } else {
                portrait = "";
            }
        } else {
            if (user != null) {
                portrait = user.getProfileImageUrl();
            } else {
                portrait = "";
            }
        }
        return portrait;
    }

    /**
     * Inflates the picture stub the first time a comment with pictures arrives and reuses it after
     * that; a comment without pictures only hides an existing view. Until then commentPictureView
     * stays null, so scroll forwarding does nothing.
     */
    private void initCmtPicture(JsonComment comment) {
        List<PicInfo> pics = comment.getPicInfos();
        if (pics != null && !pics.isEmpty()) {
            if (commentPictureView == null) {
                // A ViewStub can be inflated only once, which is why it is reached only while
                // commentPictureView is still null.
                final ViewStub stub = findViewById(R.id.stub_comment_picture);
                final View inflatedView = stub.inflate();
                commentPictureView = inflatedView.findViewById(R.id.stub_comment_picture_view);
            }
            CommentPictureConfig config = CommentPictureConfig.getPictureConfig(
                    CommentPictureConfig.PageType.FloorComment);
            commentPictureView.preparData(config);
            commentPictureView.setPadding(0, 0, 0, 0);

            boolean isPlaceComment = isPlaceComment(comment);
            // Writes mMblog into the comment itself when its status is missing or has an empty id,
            // so the picture view receives a post.
            if (comment.status == null || TextUtils.isEmpty(comment.status.getId())) {
                comment.status = mMblog;
            }
            commentPictureView.update(pics, comment, isPlaceComment);
            commentPictureView.setVisibility(View.VISIBLE);
        } else {
            if (commentPictureView != null) {
                commentPictureView.setVisibility(View.GONE);
            }
        }
    }

    private static boolean isPlaceComment(JsonComment comment) {
        return comment != null ? comment.isPlaceComment() : false;
    }

    /**
     * Adds a card span with a website icon for each URL card of cm to the given text. A null text
     * or null card list leaves it unchanged; cm must already be set.
     */
    private void showUrlCards(Spannable ss) {
        if (ss == null) {
            return;
        }
        List<MblogCard> urlCards = cm.getUrlCards();
        if (urlCards == null) {
            return;
        }

        for (int j = 0; j < urlCards.size(); j++) {
            final MblogCard card = urlCards.get(j);
            final Drawable websiteIcon = SpanUtils.getCardWebsiteIcon(getContext());
            SpanUtils.setCardSpan(getContext(), ss, card, websiteIcon, null, null);
        }
    }

    /**
     * Bottom-buttons mode hides both inline buttons and stops early. Otherwise the like icon and
     * color follow cm.liked; place comments then hide the date and both buttons, and other
     * comments get the like count.
     */
    private void updateButtons() {
        if (cm == null) {
            return;
        }
        if (mUseBottomButtons) {
            mLikedLayout.setVisibility(View.GONE);
            mCommentLayout.setVisibility(View.GONE);
            return;
        }

        mLikedLayout.setVisibility(View.VISIBLE);
        mCommentLayout.setVisibility(View.VISIBLE);

        if (cm.liked) {
            mLikedIcon.setImageDrawable(theme.getDrawableFromIdentifier(R.drawable.timeline_icon_like));
            mLikedNum.setTextColor(theme.getColorFromIdentifier(R.color.feed_comment_like_color));
        } else {
            mLikedIcon.setImageDrawable(theme.getDrawableFromIdentifier(R.drawable.timeline_icon_unlike));
            mLikedNum.setTextColor(theme.getColorFromIdentifier(R.color.sg_res_common_gray_93));
        }
        if (isPlaceComment(cm)) {
            mDateTime.setVisibility(View.GONE);
            mLikedLayout.setVisibility(View.GONE);
            mCommentLayout.setVisibility(View.GONE);
            return;
        } else {
            mDateTime.setVisibility(View.VISIBLE);
            mLikedLayout.setVisibility(View.VISIBLE);
        }
        // For example, 0 likes hide the number and leave only the icon, while 12 likes show "12"
        // when the count-format switch is off.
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

        mCommentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only called after the comment button passes the login and forbidden checks.
     */
    public void addCommentListener(View.OnClickListener listener) {
        mCommentListener = listener;
    }

    /**
     * Called after the like button has already redrawn itself.
     */
    public void addLikedListener(View.OnClickListener listener) {
        mLikedListener = listener;
    }

    /**
     * Saved even while mRoot is null, because highlight later uses it as the fade target.
     */
    @Override
    public void changeBackground(Drawable drawable) {
        backgroundResId = drawable;
        if (mRoot != null) {
            mRoot.setBackground(backgroundResId);
        }
    }

    /**
     * Shows srcDrawable at once, then after 1000 ms fades over 600 ms to the saved background. The
     * Handler binds to the calling thread's Looper, so this must run on a thread that has one,
     * normally the main thread.
     */
    @Override
    public void highlight(Drawable srcDrawable) {
        if (null == srcDrawable) {
            return;
        }

        final Drawable destDrawable = backgroundResId;
        if (null == destDrawable) {
            return;
        }
        // 创建一个长度为2的Drawable数组
        final TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                srcDrawable, destDrawable});
        // 设置渐变Drawable为mRoot的背景
        mRoot.setBackground(td);
        // 延时１秒后进行渐变切换
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                td.startTransition(600);
            }
        }, 1000);

    }

    /**
     * Runs once from the constructor; picking up a theme change needs another call.
     */
    protected void initSkin() {
        Theme theme = Theme.getInstance(getContext());
        mRoot.setBackground(ThemeTool.commonLightBackGround(getContext()));
        if (mUseBottomButtons) {
            mNickname.setNormalTextColor(
                    ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, getContext()));
        } else {
            mNickname.setNormalTextColor(
                    ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, getContext()));
        }
        mContent.setTextColor(
                ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, getContext()));
        mDateTime.setTextColor(theme.getColorFromIdentifier(R.color.sg_res_common_gray_93));
        mFloor.setTextColor(theme.getColorFromIdentifier(R.color.sg_res_common_gray_93));
    }

    @Override
    public boolean isDividerShowing() {
        if (null == mDivider) {
            return false;
        }
        return mDivider.getVisibility() == View.VISIBLE;
    }

    /**
     * Dispatches on which child view was tapped.
     */
    @Override
    public void onClick(View v) {
        if (v == mPortraitIv || v == mNickname) {
            viewProfile();
            return;
        }
        // The like path gates on login, then on the post's like-forbidden flag, which shows its
        // prompt as a toast when non-empty.
        if (v == mLikedLayout || v == mLikedIcon) {
            if (!StaticInfo.isLoginUser()) {
                StaticInfo.gotoLoginActivity(getContext());
                return;
            }

            if (mMblog != null &&
                    mMblog.isLikeForbidden()) {
                // 点赞已关闭
                if (!TextUtils.isEmpty(mMblog.getLikeDisablePrompt())) {
                    ToastUtils.showLongToast(mMblog.getLikeDisablePrompt());
                }
                return;
            }

            // Toggles the count for display only. For example, a liked comment with 5 likes shows
            // 4 and the unliked icon; cm.liked and cm.like_counts themselves stay unchanged here.
            int likeCount = cm.liked ? cm.like_counts - 1 : cm.like_counts + 1;

            setLikeBtnUI(!cm.liked, likeCount, true);

            if (mLikedListener != null) {
                mLikedListener.onClick(v);
            }
            // The event is posted only when a parent post exists, and it first stamps the post id
            // onto the comment as its source id.
            if (mMblog != null) {
                JsonCommentUpdateEvent event = new JsonCommentUpdateEvent();
                cm.setSrcid(mMblog.getId());
                event.setmComment(cm);
                BusSaferUtil.safePost(event);
            }
        } else if (v == mCommentLayout) {
            // Without a comment listener the tap does nothing at all, not even the login check.
            if (mCommentListener != null) {
                if (!StaticInfo.isLoginUser()) {
                    StaticInfo.gotoLoginActivity(getContext());
                    return;
                }

                if (mMblog != null &&
                        mMblog.isCommentForbidden()) {
                    // 评论已关闭
                    if (!TextUtils.isEmpty(mMblog.getCommentDisablePrompt())) {
                        ToastUtils.showLongToast(mMblog.getCommentDisablePrompt());
                    }
                    return;
                }
                mCommentListener.onClick(v);
            }
        }
    }

    public void viewProfile() {
        LaunchUtils.goProfileWithId(context, cm.getUid());
    }

    @Override
    public JsonComment getData() {
        return cm;
    }

    /**
     * Rounds the avatar with a radius of half its measured width. When the next view holds bottom
     * buttons, the reported height loses hideHeight while the children keep their sizes; for
     * example, 200px at density 3 becomes 176px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mPortraitIv.setCornerRadius(mPortraitIv.getMeasuredWidth() >> 1);

        if (isNextViewBottomButtons) {
            if (hideHeight <= 0) {
                hideHeight = SizeUtils.dp2px(8);
            }
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - hideHeight);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (commentPictureView != null) {
            commentPictureView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (commentPictureView != null) {
            commentPictureView.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Touch handling is active only in bottom-buttons mode; otherwise it returns false so touches
     * pass on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mUseBottomButtons){
            return false;
        }
        if (getParent() == null) {
            return false;
        }
        switch (event.getAction()) {
            // A new gesture resets the move flag and records the start point. If the listener
            // declines the down event, the gesture is not consumed; otherwise the parent list is
            // stopped from intercepting so the tap is not taken for a scroll.
            case MotionEvent.ACTION_DOWN: {
                move = false;
                downX = event.getX();
                downY = event.getY();
                if (mItemTouchListener != null && cm != null) {
                    if (!mItemTouchListener.onItemTouchDown(cm.getId())) {
                        return false;
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Drifting past moveArea on either axis turns the gesture into a move and hands it
                // back to the parent so the list can scroll. For example, 5dp right and 3dp down
                // is still a tap, but 9dp is a move.
                if (Math.abs(event.getX() - downX) > moveArea || Math.abs(event.getY() - downY) > moveArea) {
                    move = true;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                return true;
            }
            // Cancel is reported like an up: the parent may intercept again and the listener hears
            // whether the gesture stayed a tap.
            case MotionEvent.ACTION_CANCEL: {
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mItemTouchListener != null && cm != null) {
                    mItemTouchListener.onItemTouchUp(cm.getId(), !move, 0);
                }
                return !move;
            }
            case MotionEvent.ACTION_UP: {
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mItemTouchListener != null && cm != null) {
                    mItemTouchListener.onItemTouchUp(cm.getId(), !move, 0);
                }
                return !move;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Redraws the like button from the given state rather than from cm. The count shows only when
     * above zero, formatted as in updateButtons, and a true flag plays the like animation.
     */
    public void setLikeBtnUI(boolean isLiked, int likeCount, boolean flag){

        if (likeCount > 0) {
            mLikedNum.setVisibility(View.VISIBLE);
            if (FeedSdkUtils.isNumDisplayStragetyEnable()) {
                mLikedNum.setText(Utils.formatCount(context, likeCount, mMblog, 4));
            } else {
                mLikedNum.setText(likeCount + "");
            }
        } else {
            mLikedNum.setVisibility(View.GONE);
        }

        if (isLiked){
            mLikedIcon.setImageDrawable(Theme.getInstance(getContext()).getDrawableFromIdentifier(R.drawable.timeline_icon_like));
            mLikedNum.setTextColor(Theme.getInstance(getContext()).getColorFromIdentifier(R.color.sg_res_common_gray_93));
        }else {
            mLikedIcon.setImageDrawable(Theme.getInstance(getContext()).getDrawableFromIdentifier(R.drawable.timeline_icon_unlike));
            mLikedNum.setTextColor(Theme.getInstance(getContext()).getColorFromIdentifier(R.color.sg_res_common_gray_93));
        }

        if (flag && mLikedIcon != null) {
            mLikedIcon.startAnimation(new PageLikeAnimation(1.5f, 0.8f, 1.0f));
        }
    }

    /**
     * Place comments never take the trimmed height. The value is read only on the next measure,
     * and cm must already be set.
     */
    public void setNextViewBottomButtons(boolean nextViewBottomButtons) {
        if (isPlaceComment(cm) && nextViewBottomButtons) {
            isNextViewBottomButtons = false;
        } else {
            isNextViewBottomButtons = nextViewBottomButtons;
        }
    }

    /**
     * Overrides the name set by update until the next update.
     */
    public void setNickname(String nickname) {
        mNickname.setText(nickname);
    }

    public void setOnCommentItemTouchListener(
            OnCommentItemTouchListener onCommentItemTouchListener) {
        mItemTouchListener = onCommentItemTouchListener;
    }

    @Override
    public void showDivider(boolean isShow) {
        if (null != mDivider) {
            if (isShow) {
                mDivider.setVisibility(View.VISIBLE);
            } else {
                mDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the author-liked label only when cm is set, the name is non-empty, the post author
     * liked the comment and the bulletin flag is positive; otherwise the label is cleared and
     * hidden. A name longer than 9 in both weighted and char length is cut to 9 chars plus "...".
     * For example, "abcdefghijk" becomes "abcdefghi...", while five CJK chars weigh 10 but are
     * only 5 long and stay whole.
     */
    public void showHostLiked(String name) {
        if (cm != null && !TextUtils.isEmpty(name) && cm.isLikedByMblogAuthor() && cm.getIsShowBulletin() > 0) {
            final int MAX_HOST_LIKED_NICK_LENGTH = 9;
            final int currentLength = calculateTextLength(name);
            String displayName = name;
            if (currentLength > MAX_HOST_LIKED_NICK_LENGTH && name.length() > MAX_HOST_LIKED_NICK_LENGTH){
                displayName = name.substring(0, MAX_HOST_LIKED_NICK_LENGTH);
                displayName += "...";
            }
            name = String.format(getResources().getString(R.string.comment_floor_host_liked), displayName);
            mHostLiked.setSingleLine(true);
            mHostLiked.setText(name);
            mHostLiked.setVisibility(View.VISIBLE);
            return;
        }
        mHostLiked.setText("");
        mHostLiked.setVisibility(View.GONE);
    }

    /**
     * Sets the mode first because updateButtons and the layout branch of update read it.
     */
    public void update(Object data, boolean isFromFloor, boolean isUseBottomButton) {
        mUseBottomButtons = isUseBottomButton;
        update(data, isFromFloor);
    }

    /**
     * A null data keeps the previous contents, and a non-JsonComment value throws
     * ClassCastException. cm is assigned first because the helpers below read it.
     */
    public void update(Object data, boolean isFromFloor) {
        if (data == null) {
            return;
        }
        this.cm = (JsonComment) data;
        mPortraitIv.setOnClickListener(this);
        mNickname.setOnClickListener(this);
        mNickname.setMember(this.cm.getMember_type(), this.cm.getMemberRank(), true,
                MemberTextView.MemberCrownType.CROWN_ICON);
        // This color stays only when updateButtons returns early in bottom-buttons mode; otherwise
        // updateButtons recolors the count.
        mLikedNum.setTextColor(
                theme.getColorFromIdentifier(R.color.main_content_subtitle_text_color));

        String content = cm.content;
        // Short links that have cards are removed and the card text is put in their place; the
        // remaining patterns are then matched at the content's text size.
        String removeShortUrlContent = Utils.removeShortUrlFromString(content, cm.getUrlCards());
        SpannableStringBuilder ssb = PatternUtil.transferCards(getContext(), mContent,
                cm.getUrlCards(), removeShortUrlContent, null, null);
        PatternUtil.matcher(getContext(), ssb, null, null, cm.getUrlCards(), (int) mContent.getTextSize());

        //show mblog cards with web site icon.
        showUrlCards(ssb);
        // Visibility follows the raw content, but the built text is set in either case.
        if (!TextUtils.isEmpty(content)) {
            if (mContent.getVisibility() == GONE) {
                mContent.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.isEmpty(content)) {
            mContent.setVisibility(View.GONE);
        }

        // The movement method handles link taps inside the text, while focus and long-press are
        // turned off on the text view.
        mContent.setMovementMethod(ImageLinkMovementMethod.getInstance());
        mContent.setFocusable(false);
        mContent.setLongClickable(false);
        mContent.setDispatchToParent(true);
        mContent.setText(ssb, TextView.BufferType.SPANNABLE);

        // A remark replaces the nickname only in floor mode, and only when it is non-empty.
        if (isFromFloor && !TextUtils.isEmpty(cm.getRemark())) {
            mNickname.setText(cm.getRemark());
        } else {
            mNickname.setText(cm.getNick());
        }
        String dateString = Utils.formatDateWeiboDetail(context, cm.getDate());
        mDateTime.setText(dateString);
        mPortraitIv.setVisibility(View.VISIBLE);
        mPortraitIv.setAvatarVVisibility(true);
        String portrait = getPortraitPathByCM();
        // Captures the comment being loaded so that a late bitmap meant for a comment the view no
        // longer shows is dropped. The old avatar stays until a load succeeds, and on failure it
        // stays.
        final JsonComment loadingComment = cm;
        ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                .url(portrait)
                .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                    @Override
                    public void onStart(String url) {

                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (bitmap != null && !bitmap.isRecycled() && loadingComment == cm) {
                            mPortraitIv.setImageBitmap(bitmap);
                            mPortraitIv.setVisibility(VISIBLE);
                            mPortraitIv.showAvatarV(cm.user);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });

        updateButtons();
        // The floor number needs the bulletin flag to be exactly 1, whereas showHostLiked accepts
        // any positive value.
        if (cm.getIsShowBulletin() == 1 && cm.getFloorNumber() > 0) {
            mFloor.setText(String.format(getResources().getString(R.string.comment_floor_number), cm.getFloorNumber()));
            mFloor.setVisibility(View.VISIBLE);
        } else {
            mFloor.setVisibility(View.GONE);
        }

        LogUtils.d("FloorCommentItemView", "cm.like_counts--->" + cm.like_counts);
        initCmtPicture(cm);

        // The portrait and content container are given RelativeLayout params: wrap-content and
        // match-parent widths, with the content raised 23dp under the base-info row. The date
        // becomes INVISIBLE, so it keeps its space.
        if (mUseBottomButtons) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.topMargin = SizeUtils.dp2px(2);
            mPortraitIv.setLayoutParams(params);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -2);
            contentParams.topMargin = -SizeUtils.dp2px(23);
            contentParams.addRule(RelativeLayout.BELOW, R.id.rl_baseInfo);
            llContentContainer.setLayoutParams(contentParams);
            layoutDate.setVisibility(View.INVISIBLE);
        } else {
            layoutDate.setVisibility(View.VISIBLE);
        }
    }
}

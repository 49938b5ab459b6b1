/*
 * Binds one comment to the header views of a sub-comment page: avatar, name, date, floor, like
 * count, rich text and optional pictures. The constructor looks up the child views once and
 * applies theme colors. update() stores the comment and its status, fills every view, and installs
 * one ClickListener that sends taps to the profile page, the like toggle or the Delegate; no click
 * handling exists until update() has run. As an AbsListView scroll listener it forwards scroll
 * events to the lazily inflated picture view, re-binding the stored comment when that view reports
 * it is detached.
 */
package com.sina.wbsupergroup.display.detail.comment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.card.sdk.feed.FeedSdkUtils;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.event.JsonCommentUpdateEvent;
import com.sina.wbsupergroup.sdk.view.PageLikeAnimation;
import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.feed.view.CommentPictureConfig;
import com.sina.wbsupergroup.feed.view.MBlogTextView;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.foundation.utils.WBPreconditions;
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
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.account.model.JsonUserInfo;

import java.util.List;

public class SubCommentHeadView implements AbsListView.OnScrollListener {
    private Context context;
    private Theme theme;
    private View root;

    /**
     * Reply entry area; it gets the shared click listener and is hidden whenever the bound comment
     * has replies disabled.
     */
    private final LinearLayout cmtitem_comment_layout;
    private Delegate headDelegate;

    private WBAvatarView imgPortrait;
    private MemberTextView txtName;
    private TextView txtDateTime;
    private TextView mFloor;
    private View layoutLiked;
    private ImageView imgLikeIcon;
    private TextView txtLikeNum;
    private MBlogTextView blogTextView;
    private TextView txtViewRawBlog;

    /**
     * Stays null until the first comment that has pictures, then is inflated from
     * stub_comment_picture and reused for every later bind.
     */
    private CommentPictureView commentPictureView;
    private int portraitSize;

    /**
     * Passed to Utils.formatCount when the like count is formatted; replaced on each update().
     */
    private Status mBlog;
    /**
     * Kept so onScrollStateChanged can re-bind the pictures without the caller passing the comment
     * again.
     */
    private JsonComment mComment;
    private String themeName;

    /**
     * Callbacks the host implements. clickLike runs after the icon and count have already been
     * changed locally. clickComment runs only when the comment's status does not forbid comments.
     * showMenu receives the tapped root view.
     */
    public interface Delegate{
        void clickComment();
        void clickLike();
        void viewRawBlog();
        void showMenu(View view);
    }

    public SubCommentHeadView(View root, Delegate delegate){
        this.root = root;
        headDelegate = delegate;
        context = root.getContext();
        theme = Theme.getInstance(context);

        imgPortrait = root.findViewById(R.id.img_portrait);
        txtName = root.findViewById(R.id.text_name);
        txtDateTime = root.findViewById(R.id.text_datetime);
        mFloor = root.findViewById(R.id.tvItemCmtFloor);
        layoutLiked = root.findViewById(R.id.layout_liked);
        imgLikeIcon = root.findViewById(R.id.img_liked_icon);
        txtLikeNum = root.findViewById(R.id.txt_liked_num);
        cmtitem_comment_layout = root.findViewById(R.id.cmtitem_comment_layout);
        blogTextView = root.findViewById(R.id.text_blog);
        // Links inside the text are handled by ImageLinkMovementMethod, while focus and long press
        // are turned off on the text view itself.
        blogTextView.setMovementMethod(ImageLinkMovementMethod.getInstance());
        blogTextView.setFocusable(false);
        blogTextView.setLongClickable(false);
        blogTextView.setDispatchToParent(true);
        txtViewRawBlog = root.findViewById(R.id.txt_view_raw_blog);
        // Pixel size used as both override dimensions, so avatar bitmaps are requested at display
        // size rather than full size.
        portraitSize = context.getResources().getDimensionPixelSize(R.dimen.detail_item_portrait_size);
        // Runs here for the first paint and again at the end of every update().
        initSkin();
    }

    public void setVisible(boolean isVisible){
        root.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private String getPortraitPathByCM(JsonComment commend) {
        String path = "";
        if (commend != null) {
            path = commend.getPortrait();
        }

        if (Utils.isHighDpi(context)) {
            if (commend != null) {
                path = commend.getAvatarLarge();
            }
        } else {
            if (commend != null) {
                path = commend.getPortrait();
            }
        }

        if (TextUtils.isEmpty(path)) {
            if (commend != null) {
                path = commend.getPortrait();
            }
        }
        return path;
    }

    private String getPortraitPathByUser(JsonUserInfo user) {
        String path = "";
        if (user != null) {
            path = user.getProfileImageUrl();
        }

        if (Utils.isHighDpi(context)) {
            if (user != null) {
                path = user.getAvatarLarge();
            }
        } else {
            if (user != null) {
                path = user.getProfileImageUrl();
            }
        }
        return path;
    }

    /**
     * Shows the comment's pictures or hides the picture view. A null comment changes nothing. An
     * empty or null picture list hides the view only if it was already inflated, so the stub is
     * never inflated for comments without pictures.
     */
    private void initCmtPicture(JsonComment cmt) {
        if (cmt == null) {
            return;
        }
        List<PicInfo> picInfos = cmt.getPicInfos();
        if (picInfos != null && !picInfos.isEmpty()) {
            if (commentPictureView == null) {
                // ViewStub.inflate removes the stub from the hierarchy, so this lookup works only
                // once; the null check on commentPictureView keeps it from running a second time.
                ViewStub stubComment = (ViewStub)root.findViewById(R.id.stub_comment_picture);
                View view = stubComment.inflate();
                commentPictureView = ((CommentPictureView)view.findViewById(R.id.stub_comment_picture_view));
            }

            // Configuration and zero padding are applied on every bind, not only on first
            // inflation.
            commentPictureView.preparData(CommentPictureConfig.getPictureConfig(CommentPictureConfig.PageType.SubCommentHead));
            commentPictureView.setPadding(0, 0, 0, 0);
            boolean isPlag = isPlaceComment(cmt);
            commentPictureView.update(picInfos, cmt, isPlag);
            commentPictureView.setVisibility(View.VISIBLE);
        } else if (commentPictureView != null) {
            commentPictureView.setVisibility(View.GONE);
        }
    }

    /**
     * A null comment counts as a place comment, so callers hide likes and date for it too.
     */
    private static boolean isPlaceComment(JsonComment comment) {
        return comment == null || comment.isPlaceComment();
    }
    /**
     * Shows the default portrait first so an earlier avatar does not stay visible while the new
     * one loads. An empty URL leaves the default in place and starts no request.
     */
    private void loadPortrait(String url) {
        imgPortrait.setImageBitmap(Utils.getDefaultPortrait(context));
        imgPortrait.setTag(url);
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderHelper.getInstance().getImageLoader()
                    .with(context)
                    .url(url).override(portraitSize,portraitSize).loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                @Override
                public void onStart(String url) {
                }

                @Override
                public void onSuccess(String imageUrl, Bitmap bitmap) {
                    // Ignores a callback whose URL differs from the one requested by this call.
                    // Bitmaps that are null or already recycled are also skipped.
                    if (!url.equals(imageUrl)) {
                        return;
                    }

                    if (bitmap != null && !bitmap.isRecycled()) {
                        imgPortrait.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFail() {

                }

                @Override
                public void onProgress(float progress) {

                }
            });
        }
    }


    /**
     * Uses the theme's subtitle color for the date and the floor; other views keep their own
     * colors.
     */
    public void initSkin() {
        // 时间地点
        txtDateTime.setTextColor(theme.getColorFromIdentifier(R.color.main_content_subtitle_text_color));
        mFloor.setTextColor(theme.getColorFromIdentifier(R.color.main_content_subtitle_text_color));
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        if(commentPictureView != null){
            commentPictureView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
    /**
     * If the picture view reports it is detached, the stored comment is bound to it again before
     * the scroll state is forwarded. Before any update(), mComment is null and initCmtPicture
     * returns at once.
     */
    public void onScrollStateChanged(AbsListView view, int scrollStatus){
        if(commentPictureView != null){
            if(commentPictureView.isDetached()){
                initCmtPicture(mComment);
            }
            commentPictureView.onScrollStateChanged(view, scrollStatus);
        }
    }

    /**
     * Adds a card span with the generic website icon to the text for each URL card of the comment.
     * A null text or a null card list adds nothing. The comment itself must not be null.
     */
    private void showUrlCards(Spannable text, final JsonComment cm) {
        if (text == null) {
            return;
        }
        List<MblogCard> mBlogCards = cm.getUrlCards();
        if (mBlogCards == null) {
            return;
        }
        for (int i = 0; i < mBlogCards.size(); i++) {
            MblogCard card = mBlogCards.get(i);
            Drawable imageIcon = SpanUtils.getCardWebsiteIcon(context);
            SpanUtils.setCardSpan(context, text, card, imageIcon, null, null);
        }
    }

    /**
     * Builds the comment text in four steps. First the card short URLs are removed from the raw
     * content, and the cards become spans. PatternUtil.matcher then processes the result, using
     * the emotion height dimension. Finally card spans are added and the text is set as SPANNABLE,
     * so the spans stay editable and clickable.
     */
    private void updateContent(JsonComment cm) {
        String contentHtml = Utils.removeShortUrlFromString(cm.content, cm.getUrlCards());
        SpannableStringBuilder spannable = PatternUtil.transferCards(context, blogTextView, cm.getUrlCards(), contentHtml,
                null, null);
        PatternUtil.matcher(context, spannable, null, null, cm.getUrlCards(),
                context.getResources().getDimensionPixelSize(R.dimen.detail_mblog_emotion_height));
        showUrlCards(spannable, cm);
        blogTextView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * A count above 0 shows the number. When the display strategy is on, the text comes from
     * Utils.formatCount with the blog and a limit argument of 4; otherwise it is the plain
     * decimal. A count of 0 or less hides the number, and the icon follows the liked flag.
     */
    private void updateLikeLayout(JsonComment cm) {
        if (cm.like_counts > 0) {
            txtLikeNum.setVisibility(View.VISIBLE);
            if (FeedSdkUtils.isNumDisplayStragetyEnable()) {
                txtLikeNum.setText(Utils.formatCount(context, cm.like_counts, mBlog, 4));
            } else {
                txtLikeNum.setText(cm.like_counts + "");
            }
        } else {
            txtLikeNum.setVisibility(View.GONE);
        }
        txtLikeNum.setTextColor(theme.getColorFromIdentifier
                (R.color.sg_res_common_gray_33));
        if (cm.liked) {
            imgLikeIcon.setImageDrawable(theme.getDrawableFromIdentifier
                    (R.drawable.timeline_icon_like));
        } else {
            imgLikeIcon.setImageDrawable(theme.getDrawableFromIdentifier
                    (R.drawable.timeline_icon_unlike));
        }
    }

    /**
     * The remark replaces the nickname only when the caller asks for the author mark and the
     * remark is non-empty; otherwise the nickname is shown.
     */
    private void updateName(JsonComment cm, boolean hasAuthorMark) {
        txtName.setMember(cm.getMember_type(), cm.getMemberRank(), true,
                MemberTextView.MemberCrownType.CROWN_ICON);

        if (hasAuthorMark && !TextUtils.isEmpty(cm.getRemark())) {
            txtName.setText(cm.getRemark());
        } else {
            txtName.setText(cm.getNick());
        }
    }

    /**
     * Loads getPortrait() directly and then shows the verification badge for the comment's user.
     */
    private void updatePortrait(JsonComment cm) {
        loadPortrait(cm.getPortrait());
        imgPortrait.setVisibility(View.VISIBLE);
        imgPortrait.showAvatarV(cm.user);
    }

    public void update(@NonNull JsonComment cm, boolean hasAuthorMark, Status mBlog){
        this.mBlog = mBlog;
        // Throws on null before any view is touched, so a failed bind leaves the previous
        // comment's views and state as they were.
        this.mComment = WBPreconditions.checkNotNull(cm);

        updatePortrait(cm);
        updateName(cm, hasAuthorMark);

        // Place comments hide both the like area and the date. Otherwise both are filled and shown
        // again, since an earlier bind may have hidden them.
        if (isPlaceComment(cm)) {
            layoutLiked.setVisibility(View.GONE);
            txtDateTime.setVisibility(View.GONE);
        } else {
            String date = Utils.formatDateWeiboDetail(context, cm.getDate());
            txtDateTime.setText(date);
            updateLikeLayout(cm);
            layoutLiked.setVisibility(View.VISIBLE);
            txtDateTime.setVisibility(View.VISIBLE);
        }
        // 显示楼层信息
        if (cm.getIsShowBulletin() == 1 && cm.getFloorNumber() > 0) {
            // Shown only when the bulletin flag is exactly 1 and the floor is positive. For
            // example, flag 1 with floor 3 formats comment_floor_number with 3, while floor 0 or
            // flag 0 hides the view.
            mFloor.setText(String.format(context.getResources().getString(R.string.comment_floor_number),
                    cm.getFloorNumber()));
            mFloor.setVisibility(View.VISIBLE);
        } else {
            mFloor.setVisibility(View.GONE);
        }
        updateContent(cm);
        initCmtPicture(cm);
        initSkin();
        // A new listener captures this comment and replaces the old one on all six views, so taps
        // always act on the most recently bound comment.
        ClickListener clickListener = new ClickListener(cm);
        imgPortrait.setOnClickListener(clickListener);
        txtName.setOnClickListener(clickListener);
        layoutLiked.setOnClickListener(clickListener);
        cmtitem_comment_layout.setOnClickListener(clickListener);
        txtViewRawBlog.setOnClickListener(clickListener);
        txtViewRawBlog.setTextColor(ThemeManager.getMainColor());
        root.setOnClickListener(clickListener);
        // Read from mComment, which was set to the same object as cm at the top of this method.
        if(mComment.isReplyDisable()){
            cmtitem_comment_layout.setVisibility(View.GONE);
        }else{
            cmtitem_comment_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes a tap by comparing the clicked view with the header's fields. The portrait and the
     * name open the profile; the like area, the raw-blog link, the root and the reply area each
     * have their own branch.
     */
    private class ClickListener implements View.OnClickListener {
        private JsonComment cm;

        public ClickListener(JsonComment cm) {
            this.cm = cm;
        }

        @Override
        public void onClick(View v) {
            if(v == imgPortrait || v == txtName) {
                viewProfile();
            }else if (v == layoutLiked) {
                // When the comment's status forbids likes, the optional prompt is toasted and
                // nothing else happens, so the UI, the delegate and the event bus are left alone.
                Status status = cm.status;
                if (status != null && status.isLikeForbidden()) {
                    if (!TextUtils.isEmpty(status.getLikeDisablePrompt())) {
                        ToastUtils.showLongToast(status.getLikeDisablePrompt());
                    }
                    return;
                }
                // The count shown is derived from the flag before the tap. For example, liked with
                // 5 shows 4 as unliked, while not liked with 5 shows 6 as liked.
                int num = cm.liked ? cm.like_counts-1 : cm.like_counts+1;
                setLikeBtnUI(!cm.liked, num, true);
                if (headDelegate != null) {
                    headDelegate.clickLike();
                }
                // The event is posted only when the comment has a status, and its source id is set
                // to that status's id before posting.
                if (status != null) {
                    JsonCommentUpdateEvent jsonCommentUpdateEvent = new JsonCommentUpdateEvent();
                    cm.setSrcid(status.getId());
                    jsonCommentUpdateEvent.setmComment(cm);
                    BusSaferUtil.safePost(jsonCommentUpdateEvent);
                }
            } else if (v == txtViewRawBlog) {
                if (headDelegate != null) {
                    headDelegate.viewRawBlog();
                }
            } else if(v == root){
                headDelegate.showMenu(v);
            } else if(v == cmtitem_comment_layout){
                // Mirrors the like check: a forbidden status toasts its optional prompt and does
                // not reach clickComment.
                Status status = cm.status;
                if (status != null && status.isCommentForbidden()) {
                    if (!TextUtils.isEmpty(status.getCommentDisablePrompt())) {
                        ToastUtils.showLongToast(status.getCommentDisablePrompt());
                    }
                    return;
                }
                headDelegate.clickComment();
            }
        }

        /**
         * Unlike updateLikeLayout, this shows the raw number without formatCount. It looks up the
         * theme again, and it plays the scale animation only when isAnim is true.
         */
        public void setLikeBtnUI(boolean liked, int num, boolean isAnim) {
            if (num > 0) {
                txtLikeNum.setVisibility(View.VISIBLE);
                txtLikeNum.setText(num + "");
            } else {
                txtLikeNum.setVisibility(View.GONE);
            }
            if (liked) {
                imgLikeIcon.setImageDrawable(Theme.getInstance(context)
                        .getDrawableFromIdentifier(R.drawable.timeline_icon_like));
            } else {
                imgLikeIcon.setImageDrawable(Theme.getInstance(context)
                        .getDrawableFromIdentifier(R.drawable.timeline_icon_unlike));
            }
            if (isAnim && imgLikeIcon != null) {
                imgLikeIcon.startAnimation(new PageLikeAnimation(1.5f, 0.8f, 1));
            }
        }

        public void viewProfile() {
            LaunchUtils.goProfileWithId(context, cm.getUid());
        }
    }

}

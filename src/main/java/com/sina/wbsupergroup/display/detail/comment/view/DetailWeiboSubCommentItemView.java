/*
 * Shows one sub-comment row under a parent comment in a floor-style comment list. update is the
 * entry point. It stores the parent comment for getData. For the child comment it then builds
 * styled text (short URLs removed, cards and patterns turned into spans, display name prefixed)
 * and shows or hides a picture grid. It also sets top and bottom padding from whether the row is
 * the first sub-comment and whether it is the last, and adjusts the divider's gap and visibility.
 * Every constructor calls init, which loads the child views and padding sizes that the later steps
 * read.
 */
package com.sina.wbsupergroup.display.detail.comment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.comment.interfaces.ExtendIItemChanger;
import com.sina.wbsupergroup.display.detail.comment.model.FloorCommentViewData;
import com.sina.wbsupergroup.feed.view.CommentPictureConfig;
import com.sina.wbsupergroup.feed.view.MBlogTextView;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.MblogCard;
import com.sina.wbsupergroup.sdk.models.PicInfo;
import com.sina.wbsupergroup.sdk.utils.PatternUtil;
import com.sina.wbsupergroup.sdk.utils.SpanUtils;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.sdk.view.ImageLinkMovementMethod;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;

import java.util.List;

/**
 * getData returns the parent comment, not the sub-comment this row displays; changeBackground and
 * highlight leave the row as it is.
 */
public class DetailWeiboSubCommentItemView extends LinearLayout implements ExtendIItemChanger<JsonComment> {
    private View mRoot;
    private CommentPictureView commentPictureView;
    private JsonComment mJsonComment;
    private MBlogTextView tvItemCmtContent;
    private View cmtlist_custom_divider;
    /**
     * Both sizes are read from dimension resources in init: the top-and-bottom size pads the outer
     * edge of the first and last rows, and the inner size pads the edges between neighbouring
     * rows.
     */
    private int TOP_AND_BOTTOM_SIDE_VERTICAL_PADDING;
    private int INNER_SIDE_VERTICAL_PADDING;
    private View background;

    public DetailWeiboSubCommentItemView(Context context) {
        super(context);
        init();
    }

    public DetailWeiboSubCommentItemView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public DetailWeiboSubCommentItemView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init();
    }

    /**
     * Both inserts use index 0, so the colon goes in first and the name lands before it: name
     * "Ann" over body "hi" becomes "Ann: hi". With enableRemark a non-empty remark replaces the
     * nick. Only the range 0 to the shown name's length is highlighted, and the real nick is
     * passed to the highlight even when a remark is shown. An empty name leaves the text
     * unchanged, with no colon either.
     */
    private void appendNickName(SpannableStringBuilder spannable, JsonComment comment, boolean
            enableRemark) {
        if (spannable == null) {
            return;
        }
        String nickName;
        if (enableRemark) {
            if (!TextUtils.isEmpty(comment.getRemark())) {
                nickName = comment.getRemark();
            } else {
                nickName = comment.getNick();
            }
        } else {
            nickName = comment.getNick();
        }
        if (!TextUtils.isEmpty(nickName)) {
            if (comment.getShouldShowColon() > 0) {
                spannable.insert(0, ": ");
            }
            spannable.insert(0, nickName);
            SpanUtils.highlightFloorCommentNickSpan(getContext(), spannable, 0, nickName.length(), comment
                    .getNick());
        }

    }

    private void buildComment(JsonComment comment, boolean enableRemark) {
        if (comment == null || tvItemCmtContent == null) {
            return;
        }
        // Short URLs tied to the comment's URL cards are stripped before card and pattern spans
        // are applied; the pattern pass sizes inline images to the text view's current text size.
        String text = Utils.removeShortUrlFromString(comment.content, comment
                .getUrlCards());
        SpannableStringBuilder spannable = PatternUtil.transferCards(getContext(),
                tvItemCmtContent, comment.getUrlCards(), text, null, null);
        PatternUtil.matcher(getContext(), spannable, null, null, comment
                .getUrlCards(), (int) tvItemCmtContent.getTextSize());

        // Card spans go on before the name is inserted at the front; SpannableStringBuilder shifts
        // existing spans on insert, so they stay on the body text.
        showUrlCards(comment, spannable);
        appendNickName(spannable, comment, enableRemark);
        // Visibility only flips to VISIBLE from GONE, so an INVISIBLE view with text stays
        // INVISIBLE; null or empty text hides the view.
        if (spannable != null && spannable.length() > 0 && tvItemCmtContent
                .getVisibility
                        () == View.GONE) {
            tvItemCmtContent.setVisibility(VISIBLE);
        } else if (spannable == null || spannable.length() <= 0) {
            tvItemCmtContent.setVisibility(GONE);
        }
        // The link movement method makes the spans clickable, and long clicks are turned off on
        // the text view.
        tvItemCmtContent.setMovementMethod(ImageLinkMovementMethod.getInstance());
        tvItemCmtContent.setFocusable(true);
        tvItemCmtContent.setLongClickable(false);
        tvItemCmtContent.setDispatchToParent(true);

        tvItemCmtContent.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * Returns (top, bottom) padding. The first sub-comment gets the outer size on top and the
     * bottom row gets it underneath; every other edge uses the inner size. A single sub-comment
     * that is both first and bottom gets the outer size on both sides.
     */
    private Pair<Integer, Integer> getVerticalPaddingForRootView(FloorCommentViewData
                                                                         floorCommentViewData,
                                                                 boolean isTheItemAtTheBottom) {
        if (floorCommentViewData.isFirstSubComment()) {
            return isTheItemAtTheBottom ? new Pair<>(TOP_AND_BOTTOM_SIDE_VERTICAL_PADDING,
                    TOP_AND_BOTTOM_SIDE_VERTICAL_PADDING) : new Pair<>
                    (TOP_AND_BOTTOM_SIDE_VERTICAL_PADDING, INNER_SIDE_VERTICAL_PADDING);
        } else {
            return isTheItemAtTheBottom ? new Pair<>(INNER_SIDE_VERTICAL_PADDING,
                    TOP_AND_BOTTOM_SIDE_VERTICAL_PADDING) : new Pair<>(INNER_SIDE_VERTICAL_PADDING,
                    INNER_SIDE_VERTICAL_PADDING);
        }
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Without an inflater the view fields stay null, and buildComment, setBottomBlankHeight,
        // showDivider and the padding step then skip their work.
        if (inflater != null) {
            mRoot = inflater.inflate(R.layout.floor_cmtitemview_weibo_detail, this, true);
            background = findViewById(R.id.item_layout);
            tvItemCmtContent = (MBlogTextView) findViewById(R.id.tvItemCmtContent);
            Utils.setSubCommentContentTextSize(tvItemCmtContent);
            cmtlist_custom_divider = findViewById(R.id.cmtlist_custom_divider);
        }

        TOP_AND_BOTTOM_SIDE_VERTICAL_PADDING = getResources().getDimensionPixelSize(R.dimen
                .sub_comment_top_and_bottom_side_vertical_padding);
        INNER_SIDE_VERTICAL_PADDING = getResources().getDimensionPixelSize(R.dimen
                .sub_comment_inner_side_vertical_padding);
    }

    /**
     * Comments without pictures hide the picture area if it exists, so pictures from an earlier
     * update don't stay visible.
     */
    private void initCmtPicture(JsonComment cmt) {
        List<PicInfo> picInfos = cmt.getPicInfos();
        if (picInfos != null && !picInfos.isEmpty()) {
            if (commentPictureView == null) {
                // A ViewStub replaces itself when inflated, so it can be found and inflated only
                // once; the null check above limits this to the first call, and later calls reuse
                // commentPictureView.
                ViewStub stubPic = (ViewStub) findViewById(R.id.stub_comment_picture);
                View layoutPic = stubPic.inflate();
                commentPictureView = (CommentPictureView) layoutPic.findViewById(R.id
                        .stub_comment_picture_view);
            }
            CommentPictureConfig pictureConfig = CommentPictureConfig.getPictureConfig
                    (CommentPictureConfig.PageType.DetailWeiboSubComment);
            commentPictureView.preparData(pictureConfig);
            commentPictureView.setPadding(0, 0, 0, 0);
            boolean isPlaceComment = cmt.isPlaceComment();
            commentPictureView.update(picInfos, cmt, isPlaceComment);
            commentPictureView.setVisibility(VISIBLE);
        } else {
            if (commentPictureView != null) {
                commentPictureView.setVisibility(GONE);
            }
        }
    }

    /**
     * The divider's top margin serves as blank space above it; the cast requires the divider's
     * parent to be a RelativeLayout.
     */
    private void setBottomBlankHeight(int bottomBlankHeight) {
        if (cmtlist_custom_divider != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    cmtlist_custom_divider
                            .getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setMargins(0, bottomBlankHeight, 0, 0);
                cmtlist_custom_divider.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Vertical padding goes on the text view, keeping its existing left and right padding, before
     * the background is set.
     */
    private void setCommentAreaBackground(FloorCommentViewData floorCommentViewData, boolean
            isTheItemAtTheBottom) {
        Pair<Integer, Integer> insideVerticalPadding = this.getVerticalPaddingForRootView
                (floorCommentViewData, isTheItemAtTheBottom);

        if (insideVerticalPadding != null && tvItemCmtContent != null) {
            tvItemCmtContent.setPadding(tvItemCmtContent.getPaddingLeft(),
                    insideVerticalPadding.first, tvItemCmtContent.getPaddingRight(),
                    insideVerticalPadding.second);
        }
        this.setHighLightBackground(floorCommentViewData, isTheItemAtTheBottom);
    }

    /**
     * Every row gets the same themed light background whatever its position; an exception from the
     * theme lookup is printed and swallowed so binding carries on.
     */
    private void setHighLightBackground(FloorCommentViewData floorCommentViewData, boolean
            isTheItemAtTheBottom) {
        try {
            if (background != null) {
                background.setBackground(ThemeTool.commonLightBackGround(getContext()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showUrlCards(JsonComment status, Spannable spannable) {
        if (status == null || spannable == null) {
            return;
        }
        List<MblogCard> urlCards = status.getUrlCards();
        if (urlCards == null) {
            return;
        }

        // Each card gets its own card span, with a website icon drawable fetched for each card.
        for (int i = 0; i < urlCards.size(); i++) {
            MblogCard card = urlCards.get(i);
            Drawable websiteDrawable = SpanUtils.getCardWebsiteIcon(getContext());

            SpanUtils.setCardSpan(getContext(), spannable, card, websiteDrawable, null, null);
        }
    }

    @Override
    public void changeBackground(Drawable bg) {

    }

    @Override
    public void highlight(Drawable bg) {
    }

    /**
     * Color 0 is fully transparent, so the unchecked state clears the highlight from the root.
     */
    @Override
    public void setBackgroundState(boolean isChecked) {
        int bgColor = 0;
        if (isChecked) {
            bgColor = ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_highlighted_color,
                    getContext());
        }
        mRoot.setBackgroundColor(bgColor);
    }

    @Override
    public boolean isDividerShowing() {
        return false;
    }

    /**
     * Hidden dividers use INVISIBLE, so they still take layout space together with the margin from
     * setBottomBlankHeight.
     */
    @Override
    public void showDivider(boolean show) {
        if (cmtlist_custom_divider != null) {
            if (show) {
                cmtlist_custom_divider.setVisibility(VISIBLE);
            } else {
                cmtlist_custom_divider.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Null data returns with no change. A null sub-comment returns after the parent is stored, so
     * getData still reflects this data. A bottom row gets a 12dp gap above its divider, or 0 when
     * bottom buttons are used. The divider is visible only on a bottom row without bottom buttons;
     * other rows get no gap and an invisible divider.
     */
    public void update(FloorCommentViewData floorCommentViewData, boolean enableRemark, boolean
            isTheItemAtTheBottom) {
        if (floorCommentViewData == null) {
            return;
        }
        JsonComment slaveComment = floorCommentViewData.getComment();

        mJsonComment = floorCommentViewData.getParentComment();

        if (slaveComment == null) {
            return;
        }
        buildComment(slaveComment, enableRemark);
        initCmtPicture(slaveComment);
        setCommentAreaBackground(floorCommentViewData, isTheItemAtTheBottom);
        if (isTheItemAtTheBottom) {
            if (floorCommentViewData.isUseBottomButtons()) {
                setBottomBlankHeight(SizeUtils.dp2px(0));
            } else {
                setBottomBlankHeight(SizeUtils.dp2px(12));
            }
        } else {
            setBottomBlankHeight(0);
        }
        showDivider(isTheItemAtTheBottom && !floorCommentViewData.isUseBottomButtons());
    }

    @Override
    public JsonComment getData() {
        return mJsonComment;
    }
}

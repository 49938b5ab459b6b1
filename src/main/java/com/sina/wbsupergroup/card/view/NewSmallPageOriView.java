/*
 * Binds one card to a compact row made of an optional square picture, a cover image over it, a
 * title and up to three info lines, choosing text sources and styling from the card's type.
 * update() turns the card type into a show type, sets the picture's visibility and starts an image
 * load when the picture URL changed, then calls showInfos(), which fills the texts and sets the
 * numbers that onMeasure reads (picture width, margins, text block height). onMeasure sizes the
 * images through commMeasure, measures the text views only for show type 14, and takes its height
 * from getRealHeight(). onLayout then places the delete icon and images, and stacks the texts for
 * show type 14 using txtsLeft, txtsRight and txtsHeightUsed from the last measure pass, so update
 * must run before measuring for both passes to match the current card.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.card.sdk.feed.FeedSdkUtils;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.utils.PatternUtil;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcff.utils.DeviceInfo;

public class NewSmallPageOriView extends BaseSmallPageView {

    /**
     * Show types: update() maps card type 9 to ONE_LINE, 10 to THREE_LINE_PRODUCT and 17 to
     * THREE_LINE_STOCK, and uses any other card type's number as the show type unchanged, which is
     * why showInfos also has cases for the raw values 6, 7, 8 and 14.
     */
    public static final int SHOW_TYPE_THREE_LINE = 0;
    public static final int SHOW_TYPE_THREE_TITLE = 1;
    public static final int SHOW_TYPE_TWO_LINE = 2;
    public static final int SHOW_TYPE_ONE_LINE = 3;
    public static final int SHOW_TYPE_THREE_LINE_PRODUCT = 4;
    public static final int SHOW_TYPE_THREE_LINE_STOCK = 5;
    private InnerBorderImageView mIvPic;
    private ForeGroundImageView mIvCover;
    private TextView mTvCardTitle;
    private TextView mTvInfo1;
    private TextView mTvInfo2;
    private TextView mTvInfo3;
    /**
     * Set by update() on every bind; showInfos, onMeasure and onLayout all branch on it, so it
     * must be current before a measure pass.
     */
    private int showType = SHOW_TYPE_THREE_LINE;
    private TextPaint mTextPaint;
    private int titleDrawablePadding;
    /**
     * Side of the square EXACTLY spec used for both image views; showInfos sets it to dp70 in the
     * message box and dp84 otherwise, and to dp50 for the non-message-box one-line style and for
     * show type 14.
     */
    private int picWidth;
    /**
     * X of the text column's left edge, recomputed on each measure pass by commMeasure and read by
     * onLayout.
     */
    private int txtsLeft;
    /**
     * Right edge of the text column; onMeasure pulls it in by txtsMarginRight for show type 14,
     * and onLayout right-aligns mTvInfo3 against it.
     */
    private int txtsRight;
    private int txtsMarginLeft;
    private int picMarginLeft;
    private int txtsMarginRight;
    private int picMarginTop;
    private int picsLeft;
    private int dp10;
    private int dp72;
    private int dp64;
    private int dp84;
    private int dp70;
    private int dp50;
    private int dp1;
    private int barHeight15;
    private int barHeight12;
    private int dotHeight;
    /**
     * Text block height chosen by showInfos per show type; onMeasure wraps it in an EXACTLY spec.
     */
    private int txtsTotalHeight;
    /**
     * Sum of the measured text heights plus the gaps between them, reset to 0 at the start of each
     * onMeasure; onLayout uses it to center the text stack vertically.
     */
    private int txtsHeightUsed;
    private int tvInfo1MarginTop;
    private int tvInfo23MarginTop;
    // read from Card
    private String title = null;
    /**
     * Together with title these are replaced by empty strings in showInfos when the card returns
     * null, so the isEmpty checks that follow treat null and empty alike.
     */
    private String info1 = null;
    private String info2 = null;
    private String info3 = null;

    public NewSmallPageOriView(Context context) {
        super(context);
        // Pixel sizes are converted once here because showInfos and onMeasure read them on every
        // bind and measure pass.
        initDps();
    }

    /**
     * Derives the text column bounds from the picture. picsLeft must already be reset to
     * paddingLeft by onMeasure because it is added to here. With the picture showing, txtsLeft =
     * txtsMarginLeft + picsLeft + picWidth; e.g. padding 0, picMarginLeft 0, dp10 = 30 px and
     * picWidth = 252 px gives 282. Without the picture it is txtsMarginLeft + paddingLeft. The
     * cover is measured with the same square spec so it matches the picture.
     */
    private void commMeasure(int picWidthMeasureSpec, int paddingLeft,
                             int widthSize, int paddingRight, int meaureSpec,
                             int texsHeightSpec) {
        picsLeft += picMarginLeft;
        txtsLeft = txtsMarginLeft;
        if (mIvPic.getVisibility() != View.GONE) {
            mIvPic.measure(picWidthMeasureSpec, picWidthMeasureSpec);
            txtsLeft += picsLeft;
            txtsLeft += picWidth;
        } else {
            txtsLeft += paddingLeft;
        }
        if (mIvCover.getVisibility() != View.GONE) {
            mIvCover.measure(picWidthMeasureSpec, picWidthMeasureSpec);
        }
        txtsRight = widthSize - paddingRight;
    }

    /**
     * Returns one of four fixed heights rather than a measured one. With the picture showing, or
     * outside group mode, it is dp70 in the message box and dp50 elsewhere. Otherwise it counts
     * lines of the visible title and info1 plus the taller of info2 and info3; e.g. a two-line
     * title and a one-line info2 give 3, so dp84, while 2 or fewer give dp64. Line counts come
     * from the TextViews' current layouts.
     */
    private int getRealHeight() {
        if ((null != mIvPic && mIvPic.getVisibility() != View.GONE)
                || !(mIsGroupMode)) {
            if (mIsInMsgBox)
                return dp70;
            else
                return dp50;
        } else {// group
            int height = 0;
            int lineCount = 0;
            if (mTvCardTitle != null && mTvCardTitle.getVisibility() != View.GONE) {
                lineCount += mTvCardTitle.getLineCount();
            }
            if (mTvInfo1 != null && mTvInfo1.getVisibility() != View.GONE) {
                lineCount += mTvInfo1.getLineCount();
            }
            // info2 and info3 sit on one row (onLayout gives them the same top), so only the
            // larger of their line counts is added.
            if (((mTvInfo2 != null && mTvInfo2.getVisibility() != View.GONE)
                    || (mTvInfo3 != null && mTvInfo3.getVisibility() != View.GONE))) {
                int temp1 = 0, temp2 = 0;
                if (mTvInfo2 != null && mTvInfo2.getVisibility() != View.GONE) {
                    temp1 = mTvInfo2.getLineCount();
                }
                if (mTvInfo3 != null && mTvInfo3.getVisibility() != View.GONE) {
                    temp2 = mTvInfo3.getLineCount();
                }
                lineCount += Math.max(temp1, temp2);
            }
            if (lineCount > 2)
                height = dp84;
            else
                height = dp64;
            return height;
        }
    }

    private void initDps() {
        barHeight12 = DeviceInfo.convertDpToPx(12);
        barHeight15 = DeviceInfo.convertDpToPx(15);
        dotHeight = getResources().getDimensionPixelSize(R.dimen.timeline_big_card_title_dot_size);
        titleDrawablePadding = Theme.getInstance(getContext()).getDimensionPixelSizeFromIdentifier(
                R.dimen.timeline_big_card_title_drawable_padding);
        dp70 = DeviceInfo.convertDpToPx(70);
        dp84 = DeviceInfo.convertDpToPx(84);
        dp50 = DeviceInfo.convertDpToPx(50);
        dp10 = DeviceInfo.convertDpToPx(10);
        dp64 = DeviceInfo.convertDpToPx(64);
        dp72 = DeviceInfo.convertDpToPx(72);
        dp1 = DeviceInfo.convertDpToPx(1);
    }

    /**
     * Returns true when the previous card had no picture URL or the URL differs from the new one;
     * with no previous card the old URL is null and empty, so the first bind after release()
     * always reloads. Only two equal, non-empty URLs return false.
     */
    private boolean isDiffPic() {
        String pagePic = mOldCardInfo == null ? null : mOldCardInfo.getPagePic();
        String newPagePic = mCardInfo == null ? null : mCardInfo.getPagePic();
        if (TextUtils.isEmpty(pagePic) || !TextUtils.equals(pagePic, newPagePic)) {
            return true;
        }
        return false;
    }

    private void setLargeTextSize(TextView... textViews) {
        setTextSize(R.dimen.universal_textsize_dp_13, textViews);
    }

    private void setMiddleTextSize(TextView... textViews) {
        setTextSize(R.dimen.universal_textsize_dp_14, textViews);
    }

    private void setSmallTextSize(TextView... textViews) {
        setTextSize(R.dimen.universal_textsize_dp_13, textViews);
    }

    /**
     * Ids of zero or less are ignored. The dimension is read already in pixels and applied with
     * COMPLEX_UNIT_PX so the device's text scaling is not applied a second time.
     */
    private void setTextSize(int imensionId, TextView... textViews) {
        if (imensionId <= 0) {
            return;
        }
        for (TextView textView : textViews) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(imensionId));
        }
    }

    /**
     * With empty text the drawable is removed, so no icon shows beside a blank title.
     * setCompoundDrawables uses the drawable's existing bounds and does not set them, so callers
     * must set bounds first.
     */
    private void setTitleLeftDrawable(TextView textView, Drawable drawable) {
        if (TextUtils.isEmpty(textView.getText())) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(titleDrawablePadding);
        }
    }

    /**
     * Loads the icon at iconUrl through the shared image loader, with the title TextView as the
     * target.
     */
    private void showImageMark(String iconUrl) {
        ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                .url(iconUrl)
                .into(mTvCardTitle);
    }

    /**
     * Runs in two stages: first it picks title and info texts from the card type, then it styles
     * and fills the views by show type. Views are reused across cards, so the shared state
     * (margins, sizes, drawables, visibility, line spacing) is reset before the show-type switch,
     * and each branch changes only what it needs.
     */
    private void showInfos() {
        // Card types 0 and 17 use page title, description and tips; type 3 uses page title and
        // content1; every other type takes the title from content1 and info1 to info3 from
        // content2 to content4.
        switch (mCardInfo.getType()) {
            case 0:
            case 17:
                title = mCardInfo.getPageTitle();
                info1 = mCardInfo.getDesc();
                info2 = mCardInfo.getTips();
                break;
            case 3:
                title = mCardInfo.getPageTitle();
                info1 = mCardInfo.getContent1();
                break;
            default:
                info1 = mCardInfo.getContent2();
                info2 = mCardInfo.getContent3();
                info3 = mCardInfo.getContent4();
                title = mCardInfo.getContent1();
                break;
        }
        if (null == title)
            title = "";
        if (null == info1)
            info1 = "";
        if (null == info2)
            info2 = "";
        if (null == info3)
            info3 = "";

        // Layout defaults for this bind; the one-line, type 14 and message-box branches below
        // overwrite some of them.
        picMarginTop = 0;
        picMarginLeft = 0;
        txtsMarginLeft = dp10;
        txtsMarginRight = dp10;

        // Default text block height is half of 72dp, i.e. 36dp.
        txtsTotalHeight = dp72 / 2;
        if (mIsInMsgBox)
            picWidth = dp70;
        else
            picWidth = dp84;

        // Clears any icon that a previous card or showImageMark left on the reused views.
        mTvCardTitle.setCompoundDrawables(null, null, null, null);
        mTvInfo1.setCompoundDrawables(null, null, null, null);
        mTvInfo2.setCompoundDrawables(null, null, null, null);
        // info2 gets 1dp of extra line spacing, except in the message box where it is removed.
        mTvInfo2.setLineSpacing(dp1, 1);
        if (mIsInMsgBox)
            mTvInfo2.setLineSpacing(0, 1);
        mTvInfo2.setEllipsize(TextUtils.TruncateAt.END);
        // No branch below makes mTvInfo3 visible again, so the info3 text is never shown;
        // onMeasure and onLayout skip it while it is GONE.
        mTvInfo2.setVisibility(View.VISIBLE);
        mTvInfo3.setVisibility(View.GONE);
        mTvCardTitle.setVisibility(View.VISIBLE);
        setLargeTextSize(mTvCardTitle);
        switch (showType) {
            // Product and stock cards keep the shared setup above without setting any text in this
            // method.
            case SHOW_TYPE_THREE_LINE_PRODUCT:
            case SHOW_TYPE_THREE_LINE_STOCK:
                // keep the common setup made above
                break;
            // The title is hidden when empty, and the info rows depend on which of info1 and info2
            // are present. With only info2, info1 is hidden and the right margin doubles to 20dp;
            // with only info1, info2 is hidden and the margin doubles as well; with neither, both
            // are hidden; with both, each is a single small line.
            case SHOW_TYPE_THREE_LINE:
                mTvCardTitle.setSingleLine(true);
                if (TextUtils.isEmpty(title)) {
                    mTvCardTitle.setVisibility(View.GONE);
                } else {
                    mTvCardTitle.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(info1) && !TextUtils.isEmpty(info2)) {
                    mTvInfo1.setVisibility(View.GONE);
                    mTvInfo2.setSingleLine(true);
                    setSmallTextSize(mTvInfo2);
                    txtsMarginRight = dp10 * 2;
                } else if (!TextUtils.isEmpty(info1) && TextUtils.isEmpty(info2)) {
                    mTvInfo1.setVisibility(View.VISIBLE);
                    mTvInfo1.setSingleLine(true);
                    setSmallTextSize(mTvInfo1);
                    mTvInfo2.setVisibility(View.GONE);
                    txtsMarginRight = dp10 * 2;
                } else if (TextUtils.isEmpty(info1) && TextUtils.isEmpty(info2)) {
                    mTvInfo2.setVisibility(View.GONE);
                    mTvInfo1.setVisibility(View.GONE);
                } else {
                    mTvInfo1.setVisibility(View.VISIBLE);
                    mTvInfo1.setSingleLine(true);
                    mTvInfo2.setSingleLine(true);
                    setSmallTextSize(mTvInfo1, mTvInfo2);
                }
                // In the message box, when both info lines are present, info1 is raised to the
                // 14dp size.
                if (mIsInMsgBox) {
                    if (!TextUtils.isEmpty(info1) && !TextUtils.isEmpty(info2)) {
                        setMiddleTextSize(mTvInfo1);
                    }
                }

                // The title is matched with barHeight15 and the info lines with barHeight12, the
                // same sizes as the bars used for each line.
                Spannable invSpannableString1_L1 = FeedSdkUtils.createSpannable(title);
                PatternUtil.matcherEmotion(getContext(), invSpannableString1_L1, null, null, null, barHeight15);
                truncateTextIfNeeded(info1, true);
                Spannable invSpannableString1_L2 = FeedSdkUtils.createSpannable(info1);
                PatternUtil.matcherEmotion(getContext(), invSpannableString1_L2, null, null, null, barHeight12);
                truncateTextIfNeeded(info2, true);
                Spannable invSpannableString1_L3 = FeedSdkUtils.createSpannable(info2);
                PatternUtil.matcherEmotion(getContext(), invSpannableString1_L3, null, null, null, barHeight12);
                mTvCardTitle.setText(invSpannableString1_L1);
                mTvInfo1.setText(invSpannableString1_L2);
                mTvInfo2.setText(invSpannableString1_L3);
                break;
            // When the card gives a content1 icon URL and the show type is exactly 2, the title is
            // kept to one line and the icon is loaded onto it. Raw types 6, 7 and 8, or a missing
            // icon, allow up to two title lines instead.
            case SHOW_TYPE_TWO_LINE:
            case 6:
            case 7:
            case 8:
                if (!TextUtils.isEmpty(mCardInfo.getContent1_icon())
                        && this.showType == SHOW_TYPE_TWO_LINE) {
                    mTvCardTitle.setSingleLine(true);
                    showImageMark(mCardInfo.getContent1_icon());
                } else {
                    mTvCardTitle.setSingleLine(false);
                    mTvCardTitle.setMaxLines(2);
                }
                mTvInfo1.setVisibility(View.GONE);
                SpannableString invSpannableString2_L1 = new SpannableString(title);
                PatternUtil.matcherEmotion(getContext(), invSpannableString2_L1, null, null, null, barHeight15);
                mTvCardTitle.setVisibility(View.VISIBLE);
                mTvCardTitle.setText(invSpannableString2_L1);
                // info2 is hidden only when info1 is empty; otherwise it stays visible and may
                // wrap to two lines.
                if (TextUtils.isEmpty(info1)) {
                    mTvInfo2.setVisibility(View.GONE);
                }
                mTvInfo2.setSingleLine(false);
                mTvInfo2.setMaxLines(2);

                setSmallTextSize(mTvInfo2);
                if (mIsInMsgBox) {
                    setMiddleTextSize(mTvInfo2);
                }
                break;
            // Only the title view is shown. In the message box it shows info1 (not title) in up to
            // three lines next to a 70dp picture. Elsewhere it shows title at 14dp in up to two
            // lines with a 50dp picture and a 52dp text block.
            case SHOW_TYPE_ONE_LINE:
                txtsMarginRight = 0;
                mTvCardTitle.setSingleLine(false);
                mTvInfo1.setVisibility(View.GONE);
                mTvInfo2.setVisibility(View.GONE);
                if (mIsInMsgBox) {
                    mTvCardTitle.setMaxLines(3);
                    picWidth = dp70;
                    Spannable invSpannableString2 = FeedSdkUtils.createSpannable(info1);
                    PatternUtil.matcherEmotion(getContext(), invSpannableString2, null, null, null, barHeight15);
                    mTvCardTitle.setText(invSpannableString2);
                    setLargeTextSize(mTvCardTitle);
                } else {
                    picWidth = dp50;
                    txtsTotalHeight = DeviceInfo.convertDpToPx(52);
                    mTvCardTitle.setMaxLines(2);
                    mTvCardTitle.setText(title);
                    mTvCardTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                            getDimensionPixelSize(R.dimen.universal_textsize_dp_14));
                }
                break;
            // Three single lines set as plain strings without emotion matching; info2 loses the
            // extra line spacing set above.
            case SHOW_TYPE_THREE_TITLE:
                mTvCardTitle.setSingleLine(true);
                mTvInfo1.setVisibility(View.VISIBLE);
                mTvInfo1.setSingleLine(true);
                mTvInfo2.setSingleLine(true);
                mTvInfo2.setLineSpacing(0, 1);
                setLargeTextSize(mTvInfo1, mTvInfo2);
                mTvCardTitle.setText(title);
                mTvInfo1.setText(info1);
                mTvInfo2.setText(info2);
                break;
            // The only show type whose text views onMeasure and onLayout measure and place. It
            // shows title and info1, hides info2, insets the picture by 6dp at top and left, and
            // uses a 50dp picture.
            case 14:
                mTvCardTitle.setSingleLine(true);
                mTvInfo1.setVisibility(View.VISIBLE);
                mTvInfo1.setSingleLine(true);
                mTvInfo2.setVisibility(View.GONE);
                Spannable invSpannableString2_L1_3_L2 = FeedSdkUtils.createSpannable(title);
                PatternUtil.matcherEmotion(getContext(), invSpannableString2_L1_3_L2, null, null, null, barHeight15);
                truncateTextIfNeeded(info1, true);
                Spannable invSpannableString2_L1_3_L2_2 = FeedSdkUtils.createSpannable(info1);
                PatternUtil.matcherEmotion(getContext(), invSpannableString2_L1_3_L2_2, null, null, null, barHeight12);
                mTvCardTitle.setText(invSpannableString2_L1_3_L2);
                mTvInfo1.setText(invSpannableString2_L1_3_L2_2);
                picMarginLeft = DeviceInfo.convertDpToPx(6);
                picMarginTop = DeviceInfo.convertDpToPx(6);
                picWidth = dp50;
                txtsTotalHeight = DeviceInfo.convertDpToPx(10);
                break;
            // Reached by any raw card type number not listed above; the title may wrap to two
            // lines and both info lines are single lines.
            default:
                mTvCardTitle.setSingleLine(false);
                mTvCardTitle.setMaxLines(2);
                mTvInfo1.setVisibility(VISIBLE);
                mTvInfo1.setSingleLine(true);
                mTvInfo2.setSingleLine(true);
                setSmallTextSize(mTvInfo1, mTvInfo2);
                Spannable invSpannableString = FeedSdkUtils.createSpannable(title);
                PatternUtil.matcherEmotion(getContext(), invSpannableString, null, null, null, barHeight15);
                truncateTextIfNeeded(info1, true);
                Spannable invSpannableStringInfo1 = FeedSdkUtils.createSpannable(info1);
                PatternUtil.matcherEmotion(getContext(), invSpannableStringInfo1, null, null, null, barHeight12);
                truncateTextIfNeeded(info2, true);
                Spannable invSpannableStringInfo2 = FeedSdkUtils.createSpannable(info2);
                PatternUtil.matcherEmotion(getContext(), invSpannableStringInfo2, null, null, null, barHeight12);
                mTvCardTitle.setText(invSpannableString);
                mTvInfo1.setText(invSpannableStringInfo1);
                mTvInfo2.setText(invSpannableStringInfo2);
                mTvCardTitle.setVisibility(VISIBLE);
                break;
        }// switch

        // The message box overrides the switch: no left picture margin, no right text margin, and
        // info2 loses the 5dp right padding it received in initViews and is centered vertically.
        if (mIsInMsgBox) {
            picMarginLeft = 0;
            txtsMarginRight = 0;
            mTvInfo2.setPadding(0, 0, 0, 0);
            mTvInfo2.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    private void truncateTextIfNeeded(String sourceText, boolean paint) {
        mTextPaint.setTextSize(barHeight12);
    }

    @Override
    protected void adjustBackgroudByType() {
        // Tests bit value 2 of mType; e.g. mType 3 gives 3 & 2 = 2, so the background is set,
        // while mType 1 gives 0 and leaves the background as it was.
        if ((mType & 2) > 0) {
            setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, getContext()));
        }
    }

    @Override
    protected void initViews() {
        // Builds the six children once. addViewInLayout with explicit indexes 0 to 5 fixes the
        // drawing order (picture, then cover, then texts), and passing true skips a layout request
        // for each addition. All six share one LayoutParams instance.
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mIvPic = new InnerBorderImageView(getContext());
        mIvPic.setAdjustViewBounds(false);
        mIvPic.setSaveEnabled(true);
        mIvPic.setNeedBorder(true);
        mIvPic.setBorderColor(Theme.getInstance(getContext()).getColorFromIdentifier(R.color.pagecard_smallpage_img_inner_stroke_color));
        mIvPic.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mIvCover = new ForeGroundImageView(getContext());
        mIvCover.setAdjustViewBounds(false);
        mIvCover.setSaveEnabled(true);
        // The cover is centered and drawn with a foreground drawable; onLayout places it at the
        // same origin as the picture.
        mIvCover.setScaleType(ImageView.ScaleType.CENTER);
        mIvCover.setForeGroundDrawable(Theme.getInstance(getContext())
                .getDrawableFromIdentifier(R.drawable.photo_item_sec_pic));


        mTvCardTitle = new TextView(getContext());
        mTvCardTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvCardTitle.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, getContext()));
        mTvCardTitle.setIncludeFontPadding(false);
        mTvCardTitle.setMaxLines(2);
        setLargeTextSize(mTvCardTitle);
        mTvInfo1 = new TextView(getContext());
        mTvInfo1.setEllipsize(TextUtils.TruncateAt.END);
        mTvInfo1.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_desc_color, getContext()));
        mTvInfo1.setGravity(Gravity.CENTER_VERTICAL);
        mTvInfo1.setIncludeFontPadding(false);
        mTvInfo1.setSingleLine(true);
        mTvInfo2 = new TextView(getContext());
        mTvInfo2.setEllipsize(TextUtils.TruncateAt.END);
        mTvInfo2.setGravity(Gravity.LEFT);
        mTvInfo2.setIncludeFontPadding(false);
        // The 5dp right padding is cleared by showInfos in the message box.
        mTvInfo2.setPadding(0, 0, DeviceInfo.convertDpToPx(5), 0);
        mTvInfo2.setSingleLine(true);
        mTvInfo3 = new TextView(getContext());
        mTvInfo3.setGravity(Gravity.RIGHT);
        mTvInfo3.setIncludeFontPadding(false);
        mTvInfo3.setSingleLine(true);
        setSmallTextSize(mTvInfo1, mTvInfo2, mTvInfo3);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addViewInLayout(mIvPic, 0, params, true);
        addViewInLayout(mIvCover, 1, params, true);
        addViewInLayout(mTvCardTitle, 2, params, true);
        addViewInLayout(mTvInfo1, 3, params, true);
        addViewInLayout(mTvInfo2, 4, params, true);
        addViewInLayout(mTvInfo3, 5, params, true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        final int width = r - l;
        // Content height without vertical padding, used to center the text block.
        final int height = b - t - paddingBottom - paddingTop;
        if (mIvDelete != null && mIvDelete.getVisibility() != View.GONE) {
            mIvDelete.layout(width - paddingRight - mIvDelete.getMeasuredWidth(), paddingTop,
                    width - paddingRight, paddingTop + mIvDelete.getMeasuredHeight());
        }
        if ((mIvPic.getVisibility()) != View.GONE) {
            mIvPic.layout(0, 0, mIvPic.getMeasuredWidth(), mIvPic.getMeasuredHeight());
        }
        if (mIvCover.getVisibility() != View.GONE) {
            mIvCover.layout(0, 0, this.getMeasuredWidth(), mIvCover.getMeasuredHeight());
        }

        boolean isextraM = false;
        int vTop = 0, hSpace = 0;
        // text views are only laid out for show type 14
        if (showType == 14) {
            // Centers the text block: e.g. height 150, txtsHeightUsed 90 and paddingTop 0 give
            // vTop 30.
            vTop = (height - txtsHeightUsed) / 2 + paddingTop;
            if (mIsInMsgBox) {
                if (showType == SHOW_TYPE_ONE_LINE) {
                    if (null != mCardInfo && TextUtils.isEmpty(mCardInfo.getPagePic())) {
                        txtsLeft = 0;
                        vTop = 0;
                    }
                }
            }
            if ((mTvCardTitle.getVisibility()) != View.GONE) {
                mTvCardTitle.layout(txtsLeft, vTop, txtsLeft + mTvCardTitle.getMeasuredWidth(), vTop
                        + mTvCardTitle.getMeasuredHeight());
                vTop += mTvCardTitle.getMeasuredHeight();
                isextraM = true;
            }
            if ((mTvInfo1.getVisibility()) != View.GONE) {
                // The info1 gap is added only when the title was placed above it, matching how
                // onMeasure counted txtsHeightUsed.
                vTop += isextraM ? tvInfo1MarginTop : 0;
                mTvInfo1.layout(txtsLeft, vTop, txtsLeft + mTvInfo1.getMeasuredWidth(), vTop
                        + mTvInfo1.getMeasuredHeight());
                vTop += mTvInfo1.getMeasuredHeight();
                isextraM = true;
            }

            // Inside this branch hSpace is always 6dp, which indents info2 to match width21 being
            // 6dp narrower in onMeasure.
            if (showType == 14)
                hSpace = DeviceInfo.convertDpToPx(6);
            else
                hSpace = 0;

            if (showType == SHOW_TYPE_TWO_LINE && mIsInMsgBox)
                hSpace = 0;
            if ((mTvInfo2.getVisibility()) != View.GONE) {
                // vTop is not advanced after info2, so info3 uses the same row top and is
                // right-aligned at txtsRight.
                int info2Top = isextraM ? (vTop + tvInfo23MarginTop) : vTop;
                mTvInfo2.layout(txtsLeft + hSpace, info2Top, txtsLeft + hSpace
                        + mTvInfo2.getMeasuredWidth(), info2Top + mTvInfo2.getMeasuredHeight());
            }
            if ((mTvInfo3.getVisibility()) != View.GONE) {
                vTop += isextraM ? tvInfo23MarginTop : 0;
                mTvInfo3.layout(txtsRight - mTvInfo3.getMeasuredWidth(), vTop, txtsRight,
                        vTop + mTvInfo3.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        txtsHeightUsed = 0;
        tvInfo1MarginTop = DeviceInfo.convertDpToPx(4);
        tvInfo23MarginTop = DeviceInfo.convertDpToPx(2);
        if (mIsInMsgBox) {
            tvInfo1MarginTop = DeviceInfo.convertDpToPx(3);
            tvInfo23MarginTop = DeviceInfo.convertDpToPx(3);
        }
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        picsLeft = paddingLeft;
        txtsLeft = 0;
        txtsRight = 0;
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (mIvDelete != null && mIvDelete.getVisibility() != View.GONE) {
            // The delete icon may use up to the full available width and height; an UNSPECIFIED
            // height spec is passed through as is.
            final int heightSpec = heightMode == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
                    : MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
            mIvDelete.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST),
                    heightSpec);
        }
        final int picWidthMeasureSpec = MeasureSpec.makeMeasureSpec(picWidth,
                MeasureSpec.EXACTLY);
        final int meaureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        final int texsHeightSpec = MeasureSpec.makeMeasureSpec(txtsTotalHeight,
                MeasureSpec.EXACTLY);

        boolean isextraM = false;
        final int widthSpec;
        int width1;

        commMeasure(picWidthMeasureSpec, paddingLeft, widthSize, paddingRight, meaureSpec,
                texsHeightSpec);
        // text views are only measured for show type 14
        if (showType == 14) {
            // Column width for the texts: e.g. widthSize 1080, paddingRight 0, txtsLeft 282 and
            // txtsMarginRight 30 give 768. txtsRight moves in by the same margin so onLayout
            // right-aligns info3 inside it.
            width1 = txtsRight - txtsLeft - txtsMarginRight;
            txtsRight = txtsRight - txtsMarginRight;

            tvInfo1MarginTop = DeviceInfo.convertDpToPx(4);
            tvInfo23MarginTop = DeviceInfo.convertDpToPx(4);
            if (mIsInMsgBox) {
                tvInfo1MarginTop = DeviceInfo.convertDpToPx(3);
                tvInfo23MarginTop = DeviceInfo.convertDpToPx(3);
            }
            widthSpec = MeasureSpec.makeMeasureSpec(width1, MeasureSpec.AT_MOST);
            if ((mTvCardTitle.getVisibility()) != View.GONE) {
                mTvCardTitle.measure(widthSpec, heightMeasureSpec);
                isextraM = true;
                txtsHeightUsed += mTvCardTitle.getMeasuredHeight();
            }
            // A title that wraps to two or more lines hides info1. This visibility change lasts
            // until the next showInfos call sets info1 visible again.
            if ((mTvCardTitle.getVisibility()) != View.GONE) {
                if (mTvCardTitle.getLineCount() >= 2) {
                    mTvInfo1.setVisibility(View.GONE);
                }
            }

            if ((mTvInfo1.getVisibility()) != View.GONE) {
                mTvInfo1.measure(widthSpec, heightMeasureSpec);
                txtsHeightUsed += isextraM ? tvInfo1MarginTop : 0;
                txtsHeightUsed += mTvInfo1.getMeasuredHeight();
                isextraM = true;
            }
            int tempLineH = 0;
            int tempLine2W = 0;

            // info2 and info3 share one row 6dp narrower than the column; info3 gets only what
            // info2 left. E.g. 768 - 18 = 750, and an info2 500 px wide leaves info3 at most 250.
            final int width21 = width1 - DeviceInfo.convertDpToPx(6);
            if ((mTvInfo2.getVisibility()) != View.GONE) {
                mTvInfo2.measure(MeasureSpec.makeMeasureSpec(width21, MeasureSpec.AT_MOST),
                        heightMeasureSpec);
                tempLine2W += mTvInfo2.getMeasuredWidth();
                tempLineH = mTvInfo2.getMeasuredHeight();
            }
            if ((mTvInfo3.getVisibility()) != View.GONE) {
                mTvInfo3.measure(MeasureSpec.makeMeasureSpec(width21 - tempLine2W, MeasureSpec.AT_MOST),
                        heightMeasureSpec);
                tempLineH = Math.max(tempLineH, mTvInfo3.getMeasuredHeight());
            }
            // The row gap is added only when the info2/info3 row has height and something was
            // placed above it.
            txtsHeightUsed += tempLineH > 0 ? (isextraM ? tvInfo23MarginTop : 0) : 0;
            txtsHeightUsed += tempLineH;
        }

        // Uses the larger of the fixed height and the suggested minimum, resolved against the
        // parent's spec.
        int currentHeight = getRealHeight();
        setMeasuredDimension(widthSize, RelativeLayout.resolveSize(
                Math.max(currentHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    public void release() {
        if (null != mIvPic)
            mIvPic.setImageDrawable(mPageDefaultDrawable);

        mStatus = null;
        mCardInfo = null;
        mOldCardInfo = null;
    }

    @Override
    protected void update() {
        // Without a card nothing is bound, and the previous show type and views stay as they were.
        if (mCardInfo == null) {
            return;
        }
        final int type = mCardInfo.getType();
        if (type == 9) {
            this.showType = SHOW_TYPE_ONE_LINE;
        } else if (type == 10) {
            this.showType = SHOW_TYPE_THREE_LINE_PRODUCT;
        } else if (type == 17) {
            this.showType = SHOW_TYPE_THREE_LINE_STOCK;
        } else {
            this.showType = type;
        }

        // types 6 and 7 never show a picture
        if (type == 7 || type == 6) {
            mIvPic.setVisibility(View.GONE);
            mIvCover.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(mCardInfo.getPagePic())) {
            mIvPic.setVisibility(View.GONE);
            mIvCover.setVisibility(View.GONE);
        } else {
            mIvPic.setVisibility(View.VISIBLE);
            mIvCover.setVisibility(View.VISIBLE);
        }
        if (mIvPic.getVisibility() == View.GONE) {
            // Drops the previous bitmap so a hidden picture view does not keep the old card's
            // image.
            mIvPic.setImageBitmap(null);
        } else {
            // Reloads when the URL changed, when the previous card had none, or when the view has
            // no drawable yet; otherwise the loaded image is kept to avoid a reload.
            if (isDiffPic()
                    || mIvPic.getDrawable() == null) {
                if (mCardInfo != null && mCardInfo.getPagePic() != null) {
                    ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                            .url(mCardInfo.getPagePic())
                            .into(mIvPic);
                }
            }
        }
        // Runs last so the texts and layout numbers are set for the show type chosen above, before
        // the next measure pass.
        showInfos();
    }

    @Override
    public int getViewType() {
        return 0;
    }
}

/*
 * Builds the clickable "more comments" label of a floor comment and fits it to a pixel width: the
 * commenters' names joined by commas, then a more-info text followed by an arrow image. getText
 * rebuilds a list of name segments and one trailing more-info segment from the
 * JsonMoreCommentInfo. It concatenates their shown text and attaches nickname spans, a color span,
 * the arrow ImageSpan and a click span that opens the info's scheme. Each segment records its
 * character range in the combined string and its measured pixel width. When the full label is
 * wider than maxWidth, names are dropped from the end and the first one that no longer fits is
 * shortened with "...". The result is cached per text and width until updateMoreCommentInfo clears
 * it.
 */
package com.sina.wbsupergroup.display.detail.comment.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.sina.wbsupergroup.card.sdk.feed.FeedSdkUtils;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.feed.view.FeedNickNameTextView;
import com.sina.wbsupergroup.foundation.utils.WBPreconditions;
import com.sina.wbsupergroup.sdk.models.JsonMoreCommentInfo;
import com.sina.wbsupergroup.sdk.utils.SpanUtils;
import com.sina.wbsupergroup.sdk.utils.WeiboClicker;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.base.BaseActivity;
import com.sina.weibo.wcff.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Segment state is rebuilt on every uncached getText call and shared by the private helpers, so
 * those helpers only hold meaningful values in the order getText runs them.
 */
public class FloorCommentNickNameHarvester implements FeedNickNameTextView.IWordsHarvester {

    /**
     * Appended to a cut name; its measured width is reserved as placeholderWidth while fitting
     * names.
     */
    private static final String MORE_INFO_PLACE_HOLDER = "...";
    private final Context mContext;
    private JsonMoreCommentInfo jsonMoreCommentInfo;

    /**
     * Arrow drawn after the more-info text; init sets its bounds to 5 x 8 dp, so the more-info
     * segment counts 5 dp for it instead of the width of its placeholder space.
     */
    private Drawable rightArrowForMoreCommentInfo = null;

    /**
     * Name segments in display order; generateUserListInfo chains them from 0 so each startIndex
     * equals the previous segment's endIndex.
     */
    private List<IndexPair> userIndexPairs = new ArrayList<>();
    /**
     * The more-info segment, placed at the endIndex of the last name segment and rebuilt there
     * after truncation.
     */
    private HighLightIndexPair highLightWordsIndexPair;
    /**
     * Cached result plus the maxWidth it was built for; getText reuses it only when both the width
     * and the incoming text match.
     */
    private Spannable lastTextSpannable;

    private int lastMaxWidth = 0;

    /**
     * When set, a click adds a root_comment_from=detail_weibo parameter to the scheme unless one
     * is already present.
     */
    private boolean mIsFromDetailWeibo = false;


    /**
     * The context must be non-null, and it is later cast to BaseActivity when the label is
     * clicked.
     */
    public FloorCommentNickNameHarvester(Context context, JsonMoreCommentInfo jsonMoreCommentInfo) {
        this.mContext = context;
        this.jsonMoreCommentInfo = jsonMoreCommentInfo;
        init();
    }

    /**
     * Fails fast on a null context before loading the arrow; the bounds set here are what
     * getRightFlagWidth reads.
     */
    private void init() {
        WBPreconditions.checkNotNull(mContext);
        rightArrowForMoreCommentInfo = mContext.getResources().getDrawable(R.drawable.supertopic_repost_button_icon_right);
        rightArrowForMoreCommentInfo.setBounds(0, 0, SizeUtils.dp2px(5), SizeUtils.dp2px(8));
    }

    /**
     * One segment of the combined label. startIndex..endIndex is its range in the full string,
     * including a trailing comma, and the highlight range is the part that gets styled. width is
     * its pixel width, summed from per-character widths. makeContent must run before endIndex, the
     * highlight range or contentShow are read, and initWidth only after that.
     */
    private static abstract class BaseIndexPair {
        protected static final String SPLIT_SYMBOL = ",";
        private String contentOriginal;
        private String contentShow;
        private int startIndex;
        private int endIndex;
        private int highLightStartIndex;
        private int highLightEndIndex;
        private int width;
        private boolean hasSplitSymbol;

        protected BaseIndexPair(String contentOriginal, int startIndex, boolean hasSplitSymbol) {
            this.contentOriginal = contentOriginal;
            this.startIndex = startIndex;
            this.hasSplitSymbol = hasSplitSymbol;
        }

        public String getContentOriginal() {
            return contentOriginal;
        }

        public String getContentShow() {
            return contentShow;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public int getHighLightEndIndex() {
            return highLightEndIndex;
        }

        public int getHighLightStartIndex() {
            return highLightStartIndex;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getWidth() {
            return width;
        }

        public int getSplitSymbolLength() {
            return SPLIT_SYMBOL.length();
        }

        /**
         * Sums the widths of this segment's characters, clamped to the array length; with a null
         * array the previously stored width is returned unchanged.
         */
        public int initWidth(float[] widths) {
            if (widths != null) {
                int width = 0;
                for (int index = getStartIndex(); index < getEndIndex() && index < widths.length; index++) {
                    width += widths[index];
                }
                setWidth(width);
            }
            return getWidth();
        }

        public boolean isHasSplitSymbol() {
            return hasSplitSymbol;
        }

        public void setContentOriginal(String contentOriginal) {
            this.contentOriginal = contentOriginal;
        }

        public void setContentShow(String contentShow) {
            this.contentShow = contentShow;
        }

        protected void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public void setHasSplitSymbol(boolean hasSplitSymbol) {
            this.hasSplitSymbol = hasSplitSymbol;
        }

        protected void setHighLightEndIndex(int highLightEndIndex) {
            this.highLightEndIndex = highLightEndIndex;
        }

        public void setHighLightStartIndex(int highLightStartIndex) {
            this.highLightStartIndex = highLightStartIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public abstract String makeContent();
    }

    private static class IndexPair extends BaseIndexPair {
        private final String accountName;

        protected IndexPair(String contentOriginal, String accountName, int startIndex, boolean hasSplitSymbol) {
            super(contentOriginal, startIndex, hasSplitSymbol);
            this.accountName = accountName;
        }

        public String getAccountName() {
            return accountName;
        }

        /**
         * Highlights only the name, not the comma. For example "Ann" at start 0 with a comma gives
         * highlight 0..3, endIndex 4 and shown text "Ann,", so the next name starts at 4.
         */
        @Override
        public String makeContent() {
            StringBuilder contentBuilder = new StringBuilder(getContentOriginal());
            setHighLightStartIndex(getStartIndex());
            setHighLightEndIndex(getStartIndex() + contentBuilder.length());
            if (isHasSplitSymbol()) {
                contentBuilder.append(SPLIT_SYMBOL);
            }
            setEndIndex(getStartIndex() + contentBuilder.length());
            setContentShow(contentBuilder.toString());
            return getContentShow();
        }
    }

    /**
     * The more-info segment: its text, two spaces, and one placeholder space that an ImageSpan
     * turns into the arrow. It carries no account name and is styled by highLightMoreInfo rather
     * than highLightNickName.
     */
    private static class HighLightIndexPair extends IndexPair {
        private static final String HIGHTLIGHT_TEXT_SPLIT = "  ";
        private static final String PLACE_HOLDER = " ";
        private String highLightText;
        private Drawable rightFlagDrawable;
        /**
         * Offset of the placeholder within this segment's own text, or -1 when there is no arrow.
         */
        private int placeHolderIndex;

        protected HighLightIndexPair(String contentOriginal, String highLightText, int startIndex, boolean hasSplitSymbol, Drawable rightFlagDrawable) {
            super(contentOriginal, null, startIndex, hasSplitSymbol);
            this.highLightText = highLightText;
            this.rightFlagDrawable = rightFlagDrawable;
        }

        private int getHightLightTextSplitLength() {
            return HIGHTLIGHT_TEXT_SPLIT.length();
        }

        private int getPlaceHolderLength() {
            return PLACE_HOLDER.length();
        }

        /**
         * Prefers the drawable's bounds, which init sets, and falls back to its intrinsic width; 0
         * means no arrow, so makeContent adds no placeholder.
         */
        public int getRightFlagWidth() {
            if (rightFlagDrawable == null) {
                return 0;
            } else {
                Rect bounds = rightFlagDrawable.getBounds();
                if (bounds == null) {
                    return rightFlagDrawable.getIntrinsicWidth();
                } else {
                    return bounds.width();
                }
            }
        }

        /**
         * Same sum as the base method, except that the character at the placeholder offset counts
         * the arrow's width instead of the space glyph's.
         */
        @Override
        public int initWidth(float[] widths) {
            if (widths != null) {
                int width = 0;
                for (int index = getStartIndex(); index < getEndIndex() && index < widths.length; index++) {
                    if (getStartIndex() + placeHolderIndex == index) {
                        width += getRightFlagWidth();
                    } else if (placeHolderIndex >= index || index >= placeHolderIndex + getPlaceHolderLength()) {
                        width += widths[index];
                    }
                }
                setWidth(width);
            }
            return getWidth();
        }

        /**
         * The highlight runs from the last occurrence of highLightText to the end, so it also
         * covers the spaces and the arrow. For example, text "Total 3", highlight "3", start 10
         * and an arrow: the content becomes "Total 3" plus three spaces, placeHolderIndex is 9,
         * the highlight is 16..20 and endIndex is 20. An empty or absent highLightText gives an
         * empty range at startIndex.
         */
        @Override
        public String makeContent() {
            StringBuilder contentBuilder = new StringBuilder(getContentOriginal());
            if (getRightFlagWidth() > 0) {
                // With empty text no separating spaces are added, so the arrow stands alone.
                if (contentBuilder.length() > 0) {
                    contentBuilder.append(HIGHTLIGHT_TEXT_SPLIT);
                }
                contentBuilder.append(PLACE_HOLDER);
                placeHolderIndex = contentBuilder.length() - getPlaceHolderLength();
            } else {
                placeHolderIndex = -1;
            }
            if (!TextUtils.isEmpty(highLightText)) {
                if (contentBuilder.lastIndexOf(highLightText) >= 0) {
                    setHighLightStartIndex(getStartIndex() + contentBuilder.lastIndexOf(highLightText));
                    setHighLightEndIndex(getStartIndex() + contentBuilder.length());
                } else {
                    setHighLightStartIndex(getStartIndex());
                    setHighLightEndIndex(getStartIndex());
                }
            } else {
                setHighLightStartIndex(getStartIndex());
                setHighLightEndIndex(getStartIndex());
            }
            if (isHasSplitSymbol()) {
                contentBuilder.append(SPLIT_SYMBOL);
            }
            setEndIndex(getStartIndex() + contentBuilder.length());
            setContentShow(contentBuilder.toString());
            return getContentShow();
        }
    }

    /**
     * Places the more-info segment after the last non-null name, or at 0 if there is none.
     * highLightText is read only when the text is non-empty; a null text becomes empty but still
     * gets the arrow.
     */
    private void generateHighLightTextIndexPair(final Drawable rightFlagDrawable) {
        if (jsonMoreCommentInfo == null) {
            return;
        }
        String moreInfoText = jsonMoreCommentInfo.getText();
        if (moreInfoText == null) {
            moreInfoText = "";
        }
        String hightlightText = "";
        if (!TextUtils.isEmpty(moreInfoText)) {
            hightlightText = jsonMoreCommentInfo.getHighlightText();
            if (hightlightText == null) {
                hightlightText = "";
            }
        }
        IndexPair lastIndexPair = null;
        for (int i = userIndexPairs.size() - 1; i >= 0; i--) {
            IndexPair pair = userIndexPairs.get(i);
            if (pair != null) {
                lastIndexPair = pair;
                break;
            }
        }
        if (lastIndexPair != null) {
            highLightWordsIndexPair = new HighLightIndexPair(moreInfoText, hightlightText, lastIndexPair.getEndIndex(), false, rightFlagDrawable);
        } else {
            highLightWordsIndexPair = new HighLightIndexPair(moreInfoText, hightlightText, 0, false, rightFlagDrawable);
        }
        highLightWordsIndexPair.makeContent();
    }


    /**
     * Turns each user into a name segment, preferring the remark over the screen name and skipping
     * users with neither. The comma depends on the user's position in the source list, so if the
     * last user is skipped, the name before it keeps its comma. The screen name is passed on as
     * the account name for the nickname span.
     */
    private void generateUserListInfo() {
        if (jsonMoreCommentInfo == null) {
            return;
        }
        List<JsonUserInfo> userInfoList = jsonMoreCommentInfo.getUserList();
        if (userInfoList != null) {
            int startIndex = 0;
            for (int i = 0; i < userInfoList.size(); i++) {
                JsonUserInfo jsonUserInfo = userInfoList.get(i);
                if (jsonUserInfo != null) {
                    String commentName;
                    if (!TextUtils.isEmpty(jsonUserInfo.getRemark())) {
                        commentName = jsonUserInfo.getRemark();
                    } else if (!TextUtils.isEmpty(jsonUserInfo.getScreenName())) {
                        commentName = jsonUserInfo.getScreenName();
                    } else {
                        continue;
                    }
                    IndexPair indexPair;
                    if (i != (userInfoList.size() - 1)) {
                        indexPair = new IndexPair(commentName, jsonUserInfo.getScreenName(), startIndex, true);
                    } else {
                        indexPair = new IndexPair(commentName, jsonUserInfo.getScreenName(), startIndex, false);
                    }
                    indexPair.makeContent();
                    startIndex = indexPair.getEndIndex();
                    userIndexPairs.add(indexPair);
                }
            }
        }
    }

    /**
     * Walks from the last name backwards, subtracting name widths until the total fits
     * placeHolderWidth, and returns the index of the last name that can stay whole, or -1.
     * allNameWidth includes the more-info width, which is never subtracted. For example, names of
     * 40, 50 and 60 plus more-info of 30 give 180; with 110 available, removing 60 leaves 120 and
     * removing 50 leaves 70, so 0 is returned.
     */
    private int getLastNickIndex(int placeHolderWidth, int allNameWidth) {
        if (jsonMoreCommentInfo == null || userIndexPairs == null || userIndexPairs.size() <= 0) {
            return -1;
        }
        IndexPair indexPair;
        for (int i = userIndexPairs.size() - 1; i >= 0; i--) {
            indexPair = userIndexPairs.get(i);
            if (indexPair != null) {
                if (allNameWidth <= placeHolderWidth) {
                    return i;
                }
                allNameWidth -= indexPair.getWidth();
                if (allNameWidth <= placeHolderWidth) {
                    return i - 1;
                }
            }
        }
        return -1;
    }

    /**
     * Passes each name's highlight range and account name to SpanUtils; the comma lies outside the
     * range and stays unstyled.
     */
    private void highLightNickName(Spannable spannable) {
        if (spannable == null) {
            return;
        }
        if (userIndexPairs == null) {
            return;
        }
        if (jsonMoreCommentInfo == null) {
            return;
        }
        if (jsonMoreCommentInfo.getUserList() == null) {
            return;
        }
        for (int i = 0; i < userIndexPairs.size(); i++) {
            IndexPair indexPair = userIndexPairs.get(i);
            if (indexPair != null) {
                SpanUtils.highlightFloorCommentNickSpan(mContext, spannable,
                        indexPair.getHighLightStartIndex(), indexPair.getHighLightEndIndex(),
                        indexPair.getAccountName());
            }
        }
    }

    /**
     * Adds the arrow image over the placeholder, then the color and click spans over the highlight
     * range; 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private void highLightMoreInfo(Spannable spannable) {
        if (spannable == null) {
            return;
        }
        if (highLightWordsIndexPair == null) {
            return;
        }
        int startIndex = highLightWordsIndexPair.getHighLightStartIndex();
        int endIndex = highLightWordsIndexPair.getHighLightEndIndex();
        if (highLightWordsIndexPair.placeHolderIndex >= 0 && highLightWordsIndexPair.rightFlagDrawable != null) {
            int flagIndex = highLightWordsIndexPair.getStartIndex() + highLightWordsIndexPair.placeHolderIndex;
            spannable.setSpan(new ImageSpan(highLightWordsIndexPair.rightFlagDrawable), flagIndex, flagIndex + highLightWordsIndexPair.getPlaceHolderLength(), 33);
        }
        spannable.setSpan(new ForegroundColorSpan(SpanUtils.highLightTextColor), startIndex, endIndex, 33);
        spannable.setSpan(new WeiboClicker() {
            @Override
            public void onClick(View widget) {
                if (jsonMoreCommentInfo == null) {
                    return;
                }
                String scheme = jsonMoreCommentInfo.getScheme();
                if (!TextUtils.isEmpty(scheme)) {
                    // The parameter is appended with "&" as is; no "?" is added for a scheme
                    // without a query.
                    if (mIsFromDetailWeibo && !scheme.contains("root_comment_from")) {
                        scheme = scheme + "&root_comment_from=detail_weibo";
                    }
                    // Throws ClassCastException if the context given to the constructor is not a
                    // BaseActivity.
                    SchemeUtils.openScheme((BaseActivity) mContext, scheme);
                }
            }
        }, startIndex, endIndex, 33);
    }

    private int initHighlighWordsWidth(float[] widths) {
        if (highLightWordsIndexPair == null) {
            return 0;
        }
        return highLightWordsIndexPair.initWidth(widths);
    }

    /**
     * Fills each name segment's width from the per-character widths of the untruncated label and
     * returns their sum.
     */
    private int initNickNameWidth(float[] widths) {
        if (userIndexPairs == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < userIndexPairs.size(); i++) {
            IndexPair indexPair = userIndexPairs.get(i);
            if (indexPair != null) {
                width += indexPair.initWidth(widths);
            }
        }
        return width;
    }

    /**
     * Concatenates the shown text in list order, which matches the stored indices because each
     * segment starts where the previous one ended; the spans are then set by those indices.
     */
    private Spannable buildMoreCommentSpannable() {
        StringBuilder builder = new StringBuilder();
        if (jsonMoreCommentInfo == null) {
            return FeedSdkUtils.createSpannable("");
        }
        if (userIndexPairs != null) {
            for (int i = 0; i < userIndexPairs.size(); i++) {
                IndexPair pair = userIndexPairs.get(i);
                if (pair != null) {
                    builder.append(pair.getContentShow());
                }
            }
        }
        if (highLightWordsIndexPair != null) {
            builder.append(highLightWordsIndexPair.getContentShow());
        }
        Spannable newSpannable = FeedSdkUtils.createSpannable(builder.toString());
        highLightNickName(newSpannable);
        highLightMoreInfo(newSpannable);
        return newSpannable;
    }

    /**
     * Clears the name list before rebuilding, because generateUserListInfo only appends; every
     * segment is built at full length here.
     */
    private Spannable generateMoreCommentLabelNoLimit() {
        if (userIndexPairs == null) {
            userIndexPairs = new ArrayList<>();
        } else {
            userIndexPairs.clear();
        }
        if (jsonMoreCommentInfo == null) {
            return FeedSdkUtils.createSpannable("");
        }
        generateUserListInfo();
        generateHighLightTextIndexPair(rightArrowForMoreCommentInfo);
        return buildMoreCommentSpannable();
    }

    /**
     * Cuts the label to maxWidth. Names up to lastIndex stay whole, and their widths plus any
     * characters between segments make up usedWidth. The next non-empty name then grows character
     * by character while usedWidth, its kept width, the "..." width and the more-info width stay
     * within maxWidth. If it stops inside the name, the name is cut there and ends with "..." and
     * no comma. Later names are dropped, and the more-info segment is moved to the new end.
     */
    private Spannable generateMoreCommentLabelByNickNameIndex(int placeholderWidth, int highLightWordsWidth, int nameWidth, int maxWidth, float[] widths, boolean isFormatIndexInfo) {
        if (userIndexPairs == null || jsonMoreCommentInfo == null) {
            return FeedSdkUtils.createSpannable("");
        }
        // The "..." width is subtracted up front so the names kept whole leave room for it.
        int lastIndex = getLastNickIndex(maxWidth - placeholderWidth, nameWidth);

        int usedWidth = 0;
        int lastSplitIndex = -1;
        IndexPair lastIndexPair = null;
        IndexPair indexPair;
        for (int i = 0; i < userIndexPairs.size() && i <= lastIndex; i++) {
            indexPair = userIndexPairs.get(i);
            if (indexPair != null) {
                usedWidth += indexPair.getWidth();
                if (lastIndexPair == null) {
                    // A first kept name that does not start at 0 has a gap from 0; adjacent
                    // segments add no gap width.
                    if (indexPair.getStartIndex() != 0) {
                        lastSplitIndex = 0;
                    } else {
                        lastSplitIndex = -1;
                    }
                } else {
                    if (lastIndexPair.getEndIndex() < indexPair.getStartIndex()) {
                        lastSplitIndex = lastIndexPair.getEndIndex();
                    } else {
                        lastSplitIndex = -1;
                    }
                }
                if (lastSplitIndex >= 0) {
                    for (int j = lastSplitIndex; j < indexPair.getStartIndex() && j < widths.length; j++) {
                        usedWidth += widths[j];
                    }
                }
                lastIndexPair = indexPair;
            }
        }
        if (widths != null) {
            // lastIndex is left on the truncated pair (or past the end) so that pair is kept below
            for (lastIndex++; lastIndex < userIndexPairs.size(); lastIndex++) {
                indexPair = userIndexPairs.get(lastIndex);
                if (indexPair == null || TextUtils.isEmpty(indexPair.getContentOriginal())) {
                    continue;
                }
                int j = indexPair.getStartIndex();
                int saveWidth = 0;
                // For example, with usedWidth 40, a 10-pixel "...", more-info of 30, maxWidth 120
                // and 10-pixel characters, the fifth character makes 40 + 50 + 10 + 30 = 130, so
                // four characters are kept.
                for (; j < indexPair.getEndIndex() && j < widths.length; j++) {
                    saveWidth += widths[j];
                    if (usedWidth + saveWidth + placeholderWidth + highLightWordsWidth > maxWidth) {
                        saveWidth -= widths[j];
                        break;
                    }
                }
                if (!(j >= indexPair.getEndIndex() || j >= widths.length)) {
                    if (indexPair.getContentOriginal() != null) {
                        // The count can reach the comma position, so it is capped at the name's
                        // length before cutting.
                        int lastSplitLength = j - indexPair.getStartIndex();
                        if (lastSplitLength > indexPair.getContentOriginal().length()) {
                            lastSplitLength = indexPair.getContentOriginal().length();
                        }
                        indexPair.setContentOriginal(indexPair.getContentOriginal().substring(0, lastSplitLength) + MORE_INFO_PLACE_HOLDER);
                    }
                    indexPair.setHasSplitSymbol(false);
                    indexPair.makeContent();
                    // The width is set from the kept characters plus the "..." width rather than
                    // remeasured.
                    indexPair.setWidth(saveWidth + placeholderWidth);
                    break;
                } else {
                    if (lastIndex != (userIndexPairs.size() - 1)) {
                        indexPair.setHasSplitSymbol(true);
                    } else {
                        indexPair.setHasSplitSymbol(false);
                    }
                }
            }
        }
        // Removes the segments after lastIndex from the end of the list; if no name was cut,
        // lastIndex has run past the list and nothing is removed.
        for (int i = userIndexPairs.size() - 1; i > lastIndex && i >= 0; i--) {
            userIndexPairs.remove(userIndexPairs.size() - 1);
        }
        // The more-info segment is rebuilt at the new end; otherwise its indices would point past
        // the shortened string.
        for (int i = userIndexPairs.size() - 1; i >= 0; i--) {
            IndexPair pair = userIndexPairs.get(i);
            if (pair != null) {
                if (highLightWordsIndexPair != null) {
                    highLightWordsIndexPair.setStartIndex(pair.getEndIndex());
                    highLightWordsIndexPair.makeContent();
                }
                break;
            }
        }
        return buildMoreCommentSpannable();
    }

    @Override
    public Spannable getText(Paint paint, String text, int maxWidth) {
        if (lastTextSpannable != null && lastMaxWidth == maxWidth) {
            String oldText = lastTextSpannable.toString();
            if (oldText != null && oldText.equals(text)) {
                return lastTextSpannable;
            }
        }
        lastMaxWidth = maxWidth;
        Spannable spannable = generateMoreCommentLabelNoLimit();
        String info = spannable == null ? "" : spannable.toString();
        if (paint != null && !TextUtils.isEmpty(info)) {
            // Widths are indexed by the untruncated label, which is the string the segment indices
            // refer to at this point.
            float[] widths = new float[info.length()];
            paint.getTextWidths(info, widths);
            int nameWidth = initNickNameWidth(widths);
            int highLightWordsWidth = initHighlighWordsWidth(widths);
            if (nameWidth + highLightWordsWidth > maxWidth) {
                int placeholderWidth = (int) paint.measureText(MORE_INFO_PLACE_HOLDER);
                spannable = generateMoreCommentLabelByNickNameIndex(placeholderWidth, highLightWordsWidth, nameWidth + highLightWordsWidth, maxWidth, widths, true);
            }
        }
        lastTextSpannable = spannable;
        return spannable;
    }

    public void setIsFromDetailWeibo(boolean isFromDetailWeibo) {
        this.mIsFromDetailWeibo = isFromDetailWeibo;
    }

    /**
     * Unlike updateMoreCommentInfo, this does not clear the cached spannable.
     */
    public void setJsonMoreCommentInfo(JsonMoreCommentInfo jsonMoreCommentInfo) {
        this.jsonMoreCommentInfo = jsonMoreCommentInfo;
    }

    public void updateMoreCommentInfo(JsonMoreCommentInfo jsonMoreCommentInfo) {
        setJsonMoreCommentInfo(jsonMoreCommentInfo);
        // Clearing the cache makes the next getText rebuild the label even for the same text and
        // width.
        lastTextSpannable = null;
    }
}

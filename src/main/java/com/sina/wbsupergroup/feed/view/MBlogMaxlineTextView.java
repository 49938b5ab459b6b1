/*
 * Limits a feed post's text to a number of lines, appends a read-more span and caches the
 * resulting height. onMeasure measures normally, then maxlinedTextView() decides whether the text
 * exceeds the cut limit; if so, it trims the text with cutClickableSpan(), appends the span and
 * records mDesiredHeight, which onMeasure then applies. getDesiredHeight() sets useLastMeasure, so
 * later measures reuse the previous width and height exactly until update() clears it along with
 * the cut state. A separate path, onTrendMeasure() with ellipsize(), shrinks text to
 * getConfigMaxLine() lines ending in "..." plus the configurable show-more label.
 */
package com.sina.wbsupergroup.feed.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.sina.wbsupergroup.card.sdk.feed.FeedSdkUtils;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;

public class MBlogMaxlineTextView extends MBlogTextView {
    private static final String ELLIPSIS_BLANK_SYMBOL = "... ";
    private static final String ELLIPSIS_SYMBOL = "...";
    private static final int MAX_CUT_LINES = 10;
    private static final int MAX_SHOW_LINES = 8;
    private static final int MAX_TREND_LINE = 2;
    public static final String TAG = "MBlogMaxlineTextView";

    /**
     * Set when the last full measure cut the text, telling onMeasure to replace the measured
     * height with mDesiredHeight.
     */
    private boolean needMaxlined;

    private CharSequence mText;
    private int mTextMaxLines;
    private int mDesiredHeight;
    private boolean isLongText;
    /**
     * Width in pixels of the read-more text plus the "... " separator, used by cutClickableSpan to
     * reserve room on the last kept line.
     */
    private float readMoreWidth;
    private boolean hasEllipsize;
    private SpannableStringBuilder ssb;
    /**
     * Set by appendReadMore and cleared by setReadMore; stops the uncut path of maxlinedTextView
     * from appending the read-more span twice.
     */
    private boolean readMoreAppanded;
    /**
     * Set true by getDesiredHeight; while true, and disableCacheHeight is false, onMeasure skips
     * the line-limit logic and remeasures at the previous size.
     */
    private boolean useLastMeasure;
    private Spannable readMore;
    private int maxCutLines = MAX_CUT_LINES;
    private int maxShowLines = MAX_SHOW_LINES;
    private boolean isEnableMaxLineLimited = true;

    // 是否禁用已缓存的高度，为 true 时每次重新测量
    private boolean disableCacheHeight;

    private String mShowMore;

    /**
     * Hooks for subclasses supply the line limit, colour, label and span used by the
     * onTrendMeasure/ellipsize path; the defaults are two lines and the theme's link blue.
     */
    protected int getConfigMaxLine() {
        return MAX_TREND_LINE;
    }

    protected int getConfigColor() {
        return Theme.getInstance(getContext()).getColorFromIdentifier(R.color.common_link_blue);
    }

    protected String getConfigString() {
        return getResources().getString(R.string.trend_show_more);
    }

    protected Object getConfigSpan() {
        return new ForegroundColorSpan(getConfigColor());
    }

    private void init() {
        // Starts with no line cap and no built-in ellipsis, so the full layout and its true line
        // count are available for maxlinedTextView to cut by hand.
        setMaxLines(Integer.MAX_VALUE);
        setEllipsize(null);
        useLastMeasure = false;
        ssb = new SpannableStringBuilder();
        // The label is read through the overridable hook once, during construction.
        mShowMore = getConfigString();
    }

    public MBlogMaxlineTextView(Context context) {
        super(context);
        init();
    }

    public MBlogMaxlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MBlogMaxlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setMinHeight(int minHeight) {
        super.setMinHeight(minHeight);
    }

    @Override
    public void setMaxLines(int maxlines) {
        this.mTextMaxLines = maxlines;
        super.setMaxLines(mTextMaxLines);
    }

    public int getTextMaxLines() {
        return this.mTextMaxLines;
    }

    /**
     * Rebuilds the text as the first offset characters, "..." and mShowMore with getConfigSpan
     * over the label, then sets it and measures again. Returns true when the result fits within
     * getConfigMaxLine() lines; the view's text is replaced on every attempt, including failed
     * ones.
     */
    @SuppressLint("WrongCall")
    private boolean ellipsize(CharSequence text, int offset, int widthMeasureSpec, int heightMeasureSpec) {
        ssb = new SpannableStringBuilder();
        ssb.append(text.subSequence(0, offset));
        ssb.append("...");
        ssb.append(mShowMore);
        ssb.setSpan(getConfigSpan(), ssb.length() - mShowMore.length(), ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(ssb, BufferType.SPANNABLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getLayout().getLineCount() <= getConfigMaxLine()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Cuts at most once, since hasEllipsize is set on the first run, and with mText null only the
     * plain measure happens. The start offset is taken at x = layout width minus the label and
     * "..." widths on the last allowed line: at 600px wide with a 90px label and 20px dots, that
     * is x = 490 on line index 1. Each loop step then drops one more character until ellipsize
     * reports a fit.
     */
    @SuppressLint("WrongCall")
    private void onTrendMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = mText;
        if (text == null || hasEllipsize) {
            return;
        }
        hasEllipsize = true;
        int lineCount = getLineCount();
        Layout layout = getLayout();
        int layoutWidth = layout.getWidth();

        TextPaint paint = getPaint();

        if (lineCount > getConfigMaxLine()) {
            float widthSpans = paint.measureText(mShowMore);
            float widthEllipsize = paint.measureText(ELLIPSIS_SYMBOL);
            float maxWidth = layoutWidth - widthSpans - widthEllipsize;

            int offset = layout.getOffsetForHorizontal(getConfigMaxLine() - 1, maxWidth);
            for (int index = offset; index >= 0; --index) {
                if (ellipsize(text, index, widthMeasureSpec, heightMeasureSpec)) {
                    break;
                }
            }
        }
    }

    /**
     * Returns the top and bottom compound padding plus the height of the first showRawLine lines,
     * or of all lines when there are no more than that, and never less than the suggested minimum.
     * With 12 lines, showRawLine 8 and 20px padding, the result is 20 plus the top of line index
     * 8, which is the bottom of the eighth line. A null layout yields 0 without touching
     * useLastMeasure.
     */
    private int getDesiredHeight(Layout layout, int showRawLine) {
        if (layout == null) {
            return 0;
        }

        int rawLinecount = layout.getLineCount();

        int padding = getCompoundPaddingTop() + getCompoundPaddingBottom();
        int height = padding + layout.getLineTop(rawLinecount);

        int desired = Math.max(
                (rawLinecount > showRawLine) ? padding + layout.getLineTop
                        (showRawLine) : height, getSuggestedMinimumHeight());

        useLastMeasure = true;
        return desired;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cached branch forces the previous width and height with EXACTLY specs, so a new
        // parent width alone does not trigger a new cut while the cache is on.
        if (useLastMeasure && !disableCacheHeight) {
            int oldWidth = getMeasuredWidth();
            int oldHeight = getMeasuredHeight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(oldWidth, MeasureSpec.EXACTLY), MeasureSpec
                    .makeMeasureSpec(oldHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (isEnableMaxLineLimited) {
                maxlinedTextView();
            }
            if (needMaxlined) {
                setMeasuredDimension(getMeasuredWidth(), mDesiredHeight);
            }
        }
    }

    public void setIsLongText(boolean isLongText) {
        this.isLongText = isLongText;
    }

    /**
     * Non-positive arguments fall back to 10 cut lines and 8 shown lines; the values take effect
     * on the next full measure.
     */
    public void setMaxShowLines(int maxCutLines, int maxShowLines) {
        if (maxCutLines <= 0) {
            maxCutLines = MAX_CUT_LINES;
        }
        if (maxShowLines <= 0) {
            maxShowLines = MAX_SHOW_LINES;
        }
        this.maxCutLines = maxCutLines;
        this.maxShowLines = maxShowLines;
    }

    public void setReadMore(Spannable readMore) {
        this.readMore = readMore;
        readMoreAppanded = false;
        // Measured only while readMoreWidth is still zero or less, so a later setReadMore with a
        // longer span keeps the first width.
        if (readMoreWidth <= 0 && getPaint() != null) {
            readMoreWidth = getPaint().measureText(this.readMore + ELLIPSIS_BLANK_SYMBOL);
        }
    }

    private boolean needAppendReadMore() {
        return isLongText && !readMoreAppanded && readMore != null;
    }

    public void maxlinedTextView() {
        maxlinedTextView(maxCutLines, maxShowLines);
    }

    /**
     * Cuts only when the layout has more lines than maxCutLines, both limits are at least two, and
     * the line count is not exactly maxShowLines; the kept line count is the smaller limit. With
     * the defaults 10 and 8, a 12-line text keeps 8 lines, while a 9-line text is left whole and
     * gets the read-more span only if marked as long text.
     */
    public void maxlinedTextView(final int maxCutLines, final int maxShowLines) {
        int rawLinecount = getLineCount();
        if (rawLinecount > maxCutLines && maxCutLines >= MAX_TREND_LINE && maxShowLines >=
                MAX_TREND_LINE && rawLinecount != maxShowLines) {
            int showRawLine = maxCutLines < maxShowLines ? maxCutLines : maxShowLines;
            needMaxlined = true;
            // The feed flag decides whether the height comes from the layout before the trimmed
            // text is set or from the layout after it.
            if (!FeedSdkUtils.isFeedFullTextNotShowEnable()) {
                mDesiredHeight = getDesiredHeight(getLayout(), showRawLine);
            }

            // A false result (no read-more span, no layout, or fewer than two lines) keeps the
            // whole current text in the builder.
            if (!cutClickableSpan(showRawLine)) {
                ssb = new SpannableStringBuilder(getText());
            }

            if (readMore != null) {
                appendReadMore(ssb);
            }

            setText(ssb, BufferType.SPANNABLE);
            if (FeedSdkUtils.isFeedFullTextNotShowEnable()) {
                mDesiredHeight = getDesiredHeight(getLayout(), showRawLine);
            }
        } else {
            // Text within the limit still gets the read-more span when marked long, and cutting at
            // its own line count only trims its last line to fit the span; needMaxlined is left
            // unchanged here.
            if (needAppendReadMore()) {
                if (!cutClickableSpan(rawLinecount)) {
                    ssb = new SpannableStringBuilder(getText());
                }
                appendReadMore(ssb);
                setText(ssb, BufferType.SPANNABLE);
            } else {
                needMaxlined = false;
            }
        }
    }

    /**
     * Finds where to end the text so the last kept line, index showRawLine - 1, still fits the
     * read-more span, then avoids ending inside a clickable span. It returns false only for the
     * three guards below; otherwise it leaves the result in ssb and returns true.
     */
    private boolean cutClickableSpan(int showRawLine) {

        int cutIndex = showRawLine - 2;
        if (cutIndex < 0) {
            return false;
        }

        if (readMore == null) {
            return false;
        }

        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        int lineCount = showRawLine - 1;
        int bottom = layout.getLineEnd(lineCount);
        // top is the start of the last kept line, taken either directly or as the end of the line
        // before it, depending on the feed flag.
        int top = FeedSdkUtils.isFeedFullTextNotShowEnable() ? layout.getLineStart(lineCount) :
                layout.getLineEnd(showRawLine - 2);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        CharSequence text = layout.getText();
        float lineLength;
        if (FeedSdkUtils.isFeedFullTextNotShowEnable()) {
            Paint paint = layout.getPaint();
            if (paint == null || text == null || top < 0 || bottom < top || bottom > text.length()) {
                lineLength = layout.getLineWidth(lineCount);
            } else {
                lineLength = paint.measureText(text, top, bottom);
            }
        } else {
            lineLength = layout.getLineWidth(lineCount);
        }
        // Overflow in pixels if the span were appended to the last line: a 950px line, a 120px
        // read-more width and a 1000px content width give 70.
        float lineEndWidth = lineLength + readMoreWidth - width;

        int countNum = 0;
        int textLength;
        if (FeedSdkUtils.isFeedFullTextNotShowEnable()) {
            textLength = text != null ? text.length() : 0;
        } else {
            textLength = getText() != null ? getText().length() : 0;
        }
        // Walks the end back two characters at a time, subtracting their width, for at most 10
        // steps (20 characters). With 70px of overflow and 30px per pair it stops after three
        // steps, 6 characters earlier. With the flag off, the loop does not run at all when bottom
        // is at the very end of the text.
        while (lineEndWidth > 0 && countNum < 10 && getPaint() != null && (FeedSdkUtils.isFeedFullTextNotShowEnable() ? (bottom - 2 >= 0) : (bottom - 2 >= 0 && bottom < textLength))) {
            lineEndWidth -= getPaint().measureText(getText(), bottom - 2, bottom);
            bottom -= 2;
            countNum++;
        }

        ssb = new SpannableStringBuilder().append(getText().subSequence(0, bottom));
        // If a clickable span covers the cut point, the text ends just before that span, unless
        // the span starts no more than two characters past top; then the partial span is kept as
        // cut, without the newline trimming of createBuilder.
        ClickableSpan[] clickableSpans = ssb.getSpans(bottom, bottom, ClickableSpan.class);
        if (clickableSpans != null && clickableSpans.length > 0) {
            int offset = ssb.getSpanStart(clickableSpans[0]);
            top += 2;
            if (offset > top) {
                ssb = createBuilder(0, offset);
            }
        } else {
            ssb = createBuilder(0, bottom);
        }

        return true;
    }

    /**
     * Copies getText() between start and end; when the copy ends in a newline, its last two
     * characters are removed, so "ab\n" becomes "a".
     */
    private SpannableStringBuilder createBuilder(int start, int end) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder().append(getText().subSequence(start,
                end));
        if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) ==
                '\n') {
            spannableStringBuilder = new SpannableStringBuilder().append(spannableStringBuilder.subSequence(0,
                    spannableStringBuilder.length() - 2));
        }
        return spannableStringBuilder;
    }

    /**
     * Appends "... " and readMore, retrying once on a NullPointerException; readMoreAppanded is
     * set even if both attempts fail.
     */
    private void appendReadMore(SpannableStringBuilder bufferTextView) {
        try {
            bufferTextView.append(ELLIPSIS_BLANK_SYMBOL).append(readMore);
        } catch (NullPointerException e) {
            try {
                bufferTextView.append(ELLIPSIS_BLANK_SYMBOL).append(readMore);
            } catch (NullPointerException e1) {

            }

        } finally {
            readMoreAppanded = true;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    @Deprecated
    public void setText(CharSequence text, BufferType type) {
        // Each setText drops the working builder; maxlinedTextView passes its builder in as the
        // argument, so the text already handed to the superclass is unaffected.
        ssb = new SpannableStringBuilder();
        super.setText(text, type);
    }

    /**
     * The argument is stored in useLastMeasure: true makes the next onMeasure reuse the previous
     * size, while false forces a full measure.
     */
    @Deprecated
    public void setUseLastMeasure(boolean disableCacheHeight) {
        this.useLastMeasure = disableCacheHeight;
    }

    /**
     * Clears the height cache and cut state so the next measure recomputes the cut from scratch,
     * which plain setText does not do. readMoreAppanded is not reset here, so setReadMore must be
     * called again for the uncut path to append the span.
     */
    public void update(final CharSequence text, final BufferType type) {
        useLastMeasure = false;
        needMaxlined = false;
        mDesiredHeight = 0;
        setText(text, type);
    }

}

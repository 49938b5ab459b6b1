/*
 * Caps a precomputed text Layout to a line limit during measuring and sizes the view to the cut
 * result. Callers set the limits, the long-text flag and a read-more span, then hand in content
 * through updateLayout, which clears the cached measure state. In onMeasure the base size comes
 * from the layout (or the base class), then maxLineView passes the layout to
 * MBlogHelper.maxLineView. A returned instance different from the current one is taken as a cut:
 * the new layout is installed and its height is stored. needMaxLined and mDesiredHeight carry that
 * result back into onMeasure, and useLastMeasure makes later passes skip the cutting.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sina.wbsupergroup.feed.utils.MBlogHelper;
import com.sina.wbsupergroup.sdk.view.LayoutTextView;
import com.sina.wbsupergroup.sdk.view.text.UpdateableStaticLayout;

public class MaxLinedLayoutTextView extends LayoutTextView {
    /**
     * 截断后的行数，可以多于显示的
     */
    private int maxCutLines = 10;
    /**
     * 最大显示行数
     */
    private int maxShowLines = 8;

    private boolean isEnableMaxLineLimited = true;

    /**
     * Passed to MBlogHelper.maxLineView together with readMore and readMoreWidth; set from
     * Status.isLongStatus by MblogContentHolder.
     */
    private boolean isLongText;
    /**
     * Reset to false whenever a new read-more span is set.
     */
    private boolean readMoreAppanded;
    private Spannable readMore;
    /**
     * True only when the last maxLineView call replaced the layout; onMeasure then reports
     * mDesiredHeight as the height.
     */
    private boolean needMaxLined;
    /**
     * Pixel width of the read-more text plus "... ", measured once with the view's paint and
     * reused afterwards.
     */
    private float readMoreWidth;
    private int mDesiredHeight;

    /**
     * Fallbacks used by setMaxShowLines when a caller passes zero or a negative count.
     */
    private static final int MAX_SHOW_LINES = 8;
    private static final int MAX_CUT_LINES = 10;

    private static final String ELLIPSIS_BLANK_SYMBOL = "... ";

    /**
     * Set after a cut has been sized, so following onMeasure calls reuse the last measured size
     * instead of cutting again; cleared by init and reset.
     */
    private boolean useLastMeasure;


    public MaxLinedLayoutTextView(Context context) {
        this(context, null);
    }

    public MaxLinedLayoutTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLinedLayoutTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Height of the cut layout plus vertical padding, then raised to the view's minimums; a null
     * layout yields 0.
     */
    private int caculateHeight(Layout layout) {
        if (layout == null) {
            return 0;
        }
        int desiredHeight = layout.getHeight() + (getPaddingTop() + getPaddingBottom());
        // mMinMode 1: mMinimum is a line count
        if (mMinMode == 1) {
            int expectedHeight = mMinimum;
            if (layout.getLineCount() < expectedHeight) {
                desiredHeight += getLineHeight() * (expectedHeight - layout.getLineCount());
            }
        } else {
            desiredHeight = Math.max(desiredHeight, mMinimum);
        }

        int minH = getSuggestedMinimumHeight();
        desiredHeight = Math.max(desiredHeight, minH);
        // Marks the cut as done so the next measure pass goes through the reuse branch in
        // onMeasure.
        useLastMeasure = true;
        return desiredHeight;
    }

    private SpannableStringBuilder createBuilder(int start, int end) {
        SpannableStringBuilder builder = null;
        if (!TextUtils.isEmpty(getText())) {
            builder = new SpannableStringBuilder().append(getText().subSequence(start, end));
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
                builder = new SpannableStringBuilder().append(builder.subSequence(0, builder.length() - 2));
            }
        } else {
            builder = new SpannableStringBuilder();
        }
        return builder;
    }

    private int getDesiredHeight(Layout layout, int maxLine) {
        if (layout == null) {
            return 0;
        }
        int lineCount = layout.getLineCount();

        int paddingHeight = getPaddingTop() + getPaddingBottom();

        int desiredHeight = layout.getLineTop(lineCount) + paddingHeight;
        if (lineCount > maxLine) {
            desiredHeight = layout.getLineTop(maxLine) + paddingHeight;
        }

        // mMinMode 1: mMinimum is a line count
        if (mMinMode == 1) {
            int expectedHeight = mMinimum;
            if (lineCount < expectedHeight) {
                desiredHeight += getLineHeight() * (expectedHeight - lineCount);
            }
        } else {
            desiredHeight = Math.max(desiredHeight, mMinimum);
        }

        int minH = getSuggestedMinimumHeight();
        desiredHeight = Math.max(desiredHeight, minH);
        useLastMeasure = true;

        return desiredHeight;
    }

    private void init() {
        useLastMeasure = false;
        ssb = new SpannableStringBuilder();
    }

    /**
     * The reset comes before setLayout so the next measure pass runs the line cut again for the
     * new content rather than reusing the previous item's size.
     */
    public void updateLayout(SpannableStringBuilder ssb) {
        this.reset();
        this.setLayout(ssb);
    }

    private SpannableStringBuilder ssb;

    public void updateLayout(Layout layout) {
        this.reset();
        this.setLayout(layout);
    }

    public void setIsLongText(boolean isLongText) {
        this.isLongText = isLongText;
    }

    /**
     * Non-positive arguments fall back to 10 cut lines and 8 shown lines.
     */
    public void setMaxShowLines(int maxCutLines, int maxShowLines) {
        this.maxCutLines = maxCutLines > 0 ? maxCutLines : MAX_CUT_LINES;
        this.maxShowLines = maxShowLines > 0 ? maxShowLines : MAX_SHOW_LINES;
    }

    public void setReadMore(Spannable readMore) {
        this.readMore = readMore;
        this.readMoreAppanded = false;
        // The width is measured only while readMoreWidth is still not positive, so it is computed
        // once per view, and later read-more spans reuse that first width.
        if (readMoreWidth <= 0 && getPaint() != null) {
            readMoreWidth = getPaint().measureText(readMore + ELLIPSIS_BLANK_SYMBOL);
        }
    }

    private boolean needAppendReadMore() {
        return isLongText && !readMoreAppanded && readMore != null;
    }

    /**
     * Drops the cached layout, height and cut flags so the view is measured from scratch.
     */
    private void reset() {
        useLastMeasure = false;
        needMaxLined = false;
        mDesiredHeight = 0;
        this.mLayout = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A previous pass already cut the layout; report the current layout's size (or let the
        // base class measure with the last size as exact specs) and skip cutting.
        if (useLastMeasure) {
            final int lastWidth = getMeasuredWidth();
            final int lastHeight = getMeasuredHeight();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(lastWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(lastHeight, MeasureSpec.EXACTLY);
            if (mLayout != null) {
                width = mLayout.getWidth();
                height = mLayout.getHeight();
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            return;
        }
        // First pass for this content: take the layout's own size before deciding whether to cut.
        if (mLayout != null) {
            width = mLayout.getWidth();
            height = mLayout.getHeight();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        if (isEnableMaxLineLimited) {
            maxLineView();
        }

        // After a cut, keep the measured width but use the height from caculateHeight, which
        // includes padding and minimum heights.
        if (needMaxLined) {
            width = getMeasuredWidth();
            height = mDesiredHeight;
            setMeasuredDimension(width, height);
        }
    }


    private void maxLineView() {
        maxLineView(maxCutLines, maxShowLines);
    }

    /**
     * If the layout is an UpdateableStaticLayout that already had its long text processed, it is
     * left as is, so the same layout is not cut twice.
     */
    private void maxLineView(int maxCutLines, int maxShowLines) {
        if (mLayout instanceof UpdateableStaticLayout && ((UpdateableStaticLayout) mLayout).hadProcessLongText()) {
            return;
        }
        Layout newLayout = MBlogHelper.maxLineView(mLayout, maxCutLines, maxShowLines, isLongText, readMore, readMoreWidth);
        // Only a different Layout instance counts as a cut; the same instance means no height
        // override.
        if (mLayout != newLayout) {
            needMaxLined = true;
            mDesiredHeight = caculateHeight(newLayout);
            setLayout(newLayout);
        } else {
            needMaxLined = false;
        }

    }

}

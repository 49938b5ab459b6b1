/*
 * A lightweight view that draws a prebuilt text Layout instead of laying text out itself. Text
 * arrives in one of three ways: setText builds a layout at once at the current wanted width;
 * setLayout(CharSequence) stores the text so onMeasure can build the layout once the real width is
 * known; setLayout(Layout) takes a layout built elsewhere. onMeasure sizes the view to the
 * layout's height, raised to a pixel minimum if one is set. onDraw paints the layout with any
 * cursor or selection highlight. onTouchEvent passes touches on clickable spans to the movement
 * method and clears the selection for touches on plain text.
 */
package com.sina.wbsupergroup.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.view.text.TextLayoutParams;
import com.sina.wbsupergroup.sdk.view.text.UpdateableStaticLayout;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.Utils;

public class LayoutTextView extends View {

    /**
     * Fallback size in dp, converted to pixels in the constructor when no attributes are given or
     * the size attribute is missing.
     */
    private static final float DEFAULT_TEXT_SIZE = 16;

    /**
     * Evaluated once when the class loads, so the shared context from Utils must already be
     * available by then.
     */
    private static final float DEFAULT_SPACING_EXTRA = TextLayoutParams.getDefaultSpaceExtra(Utils
            .getContext());

    private static final int DEFAULT_TEXT_COLOR = TextLayoutParams.getDefaultTextColor(Utils
            .getContext());

    private Context mContext;

    private float mTextSize;

    private int mTextColor;

    private int mTextMargin = 12;

    /**
     * When true, a touch handled by the movement method still returns false from onTouchEvent, so
     * the event is not consumed here.
     */
    private boolean mDispatchToParent;

    protected Layout mLayout;

    protected int height;

    /**
     * The last measured width; getWantTextWidth uses it as the wrap width once it is positive.
     */
    protected int width;

    /**
     * The minimum height only applies while mMinMode is PIXELS; with the default of 0 it has no
     * effect.
     */
    protected int mMinimum = 0;

    protected int mMinLines = 0;

    protected int mMinMode = 2;

    protected TextPaint mTextPaint;

    protected float mSpacingMult = TextLayoutParams.DefaultSpacingMult;

    protected float mSpacingExtra = DEFAULT_SPACING_EXTRA;

    private MovementMethod mMovement;

    private CharSequence mText;

    private Layout.Alignment alignment;

    private Paint mHighlightPaint;

    private Path mHighlightPath;

    private int mCurTextColor = 0;

    private int mHighlightColor = 0xffeef2f6;

    private Paint.FontMetricsInt fm = new Paint.FontMetricsInt();

    /**
     * The wrap width used before the first measure, while width is still 0.
     */
    private int mHardCodeWidth;

    protected static final int LINES = 1;

    protected static final int PIXELS = 2;

    public LayoutTextView(Context context) {
        this(context, null);
    }

    public LayoutTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each styled attribute falls back to its default. init() must run last because it copies
     * mTextSize and mTextColor into the paint.
     */
    public LayoutTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        if (attrs == null) {
            mTextSize = SizeUtils.dp2px(DEFAULT_TEXT_SIZE);
            mTextColor = DEFAULT_TEXT_COLOR;
            mSpacingExtra = DEFAULT_SPACING_EXTRA;
        } else {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LayoutTextView);
            mTextSize = ta.getDimension(R.styleable.LayoutTextView_layoutTextSize,
                    SizeUtils.dp2px(DEFAULT_TEXT_SIZE));
            mSpacingExtra = ta.getDimension(R.styleable.LayoutTextView_layoutLineSpacingExtra,
                    DEFAULT_SPACING_EXTRA);
            mTextColor = ta.getColor(R.styleable.LayoutTextView_layoutTextColor,
                    DEFAULT_TEXT_COLOR);
            ta.recycle();
        }
        init();
    }

    /**
     * Returns null unless a movement method is set, the view is focused or pressed, and a
     * selection exists (Selection reports -1 when there is none). A collapsed selection gives a
     * stroked cursor path; a range gives a filled selection path. The Path object is reused across
     * draws. mLayout must be non-null, which onDraw checks.
     */
    private Path getHighlightPath() {
        Paint highlight = mHighlightPaint;
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();

        Path highlightPath = null;
        if (mMovement != null && (isFocused() || isPressed()) && selStart >= 0) {

            if (selStart == selEnd) {
                if (mHighlightPath == null) {
                    mHighlightPath = new Path();
                }
                mHighlightPath.reset();
                mLayout.getCursorPath(selStart, mHighlightPath, getText());
                highlight.setColor(mCurTextColor);
                highlight.setStyle(Paint.Style.STROKE);
                highlightPath = mHighlightPath;

            } else {
                if (mHighlightPath == null) {
                    mHighlightPath = new Path();
                }
                mHighlightPath.reset();
                mLayout.getSelectionPath(selStart, selEnd, mHighlightPath);
                highlight.setColor(mHighlightColor);
                highlight.setStyle(Paint.Style.FILL);
                highlightPath = mHighlightPath;
            }
        }
        return highlightPath;
    }

    private void init() {
        mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // Gives the paint the display density.
        mTextPaint.density = mContext.getResources().getDisplayMetrics().density;
        // mTextSize is already in pixels; the default of 16 was converted as 16 dp.
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        mHighlightPaint = new Paint(TextPaint.ANTI_ALIAS_FLAG);
        mHardCodeWidth = TextLayoutParams.getDefaultTextWidth(mContext, mTextMargin);
        alignment = Layout.Alignment.ALIGN_NORMAL;
    }

    /**
     * Before the first measure, width is 0, so the text wraps at mHardCodeWidth. After a measure
     * at 720px, it wraps at 720.
     */
    private UpdateableStaticLayout makeLayout(CharSequence text) {
        return makeTextLayout(text, mTextPaint, getWantTextWidth(), alignment, mSpacingMult,
                mSpacingExtra);
    }

    /**
     * Static, so callers can build layouts outside the view with the same settings and pass them
     * to setLayout(Layout).
     */
    public static UpdateableStaticLayout makeTextLayout(CharSequence text, TextPaint textPaint,
            int wantWidth, Layout.Alignment alignment, float spacingMult, float spacingExtra) {
        return new UpdateableStaticLayout(text, textPaint, wantWidth, alignment, spacingMult,
                spacingExtra, true);
    }

    public Layout getLayout() {
        return mLayout;
    }

    public int getLineCount() {
        return mLayout != null ? mLayout.getLineCount() : 0;
    }

    /**
     * Computed from the paint's font metrics, not from the layout. For example, bottom minus top
     * of 25, a multiplier of 1.2 and an extra of 3 give round(33.0) = 33.
     */
    public int getLineHeight() {
        mTextPaint.getFontMetricsInt(fm);
        return Math.round((fm.bottom - fm.top) * mSpacingMult + mSpacingExtra);
    }

    /**
     * Returns -1 unless a minimum height was set in pixels.
     */
    public int getMinHeight() {
        return mMinMode == PIXELS ? mMinimum : -1;
    }

    public final MovementMethod getMovementMethod() {
        return mMovement;
    }

    public TextPaint getPaint() {
        return mTextPaint;
    }

    public int getSelectionEnd() {
        return Selection.getSelectionEnd(getText());
    }

    public int getSelectionStart() {
        return Selection.getSelectionStart(getText());
    }

    public CharSequence getText() {
        return mLayout == null ? null : mLayout.getText();
    }

    public float getTextSize() {
        return mTextPaint.getTextSize();
    }

    public int getWantTextWidth() {
        return width > 0 ? width : mHardCodeWidth;
    }

    /**
     * Returns false when the touched character lies under a ClickableSpan or ClickableImageSpan.
     * Other actions, such as CANCEL, always return true. For DOWN, MOVE and UP, getLayout() must
     * be non-null.
     */
    public boolean isClickNormalText(MotionEvent event) {
        boolean flag = true;
        int action = event.getAction();
        int offset = 0;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates into layout coordinates by removing padding and adding
            // scroll.
            x -= getPaddingLeft();
            y -= getPaddingTop();
            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            offset = layout.getOffsetForHorizontal(line, x);
            // Past the end of the line the horizontal position itself is used for the span lookup
            if (x > layout.getLineWidth(line)) {
                offset = x;
            }

            CharSequence text = getText();
            if (text instanceof Spannable) {
                Spannable stext = (Spannable) text;
                // A zero-length range finds the spans that cover that single offset.
                ClickableSpan[] link = stext.getSpans(offset, offset, ClickableSpan.class);
                if (link != null && link.length != 0) {
                    return false;
                }
                ClickableImageSpan[] imageLink = stext.getSpans(offset, offset,
                        ClickableImageSpan.class);
                if (imageLink != null && imageLink.length != 0) {
                    return false;
                }
            }
        }
        return flag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep any canvas state changes during the layout draw from leaking out.
        canvas.save();
        if (mLayout != null) {
            Path highlight = getHighlightPath();
            mLayout.draw(canvas, highlight, mHighlightPaint, 0);
        }

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are stored first so that a layout built lazily below wraps at the real
        // width.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // Builds deferred text from setLayout(CharSequence). setLayout then clears mText so the
        // build is not repeated.
        if (mLayout == null && !TextUtils.isEmpty(mText)) {
            mLayout = makeLayout(mText);
            setLayout(mLayout);
        }

        if (mLayout != null) {
            // With no usable width from the parent, the view takes the layout's own width.
            if ((MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) || width <= 0) {
                width = mLayout.getWidth();
            }
            // For example, with mMinimum 100 and a layout height of 60, the measured height is
            // 100.
            if (mMinimum > 0 && mMinMode == PIXELS) {
                height = Math.max(mLayout.getHeight(), mMinimum);
                setMeasuredDimension(width, height);
            } else {
                height = mLayout.getHeight();
                setMeasuredDimension(width, height);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The movement method must be an ImageLinkMovementMethod or null; any other type throws
        // ClassCastException here.
        ImageLinkMovementMethod movementMethod = (ImageLinkMovementMethod) getMovementMethod();
        boolean res = false;
        CharSequence text = getText();

        if (movementMethod != null && (text instanceof Spannable)) {
            if (!isClickNormalText(event)) {
                res |= movementMethod.onTouchEvent(this, (Spannable) text, event);
                if (mDispatchToParent) {
                    return false;
                }
            } else {
                // A touch on plain text drops the selection, and invalidate redraws so the
                // highlight disappears.
                Selection.removeSelection((Spannable) getText());
                invalidate();
            }
        }
        // Falls through to View's handling when the movement method did not consume the event.
        if (res) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setDispatchToParent(boolean addToParent) {
        mDispatchToParent = addToParent;
    }

    public void setHighLightColor(int highLightColor) {
        mHighlightColor = highLightColor;
    }

    /**
     * Dropping mText keeps onMeasure from replacing this layout with a deferred build.
     */
    public void setLayout(Layout layout) {
        mLayout = layout;
        mText = null;
        if (mLayout != null) {
            setContentDescription(mLayout.getText());
        }

        requestLayout();
    }

    public void setMinHeight(int minHeight) {
        mMinimum = minHeight;
        mMinMode = PIXELS;
        requestLayout();
        invalidate();
    }

    public final void setMovementMethod(MovementMethod movement) {
        if (mMovement != movement) {
            mMovement = movement;
        }
    }

    /**
     * Affects only layouts built afterwards; the current mLayout keeps its spacing.
     */
    public void setSpacingExtra(float extra) {
        mSpacingExtra = extra;
    }

    public void setSpacingMult(float mult) {
        mSpacingMult = mult;
    }

    /**
     * Builds right away at getWantTextWidth(), so before the first measure it wraps at
     * mHardCodeWidth.
     */
    public void setText(CharSequence text) {
        mLayout = makeLayout(text);

        setLayout(mLayout);
        setContentDescription(text);
        invalidate();
    }

    /**
     * Deferred: with empty text mLayout stays null and onMeasure falls back to View's measuring.
     */
    public void setLayout(CharSequence text) {
        mText = text;
        mLayout = null;
        setContentDescription(text);
        requestLayout();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        mTextPaint.setColor(color);
        invalidate();
    }

    /**
     * The argument is used as the size with unit 0, TypedValue.COMPLEX_UNIT_PX, so it is taken as
     * raw pixels.
     */
    public void setTextSize(int unit) {
        setTextSize(0, unit);
    }

    /**
     * For example, COMPLEX_UNIT_DIP with 14 at density 2 gives 28px. Nothing happens when the size
     * is unchanged, and a remeasure and redraw are requested only when a layout exists.
     */
    public void setTextSize(int unit, int textSize) {
        final float textSize_f = TypedValue.applyDimension(unit, textSize, mContext.getResources()
                .getDisplayMetrics());
        if (textSize_f != mTextPaint.getTextSize()) {
            mTextPaint.setTextSize(textSize_f);
            if (mLayout != null) {
                requestLayout();
                invalidate();
            }
        }
    }

    /**
     * Recomputes only the fallback wrap width; layouts that already exist keep their width.
     */
    public void updateTextWidth() {
        mHardCodeWidth = TextLayoutParams.getDefaultTextWidth(mContext, mTextMargin);
    }

}

/*
 * A vertical strip that draws each character of its text on its own row, centred horizontally, and
 * reports which character a finger is on. The constructor reads styled attributes and then sets
 * the colour, the size (which also fills the font metrics), the typeface and the text, in that
 * order. onMeasure sizes the view from the widest character and from the font height times the
 * character count. onTouchEvent maps the touch Y to a row using mFontHeight and passes that
 * character through AlphabetChange. AlphabetChange calls the listener only when the character
 * differs from the last one reported, and reports null when the touch ends.
 */
package custom.android.widget;

import custom.android.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;


public class AlphabetIndexerView extends View {

    /** Listener notified when the touched letter changes */
    private OnAlphabetChangeListener mOnAlphabetChangeListener;

    /**
     * Set through setListView and queried on each down or move touch, with the touched character
     * widened to its char code as the section index.
     */
    private SectionIndexer mSectionIndexer;

    /**
     * Row height in pixels, ceil(descent - ascent). It is set by setRawTextSize and again by
     * onMeasure when the height is not exact. onTouchEvent divides by it to find the touched row.
     */
    private int mFontHeight;

    /**
     * Values of the typeface attribute that setTypefaceByIndex maps; any other value leaves the
     * typeface null.
     */
    private static final int SANS = 1;
    private static final int SERIF = 2;
    private static final int MONOSPACE = 3;

    private ColorStateList mTextColor;

    private Paint.FontMetrics mFontMetrics;

    private CharSequence mText;
    
    private int mHighlightColor = 0xCC475925;

    private Layout mLayout;

    private TextPaint mTextPaint;

    /**
     * Last colour resolved from mTextColor, so that updateTextColors invalidates only on a real
     * change.
     */
    private int mCurTextColor;

    private BoringLayout mSavedLayout;
    
    public static boolean showBkg;

    public interface OnAlphabetChangeListener {
        /**
         * Called when the touched letter changes.
         *
         * @param parent The AlphabetIndexerView that was touched.
         * @param c The touched letter, or null when the touch ended.
         * @param isTouch Whether the change comes from an ongoing touch.
         */
    	public void OnAlphabetChange(View parent, Character c, boolean isTouch);
    }
    
    public AlphabetIndexerView(Context context) {
        this(context, null);
    }

    public AlphabetIndexerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphabetIndexerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.density = getResources().getDisplayMetrics().density;

        ColorStateList textColor = null;
        // Defaults that are kept when the attribute is absent: 15 px, and -1 for typeface and
        // style, which selects no family and no extra styling.
        int textSize = 15;
        int typefaceIndex = -1;
        int styleIndex = -1;

        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.AlphabetIndexer, defStyle, 0);

        final int N = attributes.getIndexCount();
        CharSequence charSequence = "";

        int highlightColor = 0x00000000;
        for (int i = 0; i < N; i++) {
            int attr = attributes.getIndex(i);
            if (attr == R.styleable.AlphabetIndexer_text) {
                charSequence = attributes.getText(attr);
            } else if (attr == R.styleable.AlphabetIndexer_textColor) {
                textColor = attributes.getColorStateList(attr);
            } else if (attr == R.styleable.AlphabetIndexer_textColorHighlight) {
                highlightColor = attributes.getColor(attr, highlightColor);
            } else if (attr == R.styleable.AlphabetIndexer_textSize) {
                textSize = attributes.getDimensionPixelSize(attr, textSize);
            } else if (attr == R.styleable.AlphabetIndexer_typeface) {
                typefaceIndex = attributes.getInt(attr, typefaceIndex);
            } else if (attr == R.styleable.AlphabetIndexer_textStyle) {
                styleIndex = attributes.getInt(attr, styleIndex);
            }
        }
        attributes.recycle();

        if (textColor == null) {
            textColor = ColorStateList.valueOf(0xFF000000);
        }
        setTextColor(textColor);
        // A highlight colour of 0 (absent or transparent) keeps the field's initial 0xCC475925.
        if (highlightColor != 0) {
        	setHighlightColor(highlightColor);
        }
        // This must run before any measure or draw, because it is what first fills mFontMetrics.
        setRawTextSize(textSize);
        setTypefaceByIndex(typefaceIndex, styleIndex);
        // Missing or empty text falls back to the 27 characters A–Z and #.
        setText(TextUtils.isEmpty(charSequence)? "ABCDEFGHIJKLMNOPQRSTUVWXYZ#": charSequence);
        mTextPaint.setAntiAlias(true);
        // Centre alignment makes onDraw's xPos the middle of each glyph.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Last character reported to the listener. It is compared by reference, and boxing gives
     * cached instances for chars 0–127, so repeats of those are suppressed.
     */
    private Character preC = null;
    private void AlphabetChange(Character c, boolean bTouch) {
    	boolean bSame = preC == c ? true : false;
    	
    	if (!bSame) {
    		preC = c;
    	}
    	
        if (!bSame && null != mOnAlphabetChangeListener) {
        	mOnAlphabetChangeListener.OnAlphabetChange(this, c, bTouch);
        }
    }
    

    /**
     * <p>Set the listener that will be called when the touched letter changes.</p>
     *
     * @param listener The listener that will be called
     */
    public void setOnAlphabetChangeListener(OnAlphabetChangeListener listener) {
        mOnAlphabetChangeListener = listener;
    }

    @Override
    protected void drawableStateChanged() {

    	super.drawableStateChanged();

        // Only a stateful list can resolve to a different colour when the drawable state changes.
        if (mTextColor != null && mTextColor.isStateful()) {
            updateTextColors();
        }
    }

    /**
     * Returns the widest single character, rounded up. For example, widths 9.2, 11.6 and 10.0 give
     * 12. It returns -1 for empty text.
     */
    private int getDesiredWidth() {
        int width = -1;

        int count = mText.length();
        for (int i = 0; i < count; i++) {
            int desiredWidth =
                (int) Math.ceil(Layout.getDesiredWidth(mText, i, i + 1, mTextPaint));
            width = Math.max(width, desiredWidth);
        }

        return width;
    }


    public CharSequence getText() {
        return mText;
    }

    /**
     * Keeps the first BoringLayout seen before clearing mLayout; a later one does not replace a
     * saved one.
     */
    private void nullLayouts() {
        if (mLayout instanceof BoringLayout && mSavedLayout == null) {
            mSavedLayout = (BoringLayout) mLayout;
        }

        mLayout = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);

    	int nWidth = getWidth();

    	// Each character's baseline lies at the bottom of its slot. For example, with paddingTop 4
    	// and a height of 20, character 0 sits at y 24 and character 2 at y 64.
    	int fontHeightTemp = (int) Math.ceil(mFontMetrics.descent - mFontMetrics.ascent);
        int count = mText.length();
        
        // Integer halving happens before the padding is added. For example, width 31 with paddings
        // 2 and 3 gives 26/2 + 2 = 15.
        float xPos = (nWidth - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        for (int i = 0; i < count; i++) {
            canvas.drawText(mText,
                    i,
                    i + 1,
                    xPos,
                    getPaddingTop() + (i + 1) * fontHeightTemp, mTextPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Two extra pixels over the widest glyph. Only EXACTLY uses widthSize; AT_MOST and
            // UNSPECIFIED both take the computed width.
            int desiredWidth = getDesiredWidth() + 2;
            width = desiredWidth;
        }

        // Padding is added on top of computed sizes only.
        if (widthMode != MeasureSpec.EXACTLY) {
            // For example, a widest glyph of 11 with paddings of 4 and 4 gives 11 + 2 + 8 = 21.
            width += getPaddingLeft() + getPaddingRight();
        }

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            mFontHeight = (int) Math.ceil(mFontMetrics.descent - mFontMetrics.ascent);
            // For example, 27 characters at 20 px give 540, before the padding is added.
            int desireHeight = mFontHeight * (mText.length());
            height = desireHeight;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height += getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        
        float nY = event.getY() - getPaddingTop();
        // The row is the offset divided by the row height. For example, paddingTop 4, height 20
        // and y 47 give 43/20 = 2, which is 'C' in the default text. The clamps below make drags
        // past either end report the first or last character.
        int nIndex = (int) (nY / mFontHeight);
        if (nIndex >= mText.length()) {
        	nIndex = mText.length() - 1;
        } else if (nIndex < 0) {
        	nIndex = 0;
        }
        
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
        	if (null != mSectionIndexer) {
        		mSectionIndexer.getPositionForSection(mText.charAt(nIndex));
        	}
        	// Reported with isTouch true, and only when it differs from the last one reported.
        	AlphabetChange(mText.charAt(nIndex), true);
        }
        
        if (action == MotionEvent.ACTION_DOWN) {
            setPressed(true);
        } else if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			setPressed(false);
			// Null resets preC, so the next down reports its character even if it is unchanged.
			AlphabetChange(null, false);
		}
        
		// Consuming every event keeps the following MOVE and UP events coming to this view.
		return true;
	}
    
    /**
     * The colour is only stored; a change just triggers a redraw.
     */
    public void setHighlightColor(int highlightColor) {
        if (mHighlightColor != highlightColor) {
        	mHighlightColor = highlightColor;
            invalidate();
        }
    }
    
    public void setListView(SectionIndexer sectionIndexer) {
    	mSectionIndexer = sectionIndexer;
    }
    
    /**
     * Both width and height depend on the text, so a new measure is requested as well as a redraw.
     */
    public void setText(CharSequence text) {
        mText = text;

        requestLayout();
        invalidate();
    }

    private void setRawTextSize(float size) {
        // The null check forces the first call to compute metrics even when the size equals the
        // paint's current size.
        if (size != mTextPaint.getTextSize() || mFontMetrics == null) {
            mTextPaint.setTextSize(size);
            mFontMetrics = mTextPaint.getFontMetrics();
            mFontHeight = (int) Math.ceil(mFontMetrics.descent - mFontMetrics.ascent);
            if (mLayout != null) {
                nullLayouts();
                requestLayout();
                invalidate();
            }
        }
    }

    public void setTextColor(int color) {
        ColorStateList colors = ColorStateList.valueOf(color);
        setTextColor(colors);
    }

    private void setTypefaceByIndex(int typefaceIndex, int styleIndex) {
        Typeface tf = null;
        switch (typefaceIndex) {
            case SANS:
                tf = Typeface.SANS_SERIF;
                break;

            case SERIF:
                tf = Typeface.SERIF;
                break;

            case MONOSPACE:
                tf = Typeface.MONOSPACE;
                break;
        }

        // With a null tf, setTypeface(tf, style) derives the family from the style alone.
        setTypeface(tf, styleIndex);
    }

    public void setTextColor(ColorStateList colors) {
        if (colors == null) {
            throw new NullPointerException();
        }

        mTextColor = colors;
        updateTextColors();
    }

    private void updateTextColors() {
        boolean inval = false;
        // The colour is resolved for the current drawable state, with 0 as the fallback. The paint
        // is always updated, but a redraw happens only on change.
        int color = mTextColor.getColorForState(getDrawableState(), 0);
        mTextPaint.setColor(color);
        if (color != mCurTextColor) {
            mCurTextColor = color;
            inval = true;
        }
        if (inval) {
            invalidate();
        }
    }

    public void setTypeface(Typeface tf) {
        if (mTextPaint.getTypeface() != tf) {
            mTextPaint.setTypeface(tf);
            if (mLayout != null) {
                nullLayouts();
                requestLayout();
                invalidate();
            }
        }
    }
    
    /**
     * Style bits the resulting typeface lacks are simulated. For example, style 3 (bold italic) on
     * a bold-only face gives need = 3 & ~1 = 2, so it gets a skew of -0.25 and no fake bold.
     */
    public void setTypeface(Typeface tf, int style) {
        if (style > 0) {
            if (tf == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(tf, style);
            }

            setTypeface(tf);
            // now compute what (if any) algorithmic styling is needed
            int typefaceStyle = tf != null ? tf.getStyle() : 0;
            int need = style & ~typefaceStyle;
            mTextPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            mTextPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            // A style of 0 or less, including the constructor's -1 default, clears any simulated
            // bold and skew.
            mTextPaint.setFakeBoldText(false);
            mTextPaint.setTextSkewX(0);
            setTypeface(tf);
        }
    }
}

/*
 * Draws a fixed-size clickable card inside text: a background that switches between a normal and a
 * pressed drawable, an icon on the left and a possibly shortened title. The constructor runs init
 * once to measure the title, fix every size and set all drawable bounds. getSize then reserves
 * that width in the line, and draw centers the card vertically and records where it landed. Touch
 * code calls onActionDown, then onActionUp or onActionCancel; these flip the state and invalidate
 * the view, and on up they call the subclass onClick.
 */
package com.sina.wbsupergroup.sdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.utils.SpanUtils;
import com.sina.weibo.wcfc.utils.Utils;

import java.lang.ref.WeakReference;

public abstract class ClickableImageSpan extends ReplacementSpan {

    private static final int STATE_NORMAL = 0;

    private static final int STATE_PRESS = 1;

    /**
     * Left and top of the card in the widget's coordinates, written by every draw call and read by
     * getRect; both are 0 until the first draw.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * Index 0 holds the normal background and index 1 the pressed one, so STATE_NORMAL and
     * STATE_PRESS must stay 0 and 1 to select them.
     */
    private Drawable[] cardBgList = new Drawable[2];
    private WeakReference<Drawable> mDrawableRef;
    private String mTitle;

    // icon
    protected Drawable defaultIconDrawable;
    protected int iconHeight;
    protected int iconWidth;
    private int iconLeft;

    // title
    private int titleLeft;
    private int titleX;
    private float titleY;

    private int state;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Context mContext;

    /**
     * init must run last because it reads the title and icon set here; a null icon is replaced
     * there by a transparent drawable.
     */
    public ClickableImageSpan(Context context, String title, Drawable defaultIconDrawable) {
        mContext = context.getApplicationContext();
        this.mTitle = title;
        this.defaultIconDrawable = defaultIconDrawable;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    private void drawCardSpan(Canvas canvas) {
        cardBgList[state].draw(canvas);
        canvas.save();
        // Centers the icon in the card height, rounding up; for example a height of 40 and an icon
        // of 25 give a top of 8.
        int top = (int) Math.ceil((height - iconHeight) / 2F);
        canvas.translate(iconLeft, top);
        defaultIconDrawable.draw(canvas);
        canvas.restore();
        canvas.drawText(mTitle, titleX, titleY, paint);
    }

    private void init() {
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "";
        }
        // Titles over seven characters keep the first six plus an ellipsis, so "ABCDEFGH" becomes
        // "ABCDEF..."; a seven-character title is kept whole.
        if (mTitle.length() > 7) {
            mTitle = mTitle.substring(0, 6) + "...";
        }

        Resources res = mContext.getResources();
        iconLeft = res.getDimensionPixelSize(R.dimen.sg_foundation_timeline_small_card_icon_margin_left);
        iconWidth = res.getDimensionPixelSize(R.dimen.sg_foundation_timeline_small_card_icon_width);
        iconHeight = res.getDimensionPixelSize(R.dimen.sg_foundation_timeline_small_card_icon_height);

        int tRight = res.getDimensionPixelSize(R.dimen.timeline_small_card_triangle_margin_right);
        int tLeft = res.getDimensionPixelSize(R.dimen.timeline_small_card_triangle_margin_left);

        titleLeft = res.getDimensionPixelSize(R.dimen.timeline_small_card_title_margin_left);
        int textSize = res.getDimensionPixelSize(R.dimen.timeline_small_card_title_text_size);

        height = res.getDimensionPixelSize(R.dimen.sg_foundation_timeline_small_card_height);

        // 获取字体的颜色
        int color = SpanUtils.getSpanColor(Utils.getContext());

        int minWidth = res.getDimensionPixelSize(R.dimen.timeline_small_card_min_width);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(color);
        int titleWidth = (int) paint.measureText(mTitle, 0, mTitle.length());
        // Card width is the sum of icon, title and all margins; it must be known before the
        // backgrounds get their bounds below.
        width = iconLeft + iconWidth + titleWidth + tRight + tLeft + titleLeft;

        // When the card is narrower than the minimum, half the shortfall moves the icon right and
        // the title with it, so a width of 100 against a minimum of 120 shifts them by 10.
        if(width < minWidth) {
            int averge = minWidth - width;
            iconLeft += averge / 2;
            width = minWidth;
        }

        Drawable normalBg = res.getDrawable(R.drawable.timeline_card_small_button);
        normalBg.setBounds(0, 0, width, height);
        cardBgList[0] = normalBg;
        Drawable pressedBg = res.getDrawable(R.drawable.timeline_card_small_button_highlighted);
        pressedBg.setBounds(0, 0, width, height);
        cardBgList[1] = pressedBg;

        if (defaultIconDrawable == null) {
            defaultIconDrawable = res.getDrawable(R.drawable.sg_foundation_transparent);
        }
        defaultIconDrawable.setBounds(0, 0, iconWidth, iconHeight);

        titleX = iconLeft + iconWidth + titleLeft;

        // Baseline of the title, taken from the font metrics so the text sits roughly centered in
        // the card height.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - (fontMetrics.top + fontMetrics.ascent) / 2;
        titleY =  height - (height - fontTotalHeight) / 2 - fontMetrics.bottom;
    }

    private void recoverState(View view) {
        if(mDrawableRef != null) {
            mDrawableRef.clear();
        }
        state = STATE_NORMAL;
        if(view != null) {
            view.invalidate();
        }
    }

    private void showPressState(View view) {
        if(mDrawableRef != null) {
            mDrawableRef.clear();
        }
        state = STATE_PRESS;
        if(view != null) {
            view.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        canvas.save();
        // Centers the card between the line's top and bottom; with top 0, bottom 60 and height 40
        // the card starts at 10.
        int drawableY = top  + (bottom - top - height) / 2;
        // The stored position includes the left padding and is what getRect and isPointInSpan use
        // later.
        this.x = (int) x + getLeftPadding();
        this.y = drawableY - paint.getFontMetricsInt().descent;
        canvas.translate(this.x, drawableY);
        drawCardSpan(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Makes the line tall enough to hold the whole card above the baseline, with nothing below
        // it.
        if (fm != null) {
            fm.ascent = -height;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        // Width reserved in the text; the left padding here must match the one draw adds for the
        // card to sit inside it.
        return width + getLeftPadding() + getRightPadding();
    }

    /**
     * get the padding between text left edge and span left edge
     * */
    protected int getLeftPadding() {
        return 0;
    }

    protected int getRightPadding() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.timeline_small_card_padding_right);
    }

    /**
     * 获取区域
     */
    public Rect getRect() {
        if (width > 0 && height > 0) {
            Rect rect = new Rect();
            rect.left = x;
            rect.top = y;
            rect.right = rect.left + width;
            rect.bottom = rect.top + height;
            return rect;
        }
        return null;
    }

    /**
     * 该点击区域是否包含了当前点
     */
    public boolean isPointInSpan(int clickX, int clickY) {
        Rect mRdBounds = getRect();
        if(mRdBounds  != null){
            // Rect.intersect with a zero-size rect is true only for points strictly inside the
            // bounds, so a touch exactly on an edge is not in the span.
            return mRdBounds.intersect(clickX, clickY, clickX, clickY);

        }
        return false;
    }

    public abstract void onClick(View widget);

    public void onActionDown(View view) {
        showPressState(view);
    }

    public void onActionUp(View view) {
        recoverState(view);
        onClick(view);
    }

    public void onActionCancel(View view) {
        recoverState(view);
    }
}

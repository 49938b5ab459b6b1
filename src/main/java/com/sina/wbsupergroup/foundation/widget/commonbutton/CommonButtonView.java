/*
 * Custom RelativeLayout button that inflates a layout holding an icon, a title and a loading
 * spinner, and paints its own rounded background and optional border beneath those children.
 * Colors, corner radius and stroke width are stored by setters and read in onDraw. A touch down
 * swaps the fill to the highlight color, and an up or a cancel restores the normal color.
 * showProgressBar and dismissProgressBar switch between the spinner and the content wrapper. The
 * size-override flag is only stored here, for callers to read back.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.widget.loading.WBLoadingView;
import com.sina.weibo.wcfc.utils.SizeUtils;

public class CommonButtonView extends RelativeLayout {
    /**
     * Color that onDraw actually paints; zero means neither the fill nor the border is drawn.
     * Touch events switch it between the normal and highlight colors.
     */
    private int backgroundColor = 0;
    private int bgNormalColor = 0;
    private int bgHighlightColor = 0;
    private int bgStrokeColor = 0;
    /**
     * -1 marks the fixed radius as unset, so getRealCornerRadius falls back to cornerRadiusRate.
     */
    private int cornerRadius = -1;
    /**
     * Radius as a fraction of the current height; it is used only when no positive fixed radius is
     * set.
     */
    private float cornerRadiusRate = 0f;
    /**
     * Applied to mStrokePaint in initViews and in setStrokeWidth, and also used in onDraw as the inset of the
     * border rectangle.
     */
    private float strokeWidth = SizeUtils.dp2px(1.0f);

    /**
     * Written by setOutterSizeMode and setLayoutSize, and read only by isSizeOverride in this
     * class.
     */
    private boolean mSizeOverride = false;

    private Paint mPaint = new Paint();
    private Paint mStrokePaint = new Paint();
    /**
     * One rect is reused for both the fill and the border, so onDraw allocates nothing per frame.
     */
    private RectF bgRect = new RectF();

    private ImageView mIcon;
    private RelativeLayout mContentWrapper;
    private TextView mTitle;
    private WBLoadingView pbLoading;
    public CommonButtonView(Context context) {
        this(context, null);
    }

    public CommonButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * A positive fixed radius wins over the rate. For example, a rate of 0.5 on a view 40px high
     * gives a radius of 20, a pill shape. With neither set, the corners are square.
     */
    private int getRealCornerRadius() {
        if (cornerRadius > 0) {
            return cornerRadius;
        }
        if (cornerRadiusRate > 0f) {
            return (int) (cornerRadiusRate * getHeight());
        }
        return 0;
    }

    private void initViews() {
        // Children are inflated into this view before the lookups below, so each findViewById can
        // find its target.
        LayoutInflater.from(getContext()).inflate(R.layout.st_common_button_view_layout, this);
        mContentWrapper = (RelativeLayout) findViewById(R.id.button_content_wrapper);
        pbLoading = (WBLoadingView) findViewById(R.id.pbloading);
        mTitle = (TextView) findViewById(R.id.common_btn_text);
        mIcon = (ImageView) findViewById(R.id.common_btn_icon);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(strokeWidth);

        // A ViewGroup skips onDraw by default; clearing this flag is what lets the custom
        // background paint.
        setWillNotDraw(false);
    }

    public void dismissProgressBar() {
        if (pbLoading != null) {
            // INVISIBLE rather than GONE keeps the spinner's space in the layout, so the button
            // does not resize when it toggles.
            pbLoading.setVisibility(INVISIBLE);
        }
        if (mContentWrapper != null) {
            mContentWrapper.setVisibility(VISIBLE);
        }
    }

    public RelativeLayout getContentWrapper() {
        return mContentWrapper;
    }

    public ImageView getIcon() {
        return mIcon;
    }
    public TextView getTitle() {
        return mTitle;
    }

    public boolean isSizeOverride() {
        return mSizeOverride;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is painted before super.onDraw so the children appear on top of it.
        if (backgroundColor != 0) {
            int radius = getRealCornerRadius();
            bgRect.set(0, 0, getWidth(), getHeight());
            mPaint.setColor(backgroundColor);
            canvas.drawRoundRect(bgRect, radius, radius, mPaint);
            if (bgStrokeColor != 0) {
                // The border rect is inset by strokeWidth on every side. For example, a stroke of
                // 3 on a 100x40 view gives a rect from 3,3 to 97,37, drawn with the same radius as
                // the fill.
                bgRect.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
                mStrokePaint.setColor(bgStrokeColor);
                canvas.drawRoundRect(bgRect, radius, radius, mStrokePaint);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // The down event is consumed only when a highlight color is set; returning true is
                // what makes this view receive the matching up or cancel.
                if (bgHighlightColor != 0) {
                    backgroundColor = bgHighlightColor;
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both up and cancel restore the normal color, so the highlight never sticks after
                // a drag leaves the view.
                backgroundColor = bgNormalColor;
                invalidate();
                return false;
        }

        return false;
    }

    /**
     * Colors and radius go back to their defaults, but the stroke color and width are kept. The
     * change shows on the next redraw.
     */
    public void reset() {
        backgroundColor = 0;
        bgNormalColor = 0;
        bgHighlightColor = 0;
        cornerRadius = -1;
        cornerRadiusRate = 0f;
    }

    /**
     * This also sets the painted color, so the normal color takes effect without any touch.
     */
    public void setBgNormalColor(int bgNormalColor) {
        this.bgNormalColor = bgNormalColor;
        backgroundColor = this.bgNormalColor;
    }

    public void setBgStrokeColor(int bgStrokeColor) {
        this.bgStrokeColor = bgStrokeColor;
    }

    public void setCornerHeightRate(float cornerRadiusRate) {
        this.cornerRadiusRate = cornerRadiusRate;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setHighLightBgColor(int bgHighlightColor) {
        this.bgHighlightColor = bgHighlightColor;
    }

    /**
     * The icon's existing layout params are changed in place and then set again, which requests a
     * new layout.
     */
    public void setIconSize(int width, int height) {
        ViewGroup.LayoutParams iconParam = mIcon.getLayoutParams();
        iconParam.width = width;
        iconParam.height = height;
        mIcon.setLayoutParams(iconParam);
    }

    public void setLayoutSize(int width, int height) {
        setLayoutSize(width, height, true);
    }

    /**
     * This reads the view's current layout params, so it must run after the view has them, for
     * example once it has been added to a parent.
     */
    public void setLayoutSize(int width, int height, boolean sizeOverride) {
        setOutterSizeMode(sizeOverride);
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        lp.height = height;
        setLayoutParams(lp);
    }

    public void setOutterSizeMode(boolean byOutter) {
        mSizeOverride = byOutter;
    }

    /**
     * The field and the paint are kept in step, since onDraw uses the field for the inset and the
     * paint for the line width.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        mStrokePaint.setStrokeWidth(strokeWidth);
    }

    public void setTextSize(int value) {
        // The value is read as dp, not pixels.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value);
    }

    public void showProgressBar() {
        if (pbLoading != null) {
            pbLoading.setVisibility(VISIBLE);
        }
        if (mContentWrapper != null) {
            mContentWrapper.setVisibility(INVISIBLE);
        }
    }

}

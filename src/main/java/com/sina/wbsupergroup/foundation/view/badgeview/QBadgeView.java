package com.sina.wbsupergroup.foundation.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the QBadgeView badge library (not served by a registry), with only the members the
 * app calls: a red badge drawn over a target view, either a dot, a number or a short text, placed
 * at a corner of the target and moved inwards by an offset.
 */
public class QBadgeView extends View {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;
    private float mPadding;
    private boolean mExactMode;
    /** null: no badge; empty: a dot; else the text shown. */
    private String mText;

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        mOffsetX = dp(1);
        mOffsetY = dp(1);
        mPadding = dp(5);
    }

    /**
     * Puts the target and this badge in a frame that takes the target's place in its parent.
     */
    public void bindTarget(View target) {
        if (target == null) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        int width = params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout container = new FrameLayout(getContext());
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            if (params != null) {
                parent.addView(container, index, params);
            } else {
                parent.addView(container, index);
            }
        }
        container.addView(target, new FrameLayout.LayoutParams(width, height));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    /**
     * In exact mode a number is shown as it is; otherwise numbers above 99 show as "99+".
     */
    public void setExactMode(boolean exact) {
        mExactMode = exact;
    }

    /**
     * 0 hides the badge, a negative number shows a dot.
     */
    public void setBadgeNumber(int number) {
        if (number == 0) {
            mText = null;
        } else if (number < 0) {
            mText = "";
        } else {
            mText = !mExactMode && number > 99 ? "99+" : String.valueOf(number);
        }
        invalidate();
    }

    /**
     * null hides the badge, an empty text shows a dot.
     */
    public void setBadgeText(String text) {
        mText = text;
        invalidate();
    }

    public void setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
    }

    public void setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? dp(padding) : padding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mText == null) {
            return;
        }
        float height;
        float width;
        if (mText.isEmpty()) {
            height = width = mPadding * 2;
        } else {
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            height = metrics.descent - metrics.ascent + mPadding;
            width = Math.max(height, mTextPaint.measureText(mText) + mPadding * 2);
        }
        int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float left;
        if (horizontal == Gravity.LEFT) {
            left = mOffsetX;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            left = (getWidth() - width) / 2f;
        } else {
            left = getWidth() - mOffsetX - width;
        }
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float top;
        if (vertical == Gravity.BOTTOM) {
            top = getHeight() - mOffsetY - height;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            top = (getHeight() - height) / 2f;
        } else {
            top = mOffsetY;
        }
        mBadgeRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mBadgeRect, height / 2f, height / 2f, mBackgroundPaint);
        if (!mText.isEmpty()) {
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float baseline = mBadgeRect.centerY() - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(mText, mBadgeRect.centerX(), baseline, mTextPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

/*
 * Holds a badge's kind, its text or picture, its colours and its spacing, and draws it into the
 * host view's canvas on request. Each setter stores its value and asks the host to redraw through
 * redPointPostInvalidate; drawBadge recomputes the badge rectangle from the current view size
 * every time. onTouchEvent runs a small drag state machine: a down near the badge starts a drag
 * that hides the badge while it lasts, and the up either dismisses it or puts it back. Sizes given
 * in dp are turned into pixels with the screen density, rounding to the nearest pixel.
 */
package com.lorlator.widget.redpoint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the badge of a RedPointAble view: a small red circle, a red pill with text (e.g. a count)
 * or a picture, at the right top or right centre of the view. A badge can be dragged away, which
 * hides it and tells the RedPointDragDismissDelegate; other touches go to the view itself.
 */
public class RedPointViewHelper {

    public enum RedPointGravity {
        RightTop, RightCenter
    }

    private enum BadgeType {
        NONE, CIRCLE, TEXT, DRAWABLE
    }

    /**
     * mHost and mView are the same object; the constructor casts host to View, so a host must be a
     * View.
     */
    private final RedPointAble mHost;
    private final View mView;
    /**
     * Pixels per dp, read once at construction and used by every dp setter.
     */
    private final float mDensity;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused badge rectangle, rewritten by measureBounds before every draw and every touch hit
     * test.
     */
    private final RectF mBounds = new RectF();

    private RedPointGravity mGravity;
    /**
     * NONE means nothing is drawn and touches are never intercepted.
     */
    private BadgeType mType = BadgeType.NONE;
    private String mText;
    private Bitmap mBitmap;
    private int mHorizontalMargin;
    private int mVerticalMargin;
    private int mHorizontalPadding;
    private int mVerticalPadding;
    private int mCircleRadius;
    private RedPointDragDismissDelegate mDismissDelegate;

    /**
     * True from a down on the badge until its up or cancel; while it is set, drawBadge skips the
     * badge.
     */
    private boolean mDragging;
    /**
     * Down position, kept so the up can measure how far the finger travelled.
     */
    private float mDownX;
    private float mDownY;

    /**
     * Defaults are the fixed background colour, white 10sp text, 4dp margins, 4dp horizontal and
     * 1dp vertical padding, and a 4dp circle radius.
     */
    public RedPointViewHelper(RedPointAble host, Context context, AttributeSet attrs, RedPointGravity defaultGravity) {
        mHost = host;
        mView = (View) host;
        mGravity = defaultGravity;
        mDensity = context.getResources().getDisplayMetrics().density;
        mBgPaint.setColor(Color.parseColor("#FFFF3934"));
        mTextPaint.setColor(Color.WHITE);
        // Text size uses scaledDensity so it follows the user's font scale, unlike the dp sizes.
        mTextPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        mHorizontalMargin = dp(4);
        mVerticalMargin = dp(4);
        mHorizontalPadding = dp(4);
        mVerticalPadding = dp(1);
        mCircleRadius = dp(4);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 1dp at density 1.5 gives 1.5
     * + 0.5 = 2.0, so 2 px.
     */
    private int dp(int value) {
        return (int) (value * mDensity + 0.5f);
    }

    public void setRedPointGravity(RedPointGravity gravity) {
        mGravity = gravity;
        mHost.redPointPostInvalidate();
    }

    public void setBadgeBgColorInt(int color) {
        mBgPaint.setColor(color);
        mHost.redPointPostInvalidate();
    }

    public void setBadgeHorizontalMarginDp(int marginDp) {
        mHorizontalMargin = dp(marginDp);
        mHost.redPointPostInvalidate();
    }

    public void setBadgeVerticalMarginDp(int marginDp) {
        mVerticalMargin = dp(marginDp);
        mHost.redPointPostInvalidate();
    }

    /**
     * Float form allows fractional dp, e.g. 1.5dp at density 2 gives 3.0 + 0.5 = 3.5, truncated to
     * 3 px.
     */
    public void setBadgeVerticalPaddingFloatDp(float paddingDp) {
        mVerticalPadding = (int) (paddingDp * mDensity + 0.5f);
        mHost.redPointPostInvalidate();
    }

    public void setBadgeHorizontalPaddingFloatDp(float paddingDp) {
        mHorizontalPadding = (int) (paddingDp * mDensity + 0.5f);
        mHost.redPointPostInvalidate();
    }

    public void setBadgeVerticalPaddingDp(int paddingDp) {
        mVerticalPadding = dp(paddingDp);
        mHost.redPointPostInvalidate();
    }

    public void setBadgeHorizontalPaddingDp(int paddingDp) {
        mHorizontalPadding = dp(paddingDp);
        mHost.redPointPostInvalidate();
    }

    /**
     * Without a delegate onTouchEvent never starts a drag, so the badge cannot be dragged off at
     * all.
     */
    public void setDragDismissDelegage(RedPointDragDismissDelegate delegate) {
        mDismissDelegate = delegate;
    }

    public void showCirclePointBadge() {
        mType = BadgeType.CIRCLE;
        mHost.redPointPostInvalidate();
    }

    /**
     * An empty text shows the plain circle.
     */
    public void showTextBadge(String text) {
        // The text is stored even when empty; only the TEXT type ever reads it back.
        mText = text;
        mType = TextUtils.isEmpty(text) ? BadgeType.CIRCLE : BadgeType.TEXT;
        mHost.redPointPostInvalidate();
    }

    public void showDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        // A null bitmap hides the badge instead of leaving a DRAWABLE type with nothing to draw.
        mType = bitmap == null ? BadgeType.NONE : BadgeType.DRAWABLE;
        mHost.redPointPostInvalidate();
    }

    public void hiddenBadge() {
        mType = BadgeType.NONE;
        // Ends any drag in progress, so the following up or cancel goes straight to the view.
        mDragging = false;
        mHost.redPointPostInvalidate();
    }

    public boolean isShowRedPoint() {
        return mType != BadgeType.NONE;
    }

    /**
     * Badge size depends on type: TEXT is the font height plus twice the vertical padding, and at
     * least as wide as it is tall, so a short text gives a circle. For example, font height 26 and
     * padding 2 give height 30; a text 12 wide plus 8 padding is 20, so the width becomes 30.
     * DRAWABLE uses the bitmap size, and CIRCLE is a 2*radius square.
     */
    private void measureBounds() {
        float width;
        float height;
        if (mType == BadgeType.TEXT) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            height = fm.descent - fm.ascent + 2 * mVerticalPadding;
            width = Math.max(height, mTextPaint.measureText(mText) + 2 * mHorizontalPadding);
        } else if (mType == BadgeType.DRAWABLE) {
            width = mBitmap.getWidth();
            height = mBitmap.getHeight();
        } else {
            width = height = 2 * mCircleRadius;
        }
        // The badge is right-aligned inside the horizontal margin; RightTop puts its top at the
        // vertical margin, while RightCenter centres it vertically and ignores that margin.
        float right = mView.getWidth() - mHorizontalMargin;
        float top = mGravity == RedPointGravity.RightCenter ? (mView.getHeight() - height) / 2f : mVerticalMargin;
        mBounds.set(right - width, top, right, top + height);
    }

    /**
     * Draws nothing when no badge is shown or while one is being dragged, so the badge vanishes
     * under the finger during a drag.
     */
    public void drawBadge(Canvas canvas) {
        if (mType == BadgeType.NONE || mDragging) {
            return;
        }
        measureBounds();
        if (mType == BadgeType.DRAWABLE) {
            // The bitmap is drawn at its own size at the rectangle's top-left, with no paint.
            canvas.drawBitmap(mBitmap, mBounds.left, mBounds.top, null);
        } else if (mType == BadgeType.TEXT) {
            // A corner radius of half the height rounds the ends fully into a pill.
            float radius = mBounds.height() / 2f;
            canvas.drawRoundRect(mBounds, radius, radius, mBgPaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float textWidth = mTextPaint.measureText(mText);
            // The baseline is the centre minus half of ascent plus descent; ascent is negative, so
            // this shifts down and centres the glyphs vertically.
            canvas.drawText(mText, mBounds.centerX() - textWidth / 2f,
                    mBounds.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);
        } else {
            // Uses mCircleRadius, which matches the 2*radius square from measureBounds.
            canvas.drawCircle(mBounds.centerX(), mBounds.centerY(), mCircleRadius, mBgPaint);
        }
    }

    /**
     * A press on a shown badge that moves more than three badge sizes away drags it off: the badge
     * is hidden and the delegate told. Every other touch is the view's own.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag can start only when a badge is shown and a delegate is set.
                if (isShowRedPoint() && mDismissDelegate != null) {
                    measureBounds();
                    RectF touchArea = new RectF(mBounds);
                    // The hit area is the badge grown by 8dp on every side, so a small badge is
                    // easier to grab.
                    touchArea.inset(-dp(8), -dp(8));
                    if (touchArea.contains(event.getX(), event.getY())) {
                        mDragging = true;
                        mDownX = event.getX();
                        mDownY = event.getY();
                        // Stops parents such as scrolling containers from taking the gesture away
                        // mid-drag.
                        mView.getParent().requestDisallowInterceptTouchEvent(true);
                        // The view still sees the down so its own touch state begins normally;
                        // returning true keeps the rest of the gesture coming here.
                        mHost.callSuperOnTouchEvent(event);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // Moves during a drag are consumed and never reach the view.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    float dx = event.getX() - mDownX;
                    float dy = event.getY() - mDownY;
                    // The threshold is three times the larger badge side, compared squared to
                    // avoid a square root. For a 20 px badge the limit is 60, so dx 50 and dy 40
                    // give 2500 + 1600 = 4100 > 3600, which dismisses.
                    float limit = 3 * Math.max(mBounds.width(), mBounds.height());
                    // Only an up can dismiss; a cancel always puts the badge back.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && dx * dx + dy * dy > limit * limit) {
                        hiddenBadge();
                        mDismissDelegate.onDismiss(mHost);
                        // The view gets a cancel copy instead of the up, so the dismissing drag
                        // does not end as a click.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        mHost.callSuperOnTouchEvent(cancel);
                        // The obtained copy is recycled once the view has handled it.
                        cancel.recycle();
                        return true;
                    } else {
                        // Too short a drag redraws the badge in place, and the up falls through
                        // below as a normal touch on the view.
                        mHost.redPointPostInvalidate();
                    }
                }
                break;
            default:
                break;
        }
        // Everything not consumed above goes to the view's own handling, including the up of a
        // short drag.
        return mHost.callSuperOnTouchEvent(event);
    }
}

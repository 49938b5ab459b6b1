/*
 * Shows an image, and optionally its background, wrapped in a CircularDrawable that receives the
 * view's corner radius, border width and color, cover-border width and color and scale type. It
 * also draws two extra drawables over the image: one stretched over the whole view and one
 * centered at its own size. The fields hold the current settings, and each setter stores its value
 * and then pushes it to the image wrapper and, while background rounding is on, to the background
 * wrapper. init assigns the fields directly, so a drawable wrapped before init keeps the values it
 * was wrapped with.
 */
package com.sina.wbsupergroup.sdk.base_component.commonavartar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.sina.wbsupergroup.foundation.R;

public class CircularImageView extends AppCompatImageView {
    public static final int DEFAULT_BORDER = 0;
    public static final int DEFAULT_BORDER_COLOR = 0xFFFFFFFF;
    public static final int DEFAULT_RADIUS = 0;
    public static final int DEFAULT_PADDING = 0;
    public static final String TAG = "CircularImageView";
    /**
     * Indexed by the integer value of the android:scaleType attribute read in init, so the order
     * must stay matrix, fitXY, fitStart, fitCenter, fitEnd, center, centerCrop, centerInside (0 to
     * 7).
     */
    private static final ScaleType[] sScaleTypeArray = {
            ScaleType.MATRIX,
            ScaleType.FIT_XY,
            ScaleType.FIT_START,
            ScaleType.FIT_CENTER,
            ScaleType.FIT_END,
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE
    };
    // 圆角半径
    private int mCornerRadius = DEFAULT_RADIUS;
    /**
     * Border and cover-border settings are kept here so that every drawable wrapped later gets
     * them, and the setters forward changes to wrappers that already exist.
     */
    private int mBorderWidth = DEFAULT_BORDER;
    private int mBorderColor = DEFAULT_BORDER_COLOR;
    private int mCoverBorderWidth = DEFAULT_BORDER;
    private int mCoverBorderColor = DEFAULT_BORDER_COLOR;
    /**
     * The scale type that was asked for; the superclass may be given FIT_XY instead (see
     * setScaleType), which is why getScaleType returns this field.
     */
    private ScaleType mScaleType;
    private int mPaddingLeft = DEFAULT_PADDING;
    private int mPaddingTop = DEFAULT_PADDING;
    private int mPaddingRight = DEFAULT_PADDING;
    private int mPaddingBottom = DEFAULT_PADDING;
    /**
     * Zero means no fixed size; a positive value is written into the layout width and height.
     */
    private int mAvatarSize = 0;
    private Drawable mForeGroundDrawable; // 前景图
    /**
     * The drawable last handed to super.setImageDrawable: a wrapper, the raw drawable when
     * rounding is off, or null.
     */
    private Drawable mDrawable;
    /**
     * The background last passed through setBackgroundDrawable, kept so that setRoundBackground
     * can re-wrap or reset it later.
     */
    private Drawable mBackgroundDrawable;
    private Drawable mCenterDrawable;
    private Drawable mDefaultImage;
    private boolean roundBackground;          //是否对背景做圆角处理
    /**
     * Only setImageDrawable reads this flag; setImageBitmap wraps regardless, and changing the
     * flag leaves the current image as it is.
     */
    private boolean isEnableRounded = true;   //圆角相关属性总开关

    /**
     * Sets WRAP_CONTENT layout params so that init and setAvatarSize can write into
     * getLayoutParams(); init is not called here.
     */
    public CircularImageView(Context context) {
        super(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
    }

    /**
     * The superclass knows nothing of the foreground and center drawables, so pressed or focused
     * states are forwarded to them here when they react to state.
     */
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = mForeGroundDrawable;
        if (drawable != null && drawable.isStateful()) {
            mForeGroundDrawable.setState(getDrawableState());
        }
        drawable = mCenterDrawable;
        if (drawable != null && drawable.isStateful()) {
            mCenterDrawable.setState(getDrawableState());
        }
    }

    public int getBorder() {
        return mBorderWidth;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public int getCornerRadius() {
        return mCornerRadius;
    }

    public int getCoverBorder() {
        return mCoverBorderWidth;
    }

    public int getCoverBorderColor() {
        return mCoverBorderColor;
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    /**
     * Without attributes, only the defaults and FIT_XY are applied, and the avatar size from the
     * dimension resource is stored but not written to the layout params. With attributes, the
     * scale type is set first, so the default image set further down is wrapped with it.
     */
    public void init(Context context, AttributeSet attrs, int defSyle) {
        if (attrs == null) {
            mCornerRadius = DEFAULT_RADIUS;
            mBorderWidth = DEFAULT_BORDER;
            mBorderColor = DEFAULT_BORDER_COLOR;
            mCoverBorderWidth = DEFAULT_BORDER;
            mCoverBorderColor = DEFAULT_BORDER_COLOR;
            mAvatarSize = context.getResources().getDimensionPixelSize(R.dimen.common_avatar_size);
            setScaleType(ScaleType.FIT_XY);
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WBAvatarView, defSyle, 0);
            // -1 means the attribute is absent; the current scale type is then left unchanged.
            int index = typedArray.getInt(R.styleable.WBAvatarView_android_scaleType, -1);
            if (index >= 0) {
                setScaleType(sScaleTypeArray[index]);
            }
            // The -1 fallbacks let the checks below tell an unset or negative size apart from an
            // explicit 0; any negative result becomes the default 0.
            mCornerRadius = typedArray.getDimensionPixelSize(R.styleable.WBAvatarView_corner_radius, -1);
            mBorderWidth = typedArray.getDimensionPixelSize(R.styleable.WBAvatarView_border_width, -1);
            mCoverBorderWidth = typedArray.getDimensionPixelSize(R.styleable.WBAvatarView_cover_border_width, -1);
            mAvatarSize = typedArray.getDimensionPixelSize(R.styleable.WBAvatarView_avatar_size, -1);
            mDefaultImage = typedArray.getDrawable(R.styleable.WBAvatarView_avatar_default_src);

            if (mCornerRadius < 0) {
                mCornerRadius = DEFAULT_RADIUS;
            }
            if (mBorderWidth < 0) {
                mBorderWidth = DEFAULT_BORDER;
            }

            if (mCoverBorderWidth < 0) {
                mCoverBorderWidth = DEFAULT_BORDER;
            }

            // For example, avatar_size of 48dp at density 2 gives 96, which becomes both width and
            // height; a missing or zero size leaves the layout params untouched.
            if (mAvatarSize > 0) {
                getLayoutParams().width = mAvatarSize;
                getLayoutParams().height = mAvatarSize;
            }

            mBorderColor = typedArray.getColor(R.styleable.WBAvatarView_border_color, DEFAULT_BORDER_COLOR);
            mCoverBorderColor = typedArray.getColor(R.styleable.WBAvatarView_cover_border_color, DEFAULT_BORDER_COLOR);

            // The default image is wrapped with the scale type, radius, widths and colors read above.
            if (mDefaultImage != null) {
                setImageDrawable(mDefaultImage);
            }
            // Read after the default image is set, because it concerns only backgrounds.
            roundBackground = typedArray.getBoolean(R.styleable.WBAvatarView_round_background, false);

            mPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.WBAvatarView_avatar_padding_left, DEFAULT_PADDING);
            mPaddingTop = typedArray.getDimensionPixelSize(R.styleable.WBAvatarView_avatar_padding_top, DEFAULT_PADDING);
            mPaddingRight = typedArray.getDimensionPixelSize(R.styleable.WBAvatarView_avatar_padding_right, DEFAULT_PADDING);
            mPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.WBAvatarView_avatar_padding_bottom, DEFAULT_PADDING);
            // Replaces any padding set earlier; each side not given in XML becomes 0.
            setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
            typedArray.recycle();
        }
    }

    public boolean isEnableRounded() {
        return isEnableRounded;
    }

    public boolean isRoundBackground() {
        return roundBackground;
    }

    /**
     * Draws in layers: the image through the superclass, then the foreground over the full view,
     * then the center drawable on top.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mForeGroundDrawable != null) {
            mForeGroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            mForeGroundDrawable.draw(canvas);
        }

        if (mCenterDrawable != null) {
            // Saving and restoring keeps the translation from shifting anything drawn on this
            // canvas afterwards.
            canvas.save();
            // Integer halves: a 100x100 view with a 24x24 drawable gives 50 - 12 = 38 on each
            // axis, so the drawable covers 38 to 62.
            canvas.translate(getWidth() / 2 - mCenterDrawable.getIntrinsicWidth() / 2, getHeight() / 2 - mCenterDrawable.getIntrinsicHeight() / 2);
            mCenterDrawable.setBounds(0, 0, mCenterDrawable.getIntrinsicWidth(), mCenterDrawable.getIntrinsicHeight());
            mCenterDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Keeps the foreground bounds equal to the view size once a layout changes it; onDraw sets the
     * same bounds again before drawing.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mForeGroundDrawable != null) {
            mForeGroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Needs non-null layout params; nothing here requests a layout, so the size takes effect on
     * the next layout pass.
     */
    public void setAvatarSize(int avatarSize) {
        mAvatarSize = avatarSize;
        getLayoutParams().height = mAvatarSize;
        getLayoutParams().width = mAvatarSize;
    }

    /**
     * Skips rounding and leaves mBackgroundDrawable unchanged, so a later setRoundBackground(true)
     * re-wraps the earlier background, not this one.
     */
    public void setBackbgWithOutRund(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        // Wraps only while background rounding is on; a null background or rounding off stores and
        // shows the drawable as given.
        if (roundBackground && background != null) {
            mBackgroundDrawable = CircularDrawable.fromDrawable(background,
                    mCornerRadius,
                    mBorderWidth, mBorderColor,
                    mCoverBorderWidth, mCoverBorderColor);
            // The setters are applied only when the result is a CircularDrawable; any other result
            // is stored and shown as returned.
            if (mBackgroundDrawable instanceof CircularDrawable) {
                ((CircularDrawable) mBackgroundDrawable).setScaleType(mScaleType);
                ((CircularDrawable) mBackgroundDrawable).setCornerRadius(mCornerRadius);
                ((CircularDrawable) mBackgroundDrawable).setBorderWidth(mBorderWidth);
                ((CircularDrawable) mBackgroundDrawable).setBorderColor(mBorderColor);
                ((CircularDrawable) mBackgroundDrawable).setCoverBorderWidth(mCoverBorderWidth);
                ((CircularDrawable) mBackgroundDrawable).setCoverBorderColor(mCoverBorderColor);
            }
        } else {
            mBackgroundDrawable = background;
        }
        super.setBackgroundDrawable(mBackgroundDrawable);
    }

    /**
     * An equal value returns at once; a redraw is only needed when the border is visible, that is,
     * when its width is above 0.
     */
    public void setBorderColor(int borderColor) {
        if (mBorderColor == borderColor) {
            return;
        }

        mBorderColor = borderColor;
        if (mDrawable instanceof CircularDrawable) {
            ((CircularDrawable) mDrawable).setBorderColor(borderColor);
        }
        if (roundBackground && mBackgroundDrawable instanceof CircularDrawable) {
            ((CircularDrawable) mBackgroundDrawable).setBorderColor(borderColor);
        }

        if (mBorderWidth > 0) {
            invalidate();
        }
    }

    /**
     * Affects only the image wrapper, never the background, and does nothing when the image is
     * unwrapped or null.
     */
    public void setBorderStroke() {
        if (mDrawable instanceof CircularDrawable) {
            ((CircularDrawable) mDrawable).setBorderStroke();
            invalidate();
        }
    }

    public void setBorderWidth(int borderWidth) {
        if (mBorderWidth == borderWidth) {
            return;
        }

        mBorderWidth = borderWidth;
        if (mDrawable instanceof CircularDrawable) {
            ((CircularDrawable) mDrawable).setBorderWidth(borderWidth);
        }
        if (roundBackground && mBackgroundDrawable instanceof CircularDrawable) {
            ((CircularDrawable) mBackgroundDrawable).setBorderWidth(borderWidth);
        }

        invalidate();
    }

    /**
     * Uses the same rules as the other setters: an equal value is ignored, and the background
     * wrapper is updated only while rounding is on.
     */
    public void setCornerRadius(int cornerRadius) {
        if (mCornerRadius == cornerRadius) {
            return;
        }
        mCornerRadius = cornerRadius;
        if (mDrawable instanceof CircularDrawable) {
            ((CircularDrawable) mDrawable).setCornerRadius(cornerRadius);
        }
        if (roundBackground && mBackgroundDrawable instanceof CircularDrawable) {
            ((CircularDrawable) mBackgroundDrawable).setCornerRadius(cornerRadius);
        }

    }

    public void setCoverBorderColor(int coverBorderColor) {
        if (mCoverBorderColor == coverBorderColor) {
            return;
        }
        mCoverBorderColor = coverBorderColor;
        if (mDrawable instanceof CircularDrawable) {
            ((CircularDrawable) mDrawable).setCoverBorderColor(mCoverBorderColor);
        }
        if (roundBackground && mBackgroundDrawable instanceof CircularDrawable) {
            ((CircularDrawable) mBackgroundDrawable).setCoverBorderColor(mCoverBorderColor);
        }

        // As with the border color, the redraw happens only when the cover border has a width.
        if (mCoverBorderWidth > 0) {
            invalidate();
        }
    }

    public void setCoverBorderWidth(int coverBorderWidth) {
        if (mCoverBorderWidth == coverBorderWidth) {
            return;
        }

        mCoverBorderWidth = coverBorderWidth;
        if (mDrawable instanceof CircularDrawable) {
            ((CircularDrawable) mDrawable).setCoverBorderWidth(coverBorderWidth);
        }
        if (roundBackground && mBackgroundDrawable instanceof CircularDrawable) {
            ((CircularDrawable) mBackgroundDrawable).setCoverBorderWidth(coverBorderWidth);
        }
        invalidate();
    }

    /**
     * Affects only later setImageDrawable calls; the image already shown is not re-wrapped.
     */
    public void setEnableRounded(boolean isEnable) {
        isEnableRounded = isEnable;
    }

    /**
     * Moving the callback detaches the old drawable and lets the new one's invalidations reach
     * this view through verifyDrawable; no redraw is requested here.
     */
    public void setForeGroundDrawable(Drawable foreGroundDrawable) {
        if (mForeGroundDrawable != null) {
            mForeGroundDrawable.setCallback(null);
        }
        mForeGroundDrawable = foreGroundDrawable;
        if (mForeGroundDrawable != null) {
            mForeGroundDrawable.setCallback(this);
        }
    }

    /**
     * A non-null bitmap is always wrapped, whatever isEnableRounded says; null clears the image.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mDrawable = new CircularDrawable(bitmap, mCornerRadius,
                    mBorderWidth, mBorderColor,
                    mCoverBorderWidth, mCoverBorderColor);
            if (mDrawable instanceof CircularDrawable) {
                ((CircularDrawable) mDrawable).setScaleType(mScaleType);
                ((CircularDrawable) mDrawable).setCornerRadius(mCornerRadius);
                ((CircularDrawable) mDrawable).setBorderWidth(mBorderWidth);
                ((CircularDrawable) mDrawable).setBorderColor(mBorderColor);
                ((CircularDrawable) mDrawable).setCoverBorderWidth(mCoverBorderWidth);
                ((CircularDrawable) mDrawable).setCoverBorderColor(mCoverBorderColor);
            }
        } else {
            mDrawable = null;
        }
        super.setImageDrawable(mDrawable);
    }

    /**
     * Wraps only when rounding is enabled and the drawable is non-null; otherwise the drawable is
     * passed through unchanged, null included.
     */
    public void setImageDrawable(Drawable drawable) {
        if (isEnableRounded && drawable != null) {
            mDrawable = CircularDrawable.fromDrawable(drawable,
                    mCornerRadius,
                    mBorderWidth, mBorderColor,
                    mCoverBorderWidth, mCoverBorderColor);
            if (mDrawable instanceof CircularDrawable) {
                ((CircularDrawable) mDrawable).setScaleType(mScaleType);
                ((CircularDrawable) mDrawable).setCornerRadius(mCornerRadius);
                ((CircularDrawable) mDrawable).setBorderWidth(mBorderWidth);
                ((CircularDrawable) mDrawable).setBorderColor(mBorderColor);
                ((CircularDrawable) mDrawable).setCoverBorderWidth(mCoverBorderWidth);
                ((CircularDrawable) mDrawable).setCoverBorderColor(mCoverBorderColor);
            }
        } else {
            mDrawable = drawable;
        }
        super.setImageDrawable(mDrawable);
    }

    /**
     * Turning rounding on re-syncs an existing wrapper, or wraps the stored raw background.
     * Turning it off keeps the wrapper as the background but sets its radius, borders and colors
     * to zero.
     */
    public void setRoundBackground(boolean roundBackground) {
        if (this.roundBackground == roundBackground) {
            return;
        }

        // Must be set before the branch below, since setBackgroundDrawable only wraps when this
        // flag is already true.
        this.roundBackground = roundBackground;
        if (roundBackground) {
            if (mBackgroundDrawable instanceof CircularDrawable) {
                ((CircularDrawable) mBackgroundDrawable).setScaleType(mScaleType);
                ((CircularDrawable) mBackgroundDrawable).setCornerRadius(mCornerRadius);
                ((CircularDrawable) mBackgroundDrawable).setBorderWidth(mBorderWidth);
                ((CircularDrawable) mBackgroundDrawable).setBorderColor(mBorderColor);
                ((CircularDrawable) mBackgroundDrawable).setCoverBorderWidth(mCoverBorderWidth);
                ((CircularDrawable) mBackgroundDrawable).setCoverBorderColor(mCoverBorderColor);
            } else {
                setBackgroundDrawable(mBackgroundDrawable);
            }
        } else {
            if (mBackgroundDrawable instanceof CircularDrawable) {
                ((CircularDrawable) mBackgroundDrawable).setBorderWidth(0);
                ((CircularDrawable) mBackgroundDrawable).setBorderColor(0);
                ((CircularDrawable) mBackgroundDrawable).setCornerRadius(0.0F);
                ((CircularDrawable) mBackgroundDrawable).setCoverBorderWidth(0);
                ((CircularDrawable) mBackgroundDrawable).setCoverBorderColor(0);
            }
        }
        invalidate();
    }

    public void setScaleType(ScaleType scaleType) {
        // Null is rejected up front, before any state changes.
        if (scaleType == null) {
            throw new NullPointerException();
        }

        if (mScaleType != scaleType) {
            mScaleType = scaleType;

            // All types other than MATRIX reach the superclass as FIT_XY; the type that was asked
            // for goes only to the wrappers. For example, CENTER_CROP gives the view FIT_XY and
            // gives each wrapper CENTER_CROP.
            switch (scaleType) {
                case CENTER:
                case CENTER_CROP:
                case CENTER_INSIDE:
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    super.setScaleType(ScaleType.FIT_XY);
                    break;
                case MATRIX:
                default:
                    super.setScaleType(scaleType);
                    break;
            }

            if (mDrawable instanceof CircularDrawable && ((CircularDrawable) mDrawable).getScaleType() != scaleType) {
                ((CircularDrawable) mDrawable).setScaleType(scaleType);
            }
            if (mBackgroundDrawable instanceof CircularDrawable && ((CircularDrawable) mBackgroundDrawable).getScaleType() != scaleType) {
                ((CircularDrawable) mBackgroundDrawable).setScaleType(scaleType);
            }

            // Turns off the drawing cache, then asks for a layout and a redraw so the new mode
            // shows.
            setWillNotCacheDrawing(true);
            requestLayout();
            invalidate();
        }
    }

    /**
     * Follows the same callback handover as setForeGroundDrawable.
     */
    public void setTopCenterDrawable(Drawable drawable) {

        if (mCenterDrawable != null) {
            mCenterDrawable.setCallback(null);
        }
        mCenterDrawable = drawable;
        if (mCenterDrawable != null) {
            mCenterDrawable.setCallback(this);
        }
    }

    /**
     * Claiming the two extra drawables lets their invalidate and scheduling calls reach this view;
     * all other drawables are left to the superclass.
     */
    protected boolean verifyDrawable(Drawable who) {
        if (mForeGroundDrawable != null && mForeGroundDrawable == who) {
            return true;
        }
        if (mCenterDrawable != null && mCenterDrawable == who) {
            return true;
        }
        return super.verifyDrawable(who);
    }
}

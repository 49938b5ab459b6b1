/*
 * Draws a camp background bitmap and, on top of it, an optional team logo bitmap placed so that
 * their centres match. The background comes from XML attributes or from one of the setters, and
 * the logo comes from a Drawable or is loaded by URL with Glide into a 100×100 target. onDraw
 * reads two bitmap fields, mCampBitMap and mTeamBitMap, and every setter finishes by calling
 * invalidate(). With a URL, the background swap waits for the load callback, so the old background
 * shows until the image arrives.
 */
package com.lorlator.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.R;

public class CampImageView extends View {

    private Paint paint;

    /**
     * Both this field and any resource passed to the setters must be BitmapDrawables, because each
     * is cast to one to get its bitmap.
     */
    private Drawable mCampBg;

    private Bitmap mCampBitMap;

    private Bitmap mTeamBitMap;

    private Context mContext;


    public CampImageView(Context context) {
        this(context, null);
    }

    public CampImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CampImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyConfig(context, attrs);
        init();
    }


    /**
     * Without attrs nothing is read: the background bitmap stays null until setCampInfo sets
     * it. onDraw needs the bitmap.
     */
    private void applyConfig(Context context, AttributeSet attrs) {
        mContext = context;
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.sssdk_CampImageView);
        mCampBg = typedArray.getDrawable(R.styleable.sssdk_CampImageView_sssdk_camp_bg);
        // When no camp_bg attribute is given, a default refuel button drawable is used.
        if (mCampBg == null) {
            mCampBg = getResources().getDrawable(R.drawable.sssdk_refueling_default_btn);
        }
        mCampBitMap = ((BitmapDrawable) mCampBg).getBitmap();
        typedArray.recycle();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The background is drawn unscaled at the top-left, so its bitmap size, not the view
        // bounds, decides what shows.
        canvas.drawBitmap(mCampBitMap, 0, 0, paint);
        if (mTeamBitMap != null) {
            // The gap is halved in each direction: a 120×120 background with a 100×100 logo puts
            // the logo at (10, 10); Math.abs keeps the offset positive if the logo is the larger
            // one.
            int left = Math.abs(mCampBitMap.getWidth() - mTeamBitMap.getWidth()) / 2;
            int top = Math.abs(mCampBitMap.getHeight() - mTeamBitMap.getHeight()) / 2;
            canvas.drawBitmap(mTeamBitMap, left, top, paint);
        }
        canvas.restore();
    }

    public void setCampInfo(@DrawableRes final int res, String logoUrl) {
        // With an empty URL, only the background changes and any earlier team bitmap stays drawn.
        if (TextUtils.isEmpty(logoUrl)) {
            mCampBg = getResources().getDrawable(res);
            mCampBitMap = ((BitmapDrawable) mCampBg).getBitmap();
            invalidate();
        } else {
            Glide.with(mContext)
                    .asBitmap()
                    .load(logoUrl)
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>(100, 100) {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                mTeamBitMap = resource;
                            } else {
                                mTeamBitMap = null;
                            }
                            // The background is set here, inside the callback, so nothing changes
                            // on screen until the load succeeds.
                            mCampBg = getResources().getDrawable(res);
                            mCampBitMap = ((BitmapDrawable) mCampBg).getBitmap();
                            invalidate();
                        }
                    });
        }
    }

    public void setCampInfo(@DrawableRes final int res, final Drawable logo) {
        // A logo that is not a BitmapDrawable leaves the earlier team bitmap in place, while the
        // background is still replaced.
        if (logo instanceof BitmapDrawable) {
            mTeamBitMap = ((BitmapDrawable) logo).getBitmap();
        }
        mCampBg = getResources().getDrawable(res);
        mCampBitMap = ((BitmapDrawable) mCampBg).getBitmap();
        invalidate();
    }

    /**
     * Only the logo changes; the background must already have been set by attributes or
     * setCampInfo before onDraw runs.
     */
    public void setTeamIcon(String logoUrl) {
        Glide.with(mContext)
                .asBitmap()
                .load(logoUrl)
                .centerCrop()
                .into(new SimpleTarget<Bitmap>(100, 100) {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            mTeamBitMap = resource;
                        } else {
                            mTeamBitMap = null;
                        }
                        invalidate();
                    }
                });
    }
}

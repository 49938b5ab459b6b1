package com.base.ucrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StyleableRes;

public class UCropImageView extends FrameLayout {

    private final GestureCropView cropImageView;
    private final OverlayView overlayView;

    public UCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropImageView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        LayoutInflater.from(context).inflate(LayoutRes.ucrop_image_view, this, true);
        this.cropImageView = (GestureCropView) findViewById(IdRes.image_view_crop);
        this.overlayView = (OverlayView) findViewById(IdRes.view_overlay);
        this.cropImageView.setCropBoundsChangeListener(new CropImageView.CropBoundsListener() {
            @Override
            public void onAspectRatioChanged(float aspectRatio) {
                if (UCropImageView.this.overlayView != null) {
                    UCropImageView.this.overlayView.setTargetAspectRatio(aspectRatio);
                    UCropImageView.this.overlayView.postInvalidate();
                }
            }
        });
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.ucrop_UCropView);
        this.overlayView.processStyledAttributes(a);
        this.cropImageView.processStyledAttributes(a);
        a.recycle();
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @NonNull
    public GestureCropView getCropImageView() {
        return this.cropImageView;
    }

    @NonNull
    public OverlayView getOverlayView() {
        return this.overlayView;
    }
}

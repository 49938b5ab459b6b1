/*
 * Composite view that inflates a crop view and an overlay from one layout and keeps the two in
 * step. When the crop view reports a new aspect ratio, the overlay takes it and redraws, so the
 * frame drawn on top matches the crop bounds. Both children read their settings from the same
 * styled attribute set during construction. The getters hand out the children so callers can
 * configure them further.
 */
package com.base.ucrop.view;

import com.base.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;


public class UCropImageView extends FrameLayout {

    private final GestureCropView cropImageView;
    private final OverlayView overlayView;

    public UCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropImageView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        // Inflating with attachToRoot true adds the layout's children directly under this frame,
        // which is why findViewById on this view can find them next.
        LayoutInflater.from(context).inflate(R.layout.ucrop_image_view, this, true);
        this.cropImageView = (GestureCropView) findViewById(R.id.image_view_crop);
        this.overlayView = (OverlayView) findViewById(R.id.view_overlay);
        this.cropImageView.setCropBoundsChangeListener(new CropImageView.CropBoundsListener() {
            @Override
            public void onAspectRatioChanged(float aspectRatio) {
                if (UCropImageView.this.overlayView != null) {
                    UCropImageView.this.overlayView.setTargetAspectRatio(aspectRatio);
                    UCropImageView.this.overlayView.postInvalidate();
                }
            }
        });
        // One TypedArray feeds both children, and it is recycled only after both have read it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ucrop_UCropView);
        this.overlayView.processStyledAttributes(a);
        this.cropImageView.processStyledAttributes(a);
        a.recycle();
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false tells the framework this container does not scroll, so children show
        // their pressed state at once instead of after a delay.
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

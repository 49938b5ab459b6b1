/*
 * Hosts a uCrop crop view that loads an image, lets the user pinch-scale it (rotation is off) and
 * writes the crop to an output URI. The "key_type" argument chooses one of two modes. In
 * standalone mode, the URIs and crop options come from the host activity's intent, and a tap on
 * iv_crop crops the image and returns it through setResult. In included mode, the owner calls
 * setData and the crop runs on its own once the image has loaded, reporting to an OnCropLinstener.
 * setImageData loads the image, and mImageListener fades the view in and, when included, starts
 * the crop.
 */
package com.sina.sports.community.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.PostBaseFragment;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;


public class UcropFragment extends PostBaseFragment implements View.OnClickListener {
    private View mView;
    private OverlayView mOverlayView;
    private GestureCropImageView mGestureCropImageView;
    private ImageView iv_crop;
    /**
     * Source image: set by setData in included mode, read from the intent's "com.base.InputUri"
     * extra in standalone mode.
     */
    private Uri inputUri;
    /**
     * Destination passed to setImageUri and reported on success. It comes from the
     * "com.base.OutputUri" argument when included, and from the intent extra of the same key
     * otherwise.
     */
    private Uri mOutputUri;
    /**
     * True when embedded by another screen (argument "key_type"). It switches the URI source, the
     * dim colour, the click handling and the automatic crop.
     */
    private boolean isInclude;
    private UCropView mUCropView;
    public OnCropLinstener mOnCropLinstener;
    /**
     * When set through setData, initFromArguments forces a ratio of 0 whatever aspect ratio the
     * arguments give.
     */
    private boolean isGif = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments are optional. Without them isInclude stays false and mOutputUri null, so
            // the fragment acts as standalone.
            isInclude = getArguments().getBoolean("key_type");
            mOutputUri = getArguments().getParcelable("com.base.OutputUri");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_ucrop, null, false);
        mUCropView = (UCropView) mView.findViewById(R.id.view_ucrop);
        iv_crop = (ImageView) mView.findViewById(com.base.R.id.iv_crop);
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
        // Only scaling gestures are allowed, and the crop grid and circular dimming are hidden.
        mGestureCropImageView.setRotateEnabled(false);
        mGestureCropImageView.setScaleEnabled(true);
        mOverlayView.setShowCropGrid(false);
        mOverlayView.setCircleDimmedLayer(false);
        // Included mode dims the area outside the frame with opaque white. Standalone uses black
        // at alpha 0xAA, so the image outside the frame stays partly visible.
        if (isInclude) {
            mOverlayView.setDimmedColor(Color.parseColor("#ffffff"));
            mOverlayView.setShowCropFrame(true);
        } else {
            mOverlayView.setDimmedColor(Color.parseColor("#AA000000"));
            mOverlayView.setShowCropFrame(true);
        }
        return mView;
    }

    /**
     * Entry point for included mode; it must run after the views exist, since it loads the image
     * into mGestureCropImageView. Intent options are applied first and argument options after, so
     * an aspect ratio or max size set in the arguments replaces the one from the intent.
     */
    public void setData(Uri uri, OnCropLinstener l,boolean isSupportGif) {
        mOnCropLinstener = l;
        inputUri = uri;
        isGif = isSupportGif;
        setImageData();
        // Initialize cropping params from fragment arguments
        initFromArguments();
    }


    public interface OnCropLinstener {
        void cropSucess(Uri uri);

        void cropFail();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Standalone mode loads the image here from the activity intent; included mode waits for
        // setData.
        if (!isInclude) {
            iv_crop.setOnClickListener(this);
            setImageData();
        }
        // Registered here and again in onResume; the listener drives the fade-in and the automatic
        // crop.
        mGestureCropImageView.setTransformImageListener(mImageListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Finds the views again from mView and repeats the setup from onCreateView on every
        // resume, so the overlay matches the current mode.
        mUCropView = (UCropView) mView.findViewById(R.id.view_ucrop);
        iv_crop = (ImageView) mView.findViewById(com.base.R.id.iv_crop);
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
        mGestureCropImageView.setRotateEnabled(false);
        mGestureCropImageView.setScaleEnabled(true);
        mOverlayView.setShowCropGrid(false);
        mOverlayView.setCircleDimmedLayer(false);
        if (isInclude) {
            mOverlayView.setDimmedColor(Color.parseColor("#ffffff"));
            mOverlayView.setShowCropFrame(true);
        } else {
            mOverlayView.setDimmedColor(Color.parseColor("#AA000000"));
            mOverlayView.setShowCropFrame(true);
        }
        mGestureCropImageView.setTransformImageListener(mImageListener);
    }

    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            // Once the image has loaded, the crop view fades in with R.anim.alpha_in, loaded
            // through the application context.
            Animation animation = AnimationUtils.loadAnimation(UcropFragment.this.getContext().getApplicationContext(), R.anim.alpha_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Moves and scales the image to cover the crop frame. In included mode the
                    // crop then starts at once, with no tap on iv_crop.
                    mGestureCropImageView.setImageToWrapCropBounds();
                    if (isInclude) {
                        cropAndSaveImage();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mUCropView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mUCropView.startAnimation(animation);
        }

        @Override
        public void onLoadFailure(Exception e) {
            // A load error closes the host activity in both modes.
            getActivity().finish();
        }

        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }
    };

    /**
     * Applies crop options from the fragment arguments in the same way as the intent block in
     * setImageData, but with the isGif override. Example: X 4 and Y 3 give a target ratio of
     * 1.333. Either value at 0 or below, or isGif true, gives 0, which uCrop treats as the source
     * image's own ratio.
     */
    private void initFromArguments() {
        // Aspect ratio options
        if (getArguments().getBoolean("com.base.AspectRatioSet", false)) {
            float aspectRatioX = getArguments().getFloat("com.base.AspectRatioX", 0);
            float aspectRatioY = getArguments().getFloat("com.base.AspectRatioY", 0);

            if (isGif) {
                mGestureCropImageView.setTargetAspectRatio(0.0F);
            } else if (aspectRatioX > 0 && aspectRatioY > 0) {
                mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            } else {
                mGestureCropImageView.setTargetAspectRatio(0.0F);
            }
        }

        // Result bitmap max size options
        if (getArguments().getBoolean("com.base.MaxSizeSet", false)) {
            int maxSizeX = getArguments().getInt("com.base.MaxSizeX", 0);
            int maxSizeY = getArguments().getInt("com.base.MaxSizeY", 0);

            // Both limits must be positive; otherwise only a warning is logged and the view keeps
            // its current maximum result size.
            if (maxSizeX > 0 && maxSizeY > 0) {
                mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
                mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Log.w(TAG, "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setImageData() {
        // The intent is read in both modes, because the aspect-ratio and max-size extras below are
        // always taken from it.
        Intent intent = getActivity().getIntent();
        if (!isInclude) {
            inputUri = intent.getParcelableExtra("com.base.InputUri");
            mOutputUri = intent.getParcelableExtra("com.base.OutputUri");
        }
        // Without both URIs, or if setImageUri throws, the host activity is finished; the option
        // steps below still run.
        if (inputUri != null && mOutputUri != null) {
            try {
                mGestureCropImageView.setImageUri(inputUri, mOutputUri);
            } catch (Exception e) {
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }

        if (intent.getBooleanExtra("com.base.AspectRatioSet", false)) {
            float aspectRatioX = intent.getFloatExtra("com.base.AspectRatioX", 0);
            float aspectRatioY = intent.getFloatExtra("com.base.AspectRatioY", 0);
            // Example: X 16 and Y 9 give 1.777...; non-positive values fall back to 0.
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            } else {
                mGestureCropImageView.setTargetAspectRatio(0.0F);
            }
        }

        // Result bitmap max size options
        if (intent.getBooleanExtra("com.base.MaxSizeSet", false)) {
            int maxSizeX = intent.getIntExtra("com.base.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("com.base.MaxSizeY", 0);

            if (maxSizeX > 0 && maxSizeY > 0) {
                mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
                mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Log.w(TAG, "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only iv_crop is handled, and its listener is set only in standalone mode.
        switch (v.getId()) {
            case com.base.R.id.iv_crop:
                cropAndSaveImage();
                break;
        }
    }

    /**
     * The crop is written as JPEG at quality 85 to mOutputUri (the output given to setImageUri),
     * in the background; the result is handled when it is saved. A failed crop finishes the
     * activity.
     */
    private void cropAndSaveImage() {
        mGestureCropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 85, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight) {
                // Standalone mode returns mOutputUri and the view's target ratio to the activity
                // and closes it. Included mode hands mOutputUri to the listener, if one is set,
                // and leaves the screen open.
                if (!isInclude) {
                    setResultUri(mOutputUri, mGestureCropImageView.getTargetAspectRatio());
                    getActivity().finish();
                } else {
                    if (mOnCropLinstener != null) {
                        mOnCropLinstener.cropSucess(mOutputUri);
                    }
                }
            }

            @Override
            public void onCropFailure(Throwable t) {
                getActivity().finish();
            }
        });
    }


    /**
     * Result code 101 carries the URI under "com.base.OutputUri" and the ratio under
     * "com.base.CropAspectRatio" for the caller's onActivityResult.
     */
    private void setResultUri(Uri uri, float resultAspectRatio) {
        Intent intent = new Intent().putExtra("com.base.OutputUri", uri).putExtra("com.base.CropAspectRatio", resultAspectRatio);
        getActivity().setResult(101, intent);
    }

}

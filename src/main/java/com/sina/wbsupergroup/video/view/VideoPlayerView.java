/*
 * A frame layout that hosts an auto-play texture view, which a subclass supplies through
 * makeViewForPlay. The layout can hold a fixed width-to-height ratio and can be clipped to rounded
 * corners. setSource gives the source to the player view and registers the shared auto-play
 * listener. It then passes the source to each controller held by the controller helper. The
 * listener finds the cover and hint controllers by type to show or hide them as auto-play starts
 * or closes. A click on the video opens the video list for the current source.
 */
package com.sina.wbsupergroup.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.video.VideoListLauncher;
import com.sina.wbsupergroup.video.VideoSource;
import com.sina.wbsupergroup.video.autoplay.AutoPlayTextureView;
import com.sina.wbsupergroup.video.view.controller.CoverController;
import com.sina.wbsupergroup.video.view.controller.HintDisplayer;
import com.sina.weibo.router.ContextDelegate;

import java.util.List;

public abstract class VideoPlayerView extends FrameLayout {

    /**
     * Read by HintDisplayer, which allows three title lines in SMALL_PORTRAIT_MODE and two
     * otherwise.
     */
    private PlayerShapeMode mShapeMode = PlayerShapeMode.DEFAULT;
    private VideoSource mVideoSource;
    /**
     * Width divided by height; zero or below means no fixed ratio and normal measuring, and the
     * attribute default is -1.
     */
    private float mRatio;
    /**
     * Defaults to 3 from attributes; CoverController reads it when a source is bound to choose the
     * cover scale type.
     */
    private int mVideoScalingMode;//视频适配模式

    private AutoPlayTextureView mPlayerView;

    /**
     * Each callback looks up its controllers by type and does nothing for a controller that is not
     * registered.
     */
    AutoPlayTextureView.OnAutoPlayListener mAutoPlayListener = new AutoPlayTextureView.OnAutoPlayListener() {
        @Override
        public void onStartPlay() {
            CoverController coverController = controllerHelper().findControllerByType(CoverController.class);
            if (coverController != null) {
                // There is no player object here, so null and zero codes are passed;
                // CoverController ignores them and fades the cover out.
                coverController.onFirstFrameStart(null, 0, 0);
            }
            HintDisplayer hintDisplayer = controllerHelper().findControllerByType(HintDisplayer.class);
            if(hintDisplayer != null){
                hintDisplayer.onStart(null);
            }
        }

        @Override
        public void onClose(boolean isToCenter) {
            CoverController coverController = controllerHelper().findControllerByType(CoverController.class);
            // The cover and hint are restored only when isToCenter is true; other closes leave
            // them as they are.
            if(coverController != null && isToCenter){
                coverController.onStop(null);
            }
            HintDisplayer hintDisplayer = controllerHelper().findControllerByType(HintDisplayer.class);
            if(hintDisplayer != null && isToCenter){
                hintDisplayer.onStop(null);
            }
        }

        @Override
        public void onVideoClick() {
            VideoSource source = getSource();
            // The delegate reports this view's context as the source context and leaves the
            // navigation bundle untouched.
            VideoListLauncher.playVideo(new ContextDelegate() {
                @Override
                public void onPreNavigation(Bundle bundle) {
                }

                @Override
                public Context getSourceContext() {
                    return VideoPlayerView.this.getContext();
                }
            }, source, 1);
        }
    };

    private ControllerCollectionHelper mControllerHelper = new ControllerCollectionHelper(this);
    private RoundCornerLayoutHelper mRCHelper = new RoundCornerLayoutHelper();

    public VideoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The round-corner helper reads its attributes before the first size change or draw can
        // use it.
        mRCHelper.init(context, attrs);

        setBackgroundColor(Color.BLACK);

        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.SgCardListVideoPlayerView);
        mRatio = attributesArray.getFloat(R.styleable.SgCardListVideoPlayerView_sg_cardlist_ratio, -1f);
        mVideoScalingMode = attributesArray.getInt(R.styleable.SgCardListVideoPlayerView_sg_cardlist_videoScalingMode, 3);
        attributesArray.recycle();

        // This runs inside the superclass constructor, so a subclass must not depend on its own
        // field initializers here. Index 0 makes the player the bottom child, so views added later
        // draw over it, and addViewInLayout avoids a layout request during construction.
        mPlayerView = makeViewForPlay();
        this.addViewInLayout(mPlayerView, 0, generateLayoutParams(), true);
    }

    protected abstract AutoPlayTextureView makeViewForPlay();

    private FrameLayout.LayoutParams generateLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no fixed ratio the layout measures as a plain FrameLayout.
        if (mRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An exact width sets the height, for example width 720 with ratio 1.5 gives height 480.
        // Otherwise an exact height sets the width, for example height 400 gives width 600.
        if (widthMode == MeasureSpec.EXACTLY && widthSize > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.round(widthSize / mRatio), MeasureSpec.EXACTLY));
        } else if (heightMode == MeasureSpec.EXACTLY && heightSize > 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.round(heightSize * mRatio), MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public final ControllerCollectionHelper controllerHelper() {
        return mControllerHelper;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (mRCHelper.isRoundCorner()) {
            mRCHelper.onSizeChanged(this, w, h);
        }
    }

    /**
     * Falls back in order: the fixed ratio, then the measured size (1080x1920 gives 0.5625), then
     * positive pixel sizes in the layout params. MATCH_PARENT and WRAP_CONTENT are negative, so
     * they are skipped. The result is -1 when none of these is known.
     */
    public float getRatio() {
        if (mRatio > 0) {
            return mRatio;
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        if (measuredWidth > 0 && measuredHeight > 0) {
            return measuredWidth / (float) measuredHeight;
        }

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            if (layoutParams.width > 0 && layoutParams.height > 0) {
                return layoutParams.width / (float) layoutParams.height;
            }
        }
        return -1f;
    }

    public void setShapeMode(PlayerShapeMode shapeMode) {
        this.mShapeMode = shapeMode;
    }

    public PlayerShapeMode getShapeMode() {
        return mShapeMode;
    }

    public void setRadius(int radius) {
        mRCHelper.setRadius(radius);
    }

    public void setRatio(float ratio) {
        // Non-positive values are ignored, so a fixed ratio cannot be cleared here; layout is
        // requested only when the value really changes.
        if (ratio > 0 && mRatio != ratio) {
            this.mRatio = ratio;
            requestLayout();
        }
    }

    public VideoSource getSource() {
        return mVideoSource;
    }

    /**
     * The player view gets the source first, then every controller gets onBindSource with the same
     * source.
     */
    public void setSource(@NonNull VideoSource source) {
        mVideoSource = source;
        if (mPlayerView != null) {
            mPlayerView.setVideoSource(mVideoSource);
            mPlayerView.addAutoListener(mAutoPlayListener);
        }
        List<VideoController> controllers = mControllerHelper.getAllControllers();

        // With no registered controllers there is nothing more to bind.
        if (CollectionUtil.isEmpty(controllers)) {
            return;
        }

        for (VideoController controller : controllers) {
            controller.onBindSource(mVideoSource);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip covers the whole draw, background included; save and restore keep the clip from
        // leaking into later drawing.
        if (mRCHelper.isRoundCorner()) {
            canvas.save();
            mRCHelper.clipCanvas(canvas);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mRCHelper.isRoundCorner()) {
            // The children are drawn into an offscreen layer so that onClipDraw can change those
            // pixels before restore puts the layer back onto the canvas.
            canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            safeDispatchDraw(canvas);
            mRCHelper.onClipDraw(canvas);
            canvas.restore();
        } else {
            safeDispatchDraw(canvas);
        }
    }

    /**
     * An exception thrown while drawing children is caught, so drawing stops for this frame
     * without crashing. It is logged only when a null child slot is found and is dropped
     * otherwise.
     */
    private void safeDispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i) == null) {
                    Log.e("VideoPlayerView", "dispatchDrawError: count = " + childCount + ", child at " + i  + " is NULL", e);
                    return;
                }
            }
        }
    }

    public int getVideoScalingMode() {
        return mVideoScalingMode;
    }

    /**
     * This neither relayouts nor rebinds; CoverController reads the mode at bind time, so a change
     * affects the cover from the next setSource on.
     */
    public void setVideoScalingMode(int videoScalingMode) {
        this.mVideoScalingMode = videoScalingMode;
    }

    public AutoPlayTextureView getPlayerView() {
        return mPlayerView;
    }

}

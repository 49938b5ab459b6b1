/*
 * Turns the video's pixel size, its sample aspect ratio and a scaling mode into a Matrix for a
 * TextureView. The view overload first computes the display size from the player's size and SAR,
 * then dispatches on the mode: 0 default, 1 fill width, 2 fill height, 3 fit and 4 fill, where the
 * last two pick an axis by comparing aspect ratios. When a render rect is given, the fill helpers
 * build on the default crop matrix and then post-concatenate an axis scale and a centring
 * translate. The static buffers videoDisplaySize and scratchMatrix are shared by all calls, so
 * calls must not overlap across threads.
 */
package com.sina.weibo.player.view;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.sina.weibo.player.core.PlayerPropertyResolverCompat;

public class VideoDisplayModeUtils {

    /**
     * Shared output of calculateVideoDisplaySize: index 0 holds the width, index 1 the height.
     */
    private static final int[] videoDisplaySize = new int[2];
    /**
     * Second-step matrix for the fill helpers; each call overwrites it.
     */
    private static final Matrix scratchMatrix = new Matrix();

    /**
     * 根据视频宽高和sar计算视频真实显示的宽高
     *
     * @param propertyResolver
     * @param intArray
     */
    public static void calculateVideoDisplaySize(PlayerPropertyResolverCompat propertyResolver,
                                                 int intArray[]) {
        int videoWidth = propertyResolver.getVideoWidth();
        int videoHeight = propertyResolver.getVideoHeight();
        int videoSarNum = propertyResolver.getVideoSarNum();
        int videoSarDen = propertyResolver.getVideoSarDen();
        // A zero or negative SAR part, as when the SAR is unknown, becomes 1, so the ratio falls
        // back to square pixels and no division by zero occurs.
        if (videoSarNum <= 0) {
            videoSarNum = 1;
        }
        if (videoSarDen <= 0) {
            videoSarDen = 1;
        }
        float sar = ((float) videoSarNum) / ((float) videoSarDen);
        // 横向自适应
        float xNum = 1.0f;
        // Only ratios strictly between 0.5 and 2 stretch the width: SAR 4/3 on 720x576 gives
        // 960x576, while SAR 3/1 is ignored and leaves 720x576.
        if (0.5f < sar && sar < 2.0f) {
            xNum = sar;
        }
        intArray[0] = (int) (xNum * videoWidth);
        intArray[1] = videoHeight;
    }

    /**
     * Fill: content wider than the view fills the height and overflows at the sides, otherwise it
     * fills the width. For 1920x1080 in a 1080x1080 view, 1.78 > 1, so fill-up-Y scales the width
     * by about 1.78 and crops left and right.
     */
    private static void getAutoFillTransformMatrix(int videoWidth, int videoHeight,
                                                int viewWidth, int viewHeight,
                                                Rect renderRect, Matrix transform) {
        float renderWidth;
        float renderHeight;
        if (renderRect != null) {
            renderWidth = renderRect.width();
            renderHeight = renderRect.height();
        } else {
            renderWidth = videoWidth;
            renderHeight = videoHeight;
        }
        // The content ratio comes from the render rect when one is set, otherwise from the whole
        // video.
        float renderRatio = renderWidth / renderHeight;
        float viewRatio = (float) viewWidth / viewHeight;
        if (renderRatio > viewRatio) {
            getFillUpYTransformMatrix(videoWidth, videoHeight, 
            		viewWidth, viewHeight, renderRect, transform);
        } else {
            getFillUpXTransformMatrix(videoWidth, videoHeight, 
            		viewWidth, viewHeight, renderRect, transform);
        }
    }

    /**
     * This is the inverse of auto fill. Wider content fills the width and is letterboxed top and
     * bottom, and narrower content fills the height and is pillarboxed.
     */
    private static void getAutoFitTransformMatrix(int videoWidth, int videoHeight,
                                                  int viewWidth, int viewHeight,
                                                  Rect renderRect, Matrix transform) {
        float renderWidth;
        float renderHeight;
        if (renderRect != null) {
            renderWidth = renderRect.width();
            renderHeight = renderRect.height();
        } else {
            renderWidth = videoWidth;
            renderHeight = videoHeight;
        }
        float renderRatio = renderWidth / renderHeight;
        float viewRatio = (float) viewWidth / viewHeight;
        if (renderRatio > viewRatio) {
            getFillUpXTransformMatrix(videoWidth, videoHeight, 
            		viewWidth, viewHeight, renderRect, transform);
        } else {
            getFillUpYTransformMatrix(videoWidth, videoHeight, 
            		viewWidth, viewHeight, renderRect, transform);
        }
    }
    
    /**
     * Without a render rect the matrix is identity, so the TextureView stretches the whole frame
     * to its bounds. With a rect, the rect is made to cover the view. For video 1000x500 and rect
     * (250,0,750,500), the scale is 2x1 and the translate is -viewWidth/4, so view x = viewWidth/4
     * maps to 0 and x = 3*viewWidth/4 maps to viewWidth.
     */
    private static void getDefaultTransformMatrix(int videoWidth, int videoHeight, 
    											 int viewWidth, int viewHeight,
                                                 Rect renderRect, Matrix transform) {
        if (renderRect == null) {
            transform.reset();
        } else {
        	// scale
            float scaleX = (float) videoWidth / (float) renderRect.width(); 
            float scaleY = (float) videoHeight / (float) renderRect.height();
        	
            // translate
            float translateX = viewWidth * ((float) renderRect.left / videoWidth);
            float translateY = viewHeight * ((float) renderRect.top / videoHeight);
            
            transform.reset();
            // The translate comes first and postScale second, so the scale also multiplies the
            // offset; swapping them would misplace the crop.
            transform.setTranslate(-translateX, -translateY);
            transform.postScale(scaleX, scaleY);
        }
    }

    /**
     * Keeps the content's aspect at full view width by scaling Y and centres it vertically. For
     * 1920x1080 in a 1080x1080 view, viewHeight2 ≈ 607.5, the Y scale ≈ 0.5625, and the content
     * shifts down ≈ 236.
     */
    private static void getFillUpXTransformMatrix(int videoWidth, int videoHeight,
                                               int viewWidth, int viewHeight,
                                               Rect renderRect, Matrix transform) {
        if (renderRect == null) {
            float viewHeight2 = viewWidth / ((float) videoWidth / videoHeight);
            transform.reset();
            transform.setScale(1.0f, viewHeight2 / (float) viewHeight);
            transform.postTranslate(0, (float) (viewHeight - viewHeight2) / 2);
        } else {
            // The default crop matrix is applied first, then the aspect correction is
            // post-concatenated using the rect's aspect instead of the video's.
            getDefaultTransformMatrix(videoWidth, videoHeight, 
            					      viewWidth, viewHeight, renderRect, transform);
            float viewHeight2 = viewWidth / ((float) renderRect.width() / renderRect.height());
            scratchMatrix.reset();
            scratchMatrix.setScale(1.0f, viewHeight2 / (float) viewHeight);
            scratchMatrix.postTranslate(0, (float) (viewHeight - viewHeight2) / 2);
            transform.postConcat(scratchMatrix);
        }
    }

    /**
     * Mirror of fill-up-X: scales X to keep the aspect at full view height and centres
     * horizontally. Content wider than the view gives a scale above 1 and crops the sides.
     */
    private static void getFillUpYTransformMatrix(int videoWidth, int videoHeight,
                                                  int viewWidth, int viewHeight,
                                                  Rect renderRect, Matrix transform) {
        if (renderRect == null) {
            float viewWidth2 = viewHeight * ((float) videoWidth / videoHeight);
            transform.reset();
            transform.setScale(viewWidth2 / (float) viewWidth, 1.0f);
            transform.postTranslate((float) (viewWidth - viewWidth2) / 2, 0);
        } else {
            getDefaultTransformMatrix(videoWidth, videoHeight, 
            					      viewWidth, viewHeight, renderRect, transform);
            float viewWidth2 = viewHeight * ((float) renderRect.width() / renderRect.height());
            scratchMatrix.reset();
            scratchMatrix.setScale(viewWidth2 / (float) viewWidth, 1.0f);
            scratchMatrix.postTranslate((float) (viewWidth - viewWidth2) / 2, 0);
            transform.postConcat(scratchMatrix);
        }
    }

    /**
     * Uses the view's measured size, which is 0 before the first measure, so the size check below
     * then leaves the matrix untouched.
     */
    public static void getTransformMatrix(@NonNull TextureView textureView, @NonNull PlayerPropertyResolverCompat resolver,
    									int videoScalingMode, Rect renderRect, @NonNull Matrix transform) {
        calculateVideoDisplaySize(resolver, videoDisplaySize);
        getTransformMatrix(videoDisplaySize[0], videoDisplaySize[1], 
        				   textureView.getMeasuredWidth(), textureView.getMeasuredHeight(), 
        				   videoScalingMode, renderRect, transform);
    }

    public static void getTransformMatrix(int videoWidth, int videoHeight,
    								   	  int viewWidth, int viewHeight,
    								      int videoScalingMode, Rect renderRect, Matrix transform) {
    	// Any non-positive size returns early, leaving transform as it was and avoiding division
    	// by zero.
    	if (!(videoWidth > 0 && videoHeight > 0 && viewWidth > 0 && viewHeight > 0)) {
    		return;
    	}
        switch (videoScalingMode) {
            case 0:
                getDefaultTransformMatrix(videoWidth, videoHeight, 
                						  viewWidth, viewHeight, renderRect, transform);
                break;
            case 1:
                getFillUpXTransformMatrix(videoWidth, videoHeight, 
                						  viewWidth, viewHeight, renderRect, transform);
                break;
            case 2:
                getFillUpYTransformMatrix(videoWidth, videoHeight, 
                						  viewWidth, viewHeight, renderRect, transform);
                break;
            case 3:
                getAutoFitTransformMatrix(videoWidth, videoHeight, 
                						  viewWidth, viewHeight, renderRect, transform);
                break;
            case 4:
                getAutoFillTransformMatrix(videoWidth, videoHeight, 
                						   viewWidth, viewHeight, renderRect, transform);
                break;
            default:
                // Modes outside 0..4 throw. The pre-draw path passes the container's mode straight
                // through, so setVideoScalingMode should only receive these values.
                throw new IllegalArgumentException("wrong display type!");
        }
    }
}

/*
 * Freezes a list-item video on pause by copying the current TextureView frame into a bitmap,
 * cropping it to the video's aspect ratio, and showing it in an ImageView inside a cover container
 * while the texture view is made transparent. Resume removes that cover after a short delay and
 * frees the bitmap. The copied frame is cached in the single bitmap field, so once it is captured,
 * later pauses reuse it until recycleBitmap() clears it.
 */
package com.sina.wbsupergroup.video.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.wbsupergroup.video.mediaplayer.MediaPlayerWrapper;

public class VideoPauseController {
    /**
     * Cached cover frame shared by pause and resume; null when no cover has been made yet or after
     * recycleBitmap().
     */
    private Bitmap bitmap;

    public void onPauseInListItemDisplayer(View mTextureView, ViewGroup mContainerForClover, MediaPlayerWrapper mediaPlayer, boolean isFit) {
        if (mTextureView != null) {
            // A non-empty cover container means a cover is already showing, so a repeated pause
            // does nothing.
            if (mContainerForClover.getChildCount() == 0) {

                if (bitmap == null) {
                    float videoHeight = mediaPlayer.getVideoHeight();
                    float videoWidth = mediaPlayer.getVideoWidth();
                    float dstHeight = mTextureView.getHeight();
                    float dstWidth = mTextureView.getWidth();

                    float videoRatio = videoWidth / videoHeight;
                    float dstRatio = dstWidth / dstHeight;
                    // When not fitting and the video is narrower than the view, the view's own
                    // ratio is used, so the view-sized copy is kept whole; with isFit the centre
                    // strip matching the video's ratio is kept instead.
                    if (!isFit && (videoRatio < dstRatio)) {
                        videoRatio = dstRatio;
                    }

                    // The frame copy is sized to the view, not to the video, and RGB_565 stores 2
                    // bytes per pixel with no alpha channel.
                    Bitmap videoBitmap = Bitmap.createBitmap((int) dstWidth, (int) dstHeight, Bitmap.Config.RGB_565);
                    if (mTextureView instanceof TextureView) {
                        ((TextureView) mTextureView).getBitmap(videoBitmap);
                    }

                    if (videoBitmap != null) {
                        try {
                            bitmap = imageCrop(videoBitmap, videoRatio);
                            // The full-size frame is released once the cropped copy exists; if
                            // cropping throws, the uncropped frame itself becomes the cover.
                            videoBitmap.recycle();
                        } catch (Throwable e) {
                            bitmap = videoBitmap;
                        }
                    }
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The texture view is hidden with alpha rather than removed, which resume
                    // reverses; the black background fills any area the cropped image leaves
                    // uncovered.
                    mTextureView.setAlpha(0);
                    ImageView view = new ImageView(mTextureView.getContext());
                    view.setBackgroundColor(Color.BLACK);
                    view.setImageBitmap(bitmap);
                    mContainerForClover.removeAllViews();
                    mContainerForClover.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
    }

    public void onResumeInListItemDisplayer(final View mTextureView, final ViewGroup mContainerForClover) {
        if (mTextureView == null || mContainerForClover.getChildCount() <= 0) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread; the cover stays up for 30 ms before it is removed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTextureView.setAlpha(1);
                mContainerForClover.removeAllViews();
                recycleBitmap();
            }
        }, 30);
    }

    /**
     * Crops the centre of srcBitmap to width/height equal to dstRatio, returning null for null
     * input, zero ratio or a failed createBitmap. For 1000x500 at ratio 1.0, 500*1 is not above
     * 1000, so a 500-wide strip from x 250 is kept; at ratio 3, 1500 > 1000, so a 1000x333 band
     * from y 83 is kept.
     */
    public static Bitmap imageCrop(Bitmap srcBitmap, float dstRatio) {
        if (srcBitmap == null || dstRatio == 0) {
            return null;
        }

        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        // srcWidth holds the kept width in the branches that crop horizontally and the kept height
        // in the ones that crop vertically.
        int srcWidth = width;

        try {
            if (width > height) {
                if (height * dstRatio > width) {
                    srcWidth = (int) (width / dstRatio);
                    return Bitmap.createBitmap(srcBitmap, 0, (height - srcWidth) / 2, width, srcWidth, null, false);
                } else {
                    srcWidth = (int) (height * dstRatio);
                    return Bitmap.createBitmap(srcBitmap, (width - srcWidth) / 2, 0, srcWidth, height, null, false);
                }
            } else {
                // For portrait or square sources, e.g. 500x1000 at ratio 0.25, 1000*0.25 = 250 <
                // 500, so a 250-wide strip from x 125 is kept.
                if (height * dstRatio < width) {
                    srcWidth = (int) (height * dstRatio);
                    return Bitmap.createBitmap(srcBitmap, (width - srcWidth) / 2, 0, srcWidth, height, null, false);
                } else {
                    srcWidth = (int) (width / dstRatio);
                    return Bitmap.createBitmap(srcBitmap, 0, (height - srcWidth) / 2, width, srcWidth, null, false);
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            return null;
        }
    }

    /**
     * Frees the cached cover so the next pause captures a fresh frame.
     */
    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}

/*
 * Offers a read-only view of a ConfigBuilder's settings plus the load operations its terminal
 * methods call. ConfigBuilder gets an instance from IImageLoader.getImageConfig right after
 * setting its final flags and immediately calls one of the methods below.
 */
package com.sina.wbsupergroup.expose.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.sina.wbsupergroup.expose.image.config.Animation;
import com.sina.wbsupergroup.expose.image.config.CacheStrategy;
import com.sina.wbsupergroup.expose.image.config.PriorityMode;
import com.sina.wbsupergroup.expose.image.config.ScaleMode;
import com.sina.wbsupergroup.expose.image.config.ShapeMode;

import java.io.File;

public interface IImageConfig {
    boolean isDownloadOnly();

    boolean isAsBitmap();

    String getUrl();

    Object getObjUrl();
    
    String getAssetsPath();

    int getResId();

    File getFile();

    String getFilePath();

    String getContentProvider();

    Uri getUri();

    String getRawPath();

    float getThumbnail();

    int getPlaceHolderResId();

    int getErrorResId();

    int getoWidth();

    int getoHeight();

    CacheStrategy getDiskCacheStrategy();

    ScaleMode getScaleMode();

    ShapeMode getShapeMode();

    int getRectRoundRadius();

    PriorityMode getPriority();

    View getTargetView();

    ConfigBuilder.DownloadListener getDownloadListener();

    ConfigBuilder.BitmapListener getBitmapListener();

    boolean isGif();

    boolean isOnlyFromCache();

    boolean isSkipMemoryCache();

    boolean isIgnoreCertificateVerify();

    Animation getAnimation();

    boolean isNeedBlur();

    int getBlurRadius();

    boolean isNeedFilteColor();

    int getFilteColor();

    Context getContext();

    int getAnimationId();

    int getAnimationType();

    Object getFeedTransition();

    Object getRealUrl();

    /**
     * Called by ConfigBuilder.into(View); the operations below are called, in order, by
     * loadFileAsync, loadFileSync, loadBitmapAsync, loadBitmapSync, loadGif and
     * into(SimpleTarget).
     */
    void loadIntoView();

    void downloadAsync();

    File downLoadSync();



    void loadBitmapAsync();

    Bitmap loadBitmapSync();

    void loadGif(SimpleTarget target);

    void loadBitmapWithTarget(SimpleTarget target);
}

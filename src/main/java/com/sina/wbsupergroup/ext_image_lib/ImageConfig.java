/*
 * Holds one image request's settings, copied field by field from a ConfigBuilder, and hands itself
 * to the shared loader from ImageLoader.getInstance() for each kind of load: into a view, as a
 * bitmap, as a gif, or as a downloaded file. The loader reads the settings back through the
 * getters, and getRealUrl decides which of the many possible sources is actually loaded. Nothing
 * here loads or caches anything itself; each action method is a one-line delegation that passes
 * this config along.
 */
package com.sina.wbsupergroup.ext_image_lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.IImageConfig;
import com.sina.wbsupergroup.expose.image.SimpleTarget;
import com.sina.wbsupergroup.expose.image.config.Animation;
import com.sina.wbsupergroup.expose.image.config.CacheStrategy;
import com.sina.wbsupergroup.expose.image.config.PriorityMode;
import com.sina.wbsupergroup.expose.image.config.ScaleMode;
import com.sina.wbsupergroup.expose.image.config.ShapeMode;

import java.io.File;

/**
 * 配置类
 */
public class ImageConfig implements IImageConfig {

    private Context context;
    private Object objUrl;//扩展属性，如果存在此属性会作为优先级最高的url
    private String url;//图片Url 优先 2
    private Uri uri; //图片URi 优先 3
    private int resId;//资源id 优先级8
    private String filePath;//图片文件的本地路径 优先级 4
    private File file;    //文件 优先级5
    private String assetsPath;//assets文件路径 优先级9
    private String contentProvider; //ContentProvider Uri 优先级7
    private String rawPath;//raw Path 优先级6

    /**
     * View that loadIntoView delivers the image into, read by the loader through getTargetView.
     */
    private View targetView;
    private boolean isGif;//是否是gif动画
    private boolean asBitmap;
    private boolean isSkipMemoryCache;

    private ConfigBuilder.BitmapListener bitmapListener;

    //download approach use
    private boolean downloadOnly;
    private ConfigBuilder.DownloadListener downloadListener;

    //animation
    private int animationId;
    private int animationType;
    /**
     * The NONE initializer is always overwritten by the constructor with the builder's value, so a
     * null held by the builder reaches getAnimation as null.
     */
    private Animation animation = Animation.NONE;

    private int width;
    private int height;
    /**
     * Exposed through getoWidth and getoHeight, kept apart from the requested width and height.
     */
    private int oWidth;//原图尺寸
    private int oHeight;
    private float thumbnail; //大小图处理

    private int placeHolderResId;
    private int errorResId;

    private int rectRoundRadius;
    private boolean needBlur;//是否模糊处理
    private boolean needFilteColor;//是否需要滤镜
    private int blurRadius;
    private int filteColor;

    private ShapeMode shapeMode;
    private ScaleMode scaleMode;
    /**
     * Disk cache policy; its getter is named getDiskCacheStrategy rather than after the field.
     */
    private CacheStrategy cacheStrategy;
    private boolean isOnlyFromCache;

    private PriorityMode priority;

    private boolean ignoreCertificateVerify;//是否忽略https证书校验

    //transition wrapper
    private Object feedTransition;

    /**
     * Reads every setting from the builder only here, so reassigning a builder field afterwards
     * does not alter this config, although objects such as the file, view and listeners are shared
     * by reference with the builder.
     */
    public ImageConfig(ConfigBuilder configBuilder) {
        this.context = configBuilder.context;
        this.objUrl = configBuilder.objUrl;
        this.url = configBuilder.url;
        this.uri = configBuilder.uri;
        this.resId = configBuilder.resId;
        this.filePath = configBuilder.filePath;
        this.file = configBuilder.file;
        this.assetsPath = configBuilder.assetsPath;
        this.contentProvider = configBuilder.contentProvider;
        this.rawPath = configBuilder.rawPath;

        this.targetView = configBuilder.targetView;

        this.isGif = configBuilder.isGif;
        this.asBitmap = configBuilder.asBitmap;
        this.bitmapListener = configBuilder.bitmapListener;

        // The builder spells this flag downLoadOnly; it is the same value.
        this.downloadOnly = configBuilder.downLoadOnly;
        this.downloadListener = configBuilder.downloadListener;

        this.animationId = configBuilder.animationId;
        this.animationType = configBuilder.animationType;
        this.animation = configBuilder.animation;

        this.width = configBuilder.width;
        this.height = configBuilder.height;
        this.oWidth = configBuilder.oWidth;
        this.oHeight = configBuilder.oHeight;
        this.thumbnail = configBuilder.thumbnail;

        this.placeHolderResId = configBuilder.placeHolderResId;
        this.errorResId = configBuilder.errorResId;

        this.rectRoundRadius = configBuilder.rectRoundRadius;
        this.needBlur = configBuilder.needBlur;
        this.needFilteColor = configBuilder.needFilteColor;
        this.blurRadius = configBuilder.blurRadius;
        this.filteColor = configBuilder.filteColor;

        this.shapeMode = configBuilder.shapeMode;
        this.scaleMode = configBuilder.scaleMode;
        this.cacheStrategy = configBuilder.cacheStrategy;
        this.isOnlyFromCache = configBuilder.isOnlyFromCache;

        this.isSkipMemoryCache = configBuilder.isSkipMemoryCache;
        this.priority = configBuilder.priority;
        this.ignoreCertificateVerify = configBuilder.ignoreCertificateVerify;

        this.feedTransition = configBuilder.feedTransition;
    }

    /**
     * Each load method passes this config to the single process-wide loader, which reads the
     * settings through the getters at call time.
     */
    @Override
    public void loadIntoView() {
        ImageLoader.getInstance().getLoader().loadIntoView(this);
    }

    @Override
    public void downloadAsync() {
        ImageLoader.getInstance().getLoader().downloadAsync(this);
    }

    @Override
    public File downLoadSync() {
        return ImageLoader.getInstance().getLoader().downLoadSync(this);
    }

    @Override
    public Bitmap loadBitmapSync() {
        return ImageLoader.getInstance().getLoader().loadBitmapSync(this);
    }

    @Override
    public void loadBitmapAsync() {
        ImageLoader.getInstance().getLoader().loadBitmapAsync(this);
    }

    @Override
    public void loadBitmapWithTarget(SimpleTarget simpleTarget) {
        ImageLoader.getInstance().getLoader().loadWithTarget(this, simpleTarget);
    }

    @Override
    public void loadGif(SimpleTarget simpleTarget) {
        ImageLoader.getInstance().getLoader().loadGifDrawable(this, simpleTarget);
    }

    /**
     * Returns the first source that is set, checked in this order: objUrl, url, uri, filePath,
     * file, rawPath, contentProvider, resId, assetsPath. Strings count only when TextUtils.isEmpty
     * is false, so a config with url "" and filePath "/sdcard/a.jpg" yields the file path. The
     * result is typed Object because it can be a String, Uri, File, Integer or the custom objUrl
     * value.
     */
    @Override
    public Object getRealUrl() {
        if (objUrl != null) {
            return objUrl;
        } else if (!TextUtils.isEmpty(url)) {
            return url;
        } else if (uri != null) {
            return uri;
        } else if (!TextUtils.isEmpty(filePath)) {
            return filePath;
        } else if (file != null && file.exists()) {
            return file;
        } else if (!TextUtils.isEmpty(rawPath)) {
            return rawPath;
        } else if (!TextUtils.isEmpty(contentProvider)) {
            return contentProvider;
        } else if (resId > 0) {
            return resId;
        } else if (!TextUtils.isEmpty(assetsPath)) {
            return assetsPath;
        } else if (!TextUtils.isEmpty(rawPath)) {
            return rawPath;
        }
        // With no usable source the result is an empty string rather than null, so callers always
        // receive a non-null model.
        return "";
    }

    @Override
    public View getTargetView() {
        return targetView;
    }

    @Override
    public int getoWidth() {
        return oWidth;
    }

    @Override
    public int getoHeight() {
        return oHeight;
    }

    @Override
    public float getThumbnail() {
        return thumbnail;
    }

    @Override
    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    @Override
    public int getErrorResId() {
        return errorResId;
    }

    @Override
    public int getRectRoundRadius() {
        return rectRoundRadius;
    }

    @Override
    public boolean isNeedBlur() {
        return needBlur;
    }

    @Override
    public boolean isNeedFilteColor() {
        return needFilteColor;
    }

    @Override
    public int getBlurRadius() {
        return blurRadius;
    }

    @Override
    public int getFilteColor() {
        return filteColor;
    }

    @Override
    public CacheStrategy getDiskCacheStrategy() {
        return cacheStrategy;
    }

    @Override
    public Animation getAnimation() {
        return animation;
    }

    @Override
    public int getAnimationId() {
        return animationId;
    }

    @Override
    public int getAnimationType() {
        return animationType;
    }

    @Override
    public ShapeMode getShapeMode() {
        return shapeMode;
    }

    @Override
    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    @Override
    public boolean isOnlyFromCache() {
        return isOnlyFromCache;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isGif() {
        return isGif;
    }

    @Override
    public boolean isDownloadOnly() {
        return downloadOnly;
    }

    @Override
    public boolean isAsBitmap() {
        return asBitmap;
    }

    @Override
    public PriorityMode getPriority() {
        return priority;
    }

    @Override
    public ConfigBuilder.DownloadListener getDownloadListener() {
        return downloadListener;
    }

    @Override
    public ConfigBuilder.BitmapListener getBitmapListener() {
        return bitmapListener;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getResId() {
        return resId;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public String getContentProvider() {
        return contentProvider;
    }

    @Override
    public String getAssetsPath() {
        return assetsPath;
    }

    @Override
    public String getRawPath() {
        return rawPath;
    }

    @Override
    public boolean isIgnoreCertificateVerify() {
        return ignoreCertificateVerify;
    }

    @Override
    public boolean isSkipMemoryCache() {
        return isSkipMemoryCache;
    }

    @Override
    public Object getObjUrl() {
        return objUrl;
    }

    /**
     * Returned as the opaque Object the builder held; this class never inspects it.
     */
    @Override
    public Object getFeedTransition() {
        return feedTransition;
    }
}

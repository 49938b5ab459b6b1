/*
 * Holds the settings copied from a ConfigBuilder and is also the handle callers run requests
 * through. Each action method passes this object to the shared loader from ImageLoaderManager,
 * which reads the settings back through the getters. No method changes a field after construction.
 * getRealUrl reduces the many source fields to the one object Glide loads.
 */
package cn.com.galvevio.sports.image;

import android.content.Context;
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

public class ImageRequestConfig implements IImageConfig {
    private Context context;
    private Object objUrl;
    private String url;
    private android.net.Uri uri;
    private int resId;
    private String filePath;
    private java.io.File file;
    private String assetsPath;
    private String contentProvider;
    private String rawPath;
    private View targetView;
    private boolean gif;
    /**
     * Together with gif and downloadOnly this picks the request mode: asBitmap wins over
     * downloadOnly, and downloadOnly over gif.
     */
    private boolean asBitmap;
    private ConfigBuilder.BitmapListener bitmapListener;
    private boolean downloadOnly = false;
    private ConfigBuilder.DownloadListener downloadListener;

    private int animationId;
    private int animationType;
    /**
     * The NONE default is replaced by the builder's value in the constructor; NONE turns off
     * Glide's animation.
     */
    private Animation animation = Animation.NONE;

    /**
     * Override size in pixels, used only when both are non-zero.
     */
    private int oWidth;
    private int oHeight;
    /**
     * Thumbnail size multiplier; 0 means no thumbnail.
     */
    private float thumbnail;
    private int placeHolderResId;
    private int errorResId;

    private int rectRoundRadius;

    private boolean needBlur;
    private boolean needFilteColor;
    private int blurRadius;
    private int filteColor;
    private ShapeMode shapeMode;
    private ScaleMode scaleMode;
    private CacheStrategy cacheStrategy;
    /**
     * With both flags set the loader honours only onlyFromCache; either flag also makes the
     * download methods apply the full options.
     */
    private boolean onlyFromCache;
    private boolean skipMemoryCache;
    private PriorityMode priority;
    private boolean ignoreCertificateVerify;
    /**
     * Must be a Glide Transformation when set, because the loader casts it.
     */
    private Object feedTransition;

    /**
     * Primitive settings are copied by value, so a later change to the builder does not reach
     * them; the context, view, file and listeners are shared references.
     */
    public ImageRequestConfig(ConfigBuilder builder) {
        context = builder.context;
        objUrl = builder.objUrl;
        url = builder.url;
        uri = builder.uri;
        resId = builder.resId;
        filePath = builder.filePath;
        file = builder.file;
        assetsPath = builder.assetsPath;
        contentProvider = builder.contentProvider;
        rawPath = builder.rawPath;
        targetView = builder.targetView;
        gif = builder.isGif;
        asBitmap = builder.asBitmap;
        bitmapListener = builder.bitmapListener;
        downloadOnly = builder.downLoadOnly;
        downloadListener = builder.downloadListener;
        animationId = builder.animationId;
        animationType = builder.animationType;
        animation = builder.animation;
        int width = builder.width;
        int height = builder.height;
        oWidth = builder.oWidth;
        oHeight = builder.oHeight;
        thumbnail = builder.thumbnail;
        placeHolderResId = builder.placeHolderResId;
        errorResId = builder.errorResId;
        rectRoundRadius = builder.rectRoundRadius;
        needBlur = builder.needBlur;
        needFilteColor = builder.needFilteColor;
        blurRadius = builder.blurRadius;
        filteColor = builder.filteColor;
        shapeMode = builder.shapeMode;
        scaleMode = builder.scaleMode;
        cacheStrategy = builder.cacheStrategy;
        onlyFromCache = builder.isOnlyFromCache;
        skipMemoryCache = builder.isSkipMemoryCache;
        priority = builder.priority;
        ignoreCertificateVerify = builder.ignoreCertificateVerify;
        feedTransition = builder.feedTransition;
    }

    /**
     * The action methods each pass this config to the loader held by the ImageLoaderManager
     * singleton, creating it on first use.
     */
    @Override
    public java.io.File downLoadSync() {
        return ImageLoaderManager.getInstance().getImageLoader().downloadSync(this);
    }

    @Override
    public void downloadAsync() {
        ImageLoaderManager.getInstance().getImageLoader().downloadAsync(this);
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
    public String getAssetsPath() {
        return assetsPath;
    }

    @Override
    public ConfigBuilder.BitmapListener getBitmapListener() {
        return bitmapListener;
    }

    @Override
    public int getBlurRadius() {
        return blurRadius;
    }

    @Override
    public String getContentProvider() {
        return contentProvider;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public CacheStrategy getDiskCacheStrategy() {
        return cacheStrategy;
    }

    @Override
    public ConfigBuilder.DownloadListener getDownloadListener() {
        return downloadListener;
    }

    @Override
    public int getErrorResId() {
        return errorResId;
    }

    @Override
    public Object getFeedTransition() {
        return feedTransition;
    }

    @Override
    public java.io.File getFile() {
        return file;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public int getFilteColor() {
        return filteColor;
    }

    @Override
    public Object getObjUrl() {
        return objUrl;
    }

    @Override
    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    @Override
    public PriorityMode getPriority() {
        return priority;
    }

    @Override
    public String getRawPath() {
        return rawPath;
    }

    /**
     * Returns the first usable source in fixed order: objUrl, url, uri, filePath, an existing
     * file's absolute path, rawPath, contentProvider, a positive resId, assetsPath. For example a
     * config with both url and resId loads the url. With nothing set it returns an empty string
     * rather than null.
     */
    @Override
    public Object getRealUrl() {
        if (objUrl != null) {
            return objUrl;
        }
        if (!TextUtils.isEmpty(this.url)) {
            return url;
        }
        if (this.uri != null) {
            return uri;
        }
        if (!TextUtils.isEmpty(this.filePath)) {
            return filePath;
        }
        // A file that does not exist is skipped, so the later sources still get a chance.
        if (this.file != null && file.exists()) {
            return this.file.getAbsolutePath();
        }
        if (!TextUtils.isEmpty(this.rawPath)) {
            return rawPath;
        }

        if (!TextUtils.isEmpty(contentProvider)) {
            return contentProvider;
        }

        // Returned boxed as an Integer, which Glide loads as a resource id.
        if (resId > 0) {
            return this.resId;
        }
        if (!TextUtils.isEmpty(this.assetsPath)) {
            return assetsPath;
        }
        if (!TextUtils.isEmpty(this.rawPath)) {
            return rawPath;
        }
        return "";
    }

    @Override
    public int getRectRoundRadius() {
        return rectRoundRadius;
    }

    @Override
    public int getResId() {
        return resId;
    }

    @Override
    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    @Override
    public ShapeMode getShapeMode() {
        return shapeMode;
    }

    @Override
    public View getTargetView() {
        return targetView;
    }

    @Override
    public float getThumbnail() {
        return thumbnail;
    }

    @Override
    public android.net.Uri getUri() {
        return uri;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getoHeight() {
        return oHeight;
    }

    @Override
    public int getoWidth() {
        return oWidth;
    }

    @Override
    public boolean isAsBitmap() {
        return asBitmap;
    }

    @Override
    public boolean isDownloadOnly() {
        return downloadOnly;
    }

    @Override
    public boolean isGif() {
        return gif;
    }

    @Override
    public boolean isIgnoreCertificateVerify() {
        return ignoreCertificateVerify;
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
    public boolean isOnlyFromCache() {
        return onlyFromCache;
    }

    @Override
    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    /**
     * Like the other actions, only forwards; flags such as asBitmap decide what the loader
     * actually does.
     */
    @Override
    public void loadBitmapAsync() {
        ImageLoaderManager.getInstance().getImageLoader().loadBitmapAsync(this);
    }

    @Override
    public android.graphics.Bitmap loadBitmapSync() {
        return ImageLoaderManager.getInstance().getImageLoader().loadBitmapSync(this);
    }

    @Override
    public void loadBitmapWithTarget(SimpleTarget target) {
        ImageLoaderManager.getInstance().getImageLoader().loadBitmapWithTarget(this, target);
    }

    @Override
    public void loadGif(SimpleTarget target) {
        ImageLoaderManager.getInstance().getImageLoader().loadGif(this, target);
    }

    @Override
    public void loadIntoView() {
        ImageLoaderManager.getInstance().getImageLoader().loadIntoView(this);
    }
}

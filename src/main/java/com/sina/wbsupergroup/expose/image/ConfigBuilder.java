/*
 * Collects image load settings through chained setters on public fields, then hands itself to the
 * loader obtained from ImageLoaderHelper to run the request. Callers pick a source (web or local
 * url, model object, asset, raw, resource id, file, content string or Uri), add options such as
 * placeholder, size override, caching, shape, blur and color filter, and end with one terminal
 * call. Each terminal method passes this builder to getImageConfig and invokes one load operation
 * on the returned IImageConfig, so every setting must be made first. Flags set by terminal calls
 * are never cleared, so a reused builder keeps them.
 */
package com.sina.wbsupergroup.expose.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.sina.wbsupergroup.expose.image.config.Animation;
import com.sina.wbsupergroup.expose.image.config.CacheStrategy;
import com.sina.wbsupergroup.expose.image.config.PriorityMode;
import com.sina.wbsupergroup.expose.image.config.ScaleMode;
import com.sina.wbsupergroup.expose.image.config.ShapeMode;

import java.io.File;

public class ConfigBuilder {
    /**
     * 资源文件
     */
    public String url;
    public String assetsPath;
    public String rawPath;
    public int resId;
    public File file;
    public String filePath;
    public String contentProvider;
    public Uri uri;

    /**
     * Arbitrary model object set by urlModel, kept apart from the string url.
     */
    public Object objUrl;
    /**
     * 预览图
     */
    public float thumbnail;
    // placeHolder
    public int placeHolderResId;
    //error
    public int errorResId;
    //宽高
    public int width;
    public int height;
    /**
     * Requested size written by override(width, height); the width and height fields above are
     * separate.
     */
    public int oWidth;
    public int oHeight;
    //View
    public View targetView;

    //cache
    public CacheStrategy cacheStrategy;

    // scale
    public ScaleMode scaleMode;
    //asBitmap
    public boolean asBitmap ;
    //shape
    public ShapeMode shapeMode;
    public int rectRoundRadius;

    //priority
    public PriorityMode priority;

    //isGif
    public boolean isGif;
    //isAutoPlay
    public boolean isAutoPlay;

    //downloadOnly
    public boolean downLoadOnly = false;

    //Animation
    public Animation animation = Animation.NONE;

    public int animationId;
    public int animationType;

    //blur
    public boolean needBlur = false;
    public int blurRadius;

    //Filte
    public int filteColor;
    public boolean needFilteColor = false;

    //download
    public DownloadListener downloadListener;

    //bitmap
    public BitmapListener bitmapListener;

    //onlyFromCache
    public boolean isOnlyFromCache = false;

    //skipMemoryCache
    public boolean isSkipMemoryCache = false;

    //context
    public Context context;

    //证书校验
    public boolean ignoreCertificateVerify = false;

    public Object feedTransition;

    /**
     * Only the context is set here, so until a setter runs, ints stay 0, references stay null, and
     * the rest keep their field initializers.
     */
    public ConfigBuilder(Context context){
        this.context = context;
    }

    /**
     * A string naming an existing regular file goes to file instead of url: an existing local path
     * becomes a File, while an http address or a missing path stays in url. A null argument skips
     * the File check and sets url to null. Whichever field is not chosen keeps its earlier value.
     */
    public ConfigBuilder url(String url) {
        File f = null;
        if (url != null) {
            f = new File(url);
        }
        if (f != null && f.exists() && f.isFile()) {
            this.file = f;
        } else {
            this.url = url;
        }
        return this;
    }

    public ConfigBuilder urlModel(Object obj) {
        objUrl = obj;
        return this;
    }

    public ConfigBuilder assets(String assets) {
        this.assetsPath = assets;
        return this;
    }

    public ConfigBuilder raw(String raw) {
        this.rawPath = raw;
        return this;
    }

    public ConfigBuilder res(int res) {
        this.resId = res;
        return this;
    }

    public ConfigBuilder file(File file) {
        this.file = file;
        return this;
    }

    /**
     * A path starting with file: is stored without any check; any other path is stored only if it
     * exists, otherwise an error is logged and filePath keeps its earlier value. A null path
     * throws NullPointerException.
     */
    public ConfigBuilder file(String path) {
        if (path.startsWith("file:")) {
            this.filePath = path;
        } else {
            File file = new File(path);
            if (!file.exists()) {
                Log.e("imageloader", "文件不存在");
            } else {
                this.filePath = path;
            }
        }
        return this;
    }

    /**
     * Only strings starting with content: are stored; anything else is dropped without a log, and
     * null throws NullPointerException.
     */
    public ConfigBuilder content(String content) {
        if (content.startsWith("content:")) {
            this.contentProvider = content;
        }
        return this;
    }

    public ConfigBuilder uri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public ConfigBuilder thumbnail(float thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public ConfigBuilder placeHolder(int res) {
        this.placeHolderResId = res;
        return this;
    }

    public ConfigBuilder error(int res) {
        this.errorResId = res;
        return this;
    }

    /**
     * Writes oWidth and oHeight, not width and height.
     */
    public ConfigBuilder override(int width, int height) {
        this.oWidth = width;
        this.oHeight = height;
        return this;
    }


    public ConfigBuilder diskCacheStrategy(CacheStrategy strategy) {
        this.cacheStrategy = strategy;
        return this;
    }

    public ConfigBuilder scale(ScaleMode mode) {
        this.scaleMode = mode;
        return this;
    }

    /**
     * asCircle and asSquare both write shapeMode, so the later call wins.
     */
    public ConfigBuilder asCircle() {
        shapeMode = ShapeMode.OVAL;
        return this;
    }

    public ConfigBuilder asSquare() {
        shapeMode = ShapeMode.SQUARE;
        return this;
    }

    public ConfigBuilder priority(PriorityMode priority) {
        this.priority = priority;
        return this;
    }

    public ConfigBuilder isGif(boolean b, boolean isAutoPlay){
        isGif = b;
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    /**
     * Turns needBlur on along with the radius, even when the radius is 0.
     */
    public ConfigBuilder blur(int radius){
        needBlur = true;
        blurRadius = radius;
        return this;
    }

    public ConfigBuilder onlyFromCache() {
        isOnlyFromCache = true;
        return this;
    }
    public ConfigBuilder skipMemoryCache() {
        isSkipMemoryCache = true;
        return this;
    }

    public ConfigBuilder ignoreCertificateVerify(boolean ignore) {
        this.ignoreCertificateVerify = ignore;
        return this;
    }


    /**
     * The color is paired with the needFilteColor flag, so a color value of 0 still counts as set.
     */
    public ConfigBuilder colorFilter(int color){
        filteColor = color;
        needFilteColor = true;
        return this;
    }

    /**
     * The listener and downLoadOnly are set before getImageConfig(this), so the config built from
     * this builder carries both; the flag stays true afterwards.
     */
    public void loadFileAsync(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        downLoadOnly = true;
        ImageLoaderHelper.getInstance().getImageLoader().getImageConfig(this).downloadAsync();
    }

    /**
     * Sets the same flag as loadFileAsync and returns whatever downLoadSync returns.
     */
    public File loadFileSync() {
        downLoadOnly = true;
        return ImageLoaderHelper.getInstance().getImageLoader().getImageConfig(this).downLoadSync();
    }


    public ConfigBuilder feedTransition(Object isFirstImage){
        feedTransition = isFirstImage;
        return this;
    }



    /**
     * Sets asBitmap before the config is created; unlike the file methods, it leaves downLoadOnly
     * as it was.
     */
    public void loadBitmapAsync(BitmapListener bitmapListener) {
        this.bitmapListener = bitmapListener;
        asBitmap = true;
        ImageLoaderHelper.getInstance().getImageLoader().getImageConfig(this).loadBitmapAsync();
    }

    public Bitmap loadBitmapSync() {
        asBitmap = true;
        return ImageLoaderHelper.getInstance().getImageLoader().getImageConfig(this).loadBitmapSync();
    }

    public void loadGif(SimpleTarget target) {
        ImageLoaderHelper.getInstance().getImageLoader().getImageConfig(this).loadGif(target);
    }

    /**
     * targetView is assigned before getImageConfig(this), so the config built from this builder
     * carries the view.
     */
    public void into(View target) {
        targetView = target;
        ImageLoaderHelper.getInstance().getImageLoader().getImageConfig(this).loadIntoView();
    }

    /**
     * Unlike into(View), this leaves targetView and asBitmap untouched and passes the target
     * straight to loadBitmapWithTarget.
     */
    public void into(SimpleTarget target) {
        ImageLoaderHelper.getInstance().getImageLoader().getImageConfig(this).loadBitmapWithTarget(target);
    }

    /**
     * Callback stored by loadBitmapAsync; T is the type of the delivered resource.
     */
    public interface BitmapListener<T> {
        void onSuccess(String url, T resource);

        void onFail();

        void onStart(String url);

        void onProgress(float p);
    }

    /**
     * Callback stored by loadFileAsync; onSuccess gets the url together with a File.
     */
    public interface DownloadListener {
        void onSuccess(String url, File f);

        void onFail(String url);

        void onStart(String url);

        void onProgress(float p);
    }

}

/*
 * Turns an ImageConfig into a Glide request and runs it in one of several ways: into a view, into
 * a caller's target, as a blocking call, or as a download to a file. Most load methods first ask
 * getRequestBuilder for a builder whose type follows the config's flags. updateRequest then adds
 * the thumbnail and the RequestOptions that getRequestOptions builds, and setTransformation chains
 * the blur, tint, shape and feed transformations. Results go back through the config's listeners
 * or through the SimpleTarget passed in. The constructor's context is used only for cache clearing
 * and getContext, while each load uses the context carried by its config.
 */
package com.sina.wbsupergroup.ext_image_lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.sina.wbsupergroup.expose.image.SimpleTarget;
import com.sina.wbsupergroup.expose.image.config.Animation;
import com.sina.wbsupergroup.expose.image.config.CacheStrategy;
import com.sina.wbsupergroup.expose.image.config.PriorityMode;
import com.sina.wbsupergroup.expose.image.config.ScaleMode;
import com.sina.wbsupergroup.expose.image.config.ShapeMode;
import com.sina.wbsupergroup.ext_image_lib.glide.SimpleTargetWithUrl;
import cn.com.galvevio.sports.supergroup.image.glide.transformation.BlurTransformation;
import com.sina.wbsupergroup.ext_image_lib.glide.transformation.ColorFilterTransformation;
import com.sina.wbsupergroup.ext_image_lib.glide.transformation.CropSquareTransformation;
import com.sina.wbsupergroup.ext_image_lib.glide.transformation.RoundedCornersTransformation;
import com.sina.weibo.wcfc.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class GlideImageLoader implements ILoader {

    private static final String TAG = "GlideImageLoader";

    /**
     * Used for cache clearing and getContext; loads take their context from the config instead.
     */
    private Context context;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Picks the builder type by the first matching flag: asBitmap, then downloadOnly, then gif,
     * and drawable otherwise. A config with both isAsBitmap and isGif therefore yields a Bitmap
     * request. It returns null for a null config or a destroyed Activity, because Glide.with
     * rejects a destroyed Activity. Every caller treats null as no request.
     */
    @Nullable
    private RequestBuilder getRequestBuilder(ImageConfig config, Context context) {
        if (config == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return null;
        }
        RequestBuilder requestBuilder = null;
        if (config.isAsBitmap()) {
            requestBuilder = Glide.with(context).asBitmap().load(config.getRealUrl());
        } else if (config.isDownloadOnly()) {
            requestBuilder = Glide.with(context).download(config.getRealUrl());
        } else if (config.isGif()) {
            requestBuilder = Glide.with(context).asGif().load(config.getRealUrl());
        } else {
            requestBuilder = Glide.with(context).asDrawable().load(config.getRealUrl());
        }
        return requestBuilder;
    }

    private void setAnimator(ImageConfig config, RequestBuilder requestBuilder) {
    }

    /**
     * Options are set in a fixed order: placeholder, scale, transformations, size, error, disk
     * cache, cache flags, priority, animation. A null enum skips its branch and keeps Glide's
     * default.
     */
    private RequestOptions getRequestOptions(ImageConfig config) {
        if (config == null) {
            return null;
        }
        RequestOptions requestOptions = new RequestOptions();
        // Resource ids are positive, so 0 means no placeholder.
        if (config.getPlaceHolderResId() > 0) {
            requestOptions.placeholder(config.getPlaceHolderResId());
        }
        if (config.getScaleMode() == ScaleMode.CENTER_CROP) {
            requestOptions.centerCrop();
        } else if (config.getScaleMode() == ScaleMode.CENTER_INSIDE) {
            requestOptions.centerInside();
        } else if (config.getScaleMode() == ScaleMode.FIT_CENTER) {
            requestOptions.fitCenter();
        }
        // Must come after the scale call, because transform() replaces the transformation that
        // centerCrop and its sibling calls installed.
        setTransformation(config, requestOptions);
        // Both sides must be non-zero: 300x0 keeps the source size, while 300x200 decodes at 300
        // by 200.
        if (config.getoWidth() != 0 && config.getoHeight() != 0) {
            requestOptions.override(config.getoWidth(), config.getoHeight());
        }
        if (config.getErrorResId() > 0) {
            requestOptions.error(config.getErrorResId());
        }

        if (config.getDiskCacheStrategy() == CacheStrategy.ALL) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        } else if (config.getDiskCacheStrategy() == CacheStrategy.RESOURCE) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else if (config.getDiskCacheStrategy() == CacheStrategy.DATA) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
        } else if (config.getDiskCacheStrategy() == CacheStrategy.NONE) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        } else if (config.getDiskCacheStrategy() == CacheStrategy.AUTOMATIC) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }

        // Cache-only wins. With both flags set, only onlyRetrieveFromCache is applied and the
        // memory cache is still used.
        if (config.isOnlyFromCache()) {
            requestOptions.onlyRetrieveFromCache(true);
        } else if (config.isSkipMemoryCache()) {
            requestOptions.skipMemoryCache(true);
        }

        if (config.getPriority() == PriorityMode.LOW) {
            requestOptions.priority(Priority.LOW);
        } else if (config.getPriority() == PriorityMode.NORMAL) {
            requestOptions.priority(Priority.NORMAL);
        } else if (config.getPriority() == PriorityMode.HIGH) {
            requestOptions.priority(Priority.HIGH);
        } else if (config.getPriority() == PriorityMode.IMMEDIATE) {
            requestOptions.priority(Priority.IMMEDIATE);
        }

        if (config.getErrorResId() > 0) {
            requestOptions.error(config.getErrorResId());
        }

        // CROSSFADE and COMMON leave Glide's default transition untouched.
        if (config.getAnimation() == Animation.NONE) {
            requestOptions.dontAnimate();
        }

        return requestOptions;
    }

    /**
     * Order matters: blur, then colour filter, then shape, then the feed transition, each applied
     * to the previous result. The scale mode, if any, goes first so these do not drop it.
     */
    private void setTransformation(ImageConfig config, RequestOptions requestOptions) {
        List<Transformation> transformations = new ArrayList<>();
        // 设置模糊
        if (config.isNeedBlur()) {
            // The blur radius comes from the config, and the context is the config's own rather
            // than the loader's.
            transformations.add(new BlurTransformation(config.getContext(),
                    config.getBlurRadius(), 0.3F));
        }

        // 滤镜色
        if (config.isNeedFilteColor()) {
            transformations.add(new ColorFilterTransformation(config.getFilteColor()));
        }

        // Only one shape applies, and RECT or null adds nothing. Rounded corners use the config
        // radius with zero margin on all four corners.
        if (config.getShapeMode() == ShapeMode.RECT_ROUND) {
            transformations.add(new RoundedCornersTransformation(config.getContext(),
                    config.getRectRoundRadius(), 0, RoundedCornersTransformation.CornerType.ALL));
        } else if (config.getShapeMode() == ShapeMode.OVAL) {
            transformations.add(new CircleCrop());
        } else if (config.getShapeMode() == ShapeMode.SQUARE) {
            transformations.add(new CropSquareTransformation(config.getContext()));
        }

        if (config.getFeedTransition() != null) {
            // The feed transition must be a Glide Transformation; any other type fails this cast
            // with a ClassCastException.
            transformations.add((Transformation) config.getFeedTransition());
        }
        // The scale is prepended only when some transformation exists. For example, blur plus OVAL
        // with CENTER_CROP becomes [CenterCrop, Blur, CircleCrop].
        if (!transformations.isEmpty()) {
            if (config.getScaleMode() == ScaleMode.CENTER_CROP) {
                transformations.add(0, new CenterCrop());
            } else if (config.getScaleMode() == ScaleMode.CENTER_INSIDE) {
                transformations.add(0, new CenterInside());
            } else if (config.getScaleMode() == ScaleMode.FIT_CENTER) {
                transformations.add(0, new FitCenter());
            }
        }

        // A single entry, such as OVAL with no scale mode, is applied directly. Two or more are
        // wrapped in one MultiTransformation. An empty list leaves the scale call made in
        // getRequestOptions in place.
        if (transformations.size() == 1) {
            requestOptions.transform(transformations.get(0));
        } else if (transformations.size() > 1) {
            requestOptions.transform(new MultiTransformation(transformations));
        }
    }

    /**
     * Does nothing for a null config or builder, so callers may pass getRequestBuilder's result
     * without checking it. A non-zero thumbnail value goes to Glide as a size multiplier: 0.1
     * loads a tenth-size preview alongside the full image. The options are applied last, after the
     * thumbnail.
     */
    private void updateRequest(ImageConfig config, RequestBuilder requestBuilder) {
        if (config == null || requestBuilder == null) {
            return;
        }
        if (config.getThumbnail() != 0) {
            requestBuilder.thumbnail(config.getThumbnail());
        }
        setAnimator(config, requestBuilder);
        requestBuilder.apply(getRequestOptions(config));
    }

    @Override
    public void clearDiskCache() {
        Glide.get(context).clearDiskCache();
    }

    @Override
    public void clearMomory() {
        Glide.get(context).clearMemory();
    }

    /**
     * Blocks the calling thread until Glide finishes, so it must not run on the main thread. The
     * cast to File holds when the config takes the downloadOnly branch of getRequestBuilder. An
     * interruption or a failed load prints the stack trace and returns null.
     */
    @Override
    public File downLoadSync(ImageConfig config) {
        if (config == null) {
            return null;
        }

        RequestBuilder requestBuilder = getRequestBuilder(config, config.getContext());
        // Thumbnail and options such as priority or disk strategy are applied only when a cache
        // flag is set; a plain download uses Glide's defaults.
        if (config.isOnlyFromCache() || config.isSkipMemoryCache()) {
            updateRequest(config, requestBuilder);
        }
        if (null == requestBuilder) {
            return null;
        }
        try {
            return (File) requestBuilder.submit().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reports through the config's download listener, which must be non-null. onStart fires when
     * loading begins and onFail, with the URL string, fires on a missing builder or a failed load.
     * onSuccess passes the URL handed back by SimpleTargetWithUrl and the downloaded file.
     * Clearing the target reports nothing.
     */
    @Override
    public void downloadAsync(ImageConfig config) {
        if (config == null) {
            return;
        }
        RequestBuilder requestBuilder = getRequestBuilder(config, config.getContext());
        // As in downLoadSync, options apply only when a cache flag is set.
        if (config.isOnlyFromCache() || config.isSkipMemoryCache()) {
            updateRequest(config, requestBuilder);
        }
        // A missing builder, such as for a destroyed Activity, is reported as a failure at once,
        // so the listener still hears back.
        if (null == requestBuilder) {
            config.getDownloadListener().onFail(config.getRealUrl().toString());
            return;
        }
        requestBuilder.into(new SimpleTargetWithUrl<File>(config.getRealUrl()) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                config.getDownloadListener().onStart(config.getRealUrl().toString());
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                config.getDownloadListener().onFail(config.getRealUrl().toString());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull File resource, Object requestUrl, @Nullable Transition<? super File> transition) {
                config.getDownloadListener().onSuccess(requestUrl.toString(), resource);
            }
        });
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Results go to the config's bitmap listener: onSuccess with the URL and the resource, or
     * onFail with no details.
     */
    @Override
    public void loadBitmapAsync(ImageConfig config) {
        if (config == null) {
            return;
        }
        RequestBuilder requestBuilder = getRequestBuilder(config, config.getContext());
        updateRequest(config, requestBuilder);
        // Only configs flagged asBitmap continue, so getRequestBuilder has taken its asBitmap
        // branch and the request produces a Bitmap.
        if (null == requestBuilder || !config.isAsBitmap()) {
            Log.e(TAG, "No Request");
            return;
        }

        if (config.isGif() && !config.isAsBitmap()) {
            requestBuilder.into(new SimpleTargetWithUrl<GifDrawable>(config.getRealUrl()) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    config.getBitmapListener().onFail();
                }

                @Override
                public void onResourceReady(@NonNull GifDrawable resource, Object requestUrl, @Nullable Transition<? super GifDrawable> transition) {
                    config.getBitmapListener().onSuccess(requestUrl.toString(), resource);
                }
            });
        } else {
            requestBuilder.into(new SimpleTargetWithUrl<Bitmap>(config.getRealUrl()) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    config.getBitmapListener().onFail();
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, Object requestUrl, @Nullable Transition<? super Bitmap> transition) {
                    config.getBitmapListener().onSuccess(requestUrl.toString(), resource);
                }
            });
        }

    }

    /**
     * Blocks until the load finishes. Any exception is logged and returns null, including a failed
     * load or a failed Bitmap cast when the config is not flagged asBitmap.
     */
    @Override
    public Bitmap loadBitmapSync(ImageConfig config) {
        if (config == null) {
            return null;
        }
        RequestBuilder requestBuilder = getRequestBuilder(config, config.getContext());
        updateRequest(config, requestBuilder);
        if (null == requestBuilder) {
            Log.e(TAG, "No Request");
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = (Bitmap) requestBuilder.submit().get();
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return bitmap;
    }

    /**
     * Skips getRequestBuilder and getRequestOptions, so only the URL and the config's context are
     * used and the memory cache is bypassed. The GIF is started before the caller's target
     * receives it.
     */
    @Override
    public void loadGifDrawable(ImageConfig config, SimpleTarget target) {
        if (config == null) {
            return;
        }
        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(config.getContext()).asGif().skipMemoryCache(true);
        requestBuilder.load(config.getRealUrl()).into(new com.bumptech.glide.request.target.SimpleTarget<GifDrawable>() {
            @Override
            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                if (resource != null) {
                    resource.start();
                }
                target.onResourceReady(resource);
            }
        });
    }

    @Override
    public void loadIntoView(ImageConfig config) {
        if (config == null) {
            return;
        }
        RequestBuilder requestBuilder = getRequestBuilder(config, config.getContext());
        updateRequest(config, requestBuilder);
        if (null == requestBuilder) {
            Log.e(TAG, "No Request");
            return;
        }
        // Target views that are not an ImageView are ignored without logging.
        if (config.getTargetView() instanceof ImageView) {
            requestBuilder.into(((ImageView) config.getTargetView()));
        }
    }

    @Override
    public void loadWithTarget(ImageConfig config, SimpleTarget target) {
        if (config == null) {
            return;
        }
        RequestBuilder requestBuilder = getRequestBuilder(config, config.getContext());
        updateRequest(config, requestBuilder);
        if (null == requestBuilder) {
            Log.e(TAG, "No Request");
            return;
        }
        // GIF configs deliver the GifDrawable itself, started first. Failure, clear and start
        // events are forwarded unchanged to the caller's target.
        if (config.isGif()) {
            requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition transition) {
                    resource.start();
                    target.onResourceReady(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    target.onLoadFailed(errorDrawable);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    target.onLoadCleared(placeholder);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    target.onLoadStarted(placeholder);
                }
            });
        } else {
            // Resources are reduced to a Bitmap: a Bitmap as is, a BitmapDrawable's bitmap, or a
            // GifDrawable's first frame when a drawable request decodes an animated image. Any
            // other type, such as a File from a download config, gives no success callback.
            requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Object>() {
                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                    if (resource instanceof Bitmap) {
                        target.onResourceReady((Bitmap) resource);
                    } else if (resource instanceof BitmapDrawable) {
                        target.onResourceReady(((BitmapDrawable) resource).getBitmap());
                    } else if (resource instanceof GifDrawable) {
                        target.onResourceReady(((GifDrawable) resource).getFirstFrame());
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    target.onLoadFailed(errorDrawable);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    target.onLoadCleared(placeholder);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    target.onLoadStarted(placeholder);
                }
            });
        }
    }

    /**
     * Pauses the requests of the RequestManager for the given context, not the loader's stored
     * one. Resume with the same context.
     */
    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    /**
     * Restarts requests paused through pause for the same context.
     */
    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

}

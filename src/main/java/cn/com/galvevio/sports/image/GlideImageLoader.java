/*
 * Turns an ImageRequestConfig into Glide requests for views, callback targets, blocking bitmap or
 * file fetches and GIFs. The load and download methods except loadGif first call
 * createRequestBuilder, which picks bitmap, download, GIF or drawable mode from the config's flags
 * and gives null when the Activity context is destroyed. applyOptions then adds a thumbnail and
 * the RequestOptions made by buildRequestOptions and applyTransformations; the two download
 * methods add them only when a cache flag is set. Results reach the config's listeners or a
 * caller's SimpleTarget through anonymous targets.
 */
package cn.com.galvevio.sports.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.image.target.ArgTarget;
import cn.com.galvevio.sports.supergroup.image.glide.transformation.BlurTransformation;
import com.sina.wbsupergroup.ext_image_lib.glide.transformation.ColorFilterTransformation;
import com.sina.wbsupergroup.ext_image_lib.glide.transformation.RoundedCornersTransformation;
import com.sina.wbsupergroup.ext_image_lib.glide.transformation.CropSquareTransformation;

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
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.sina.wbsupergroup.expose.image.SimpleTarget;
import com.sina.wbsupergroup.expose.image.config.Animation;
import com.sina.wbsupergroup.expose.image.config.CacheStrategy;
import com.sina.wbsupergroup.expose.image.config.PriorityMode;
import com.sina.wbsupergroup.expose.image.config.ScaleMode;
import com.sina.wbsupergroup.expose.image.config.ShapeMode;
import com.sina.weibo.wcfc.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class GlideImageLoader implements ImageLoader {
    /**
     * Read only by clearDiskCache and clearMomory; requests use the config's own context, and
     * pause and resume use their argument.
     */
    private Context context;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Maps placeholder, scale, transformations, size override, error image, disk cache, cache-only
     * or memory skip, priority and animation onto one RequestOptions, or returns null for a null
     * config. A null or unmatched enum adds nothing, so Glide's default for that setting stays.
     */
    private RequestOptions buildRequestOptions(ImageRequestConfig config) {
        if (config == null) {
            return null;
        }
        RequestOptions option = new RequestOptions();

        // A resource id of 0 or below means no placeholder; the error image below follows the same
        // rule.
        if (config.getPlaceHolderResId() > 0) {
            option.placeholder(config.getPlaceHolderResId());
        }

        ScaleMode scaleMode = config.getScaleMode();
        // When applyTransformations finds custom entries it puts this same scale into its own
        // list, because its transform call takes the place of the one set here.
        if (scaleMode == ScaleMode.CENTER_CROP) {
            option.centerCrop();
        } else if (scaleMode == ScaleMode.CENTER_INSIDE) {
            option.centerInside();
        } else if (scaleMode == ScaleMode.FIT_CENTER) {
            option.fitCenter();
        }
        applyTransformations(config, option);
        // Both sides must be non-zero; for example 200 by 0 sets no override and Glide sizes from
        // the target.
        if (config.getoWidth() != 0 && config.getoHeight() != 0) {
            option.override(config.getoWidth(), config.getoHeight());
        }
        if (config.getErrorResId() > 0) {
            option.error(config.getErrorResId());
        }

        //cacheStrategy
        if (config.getDiskCacheStrategy() == CacheStrategy.ALL) {
            option.diskCacheStrategy(DiskCacheStrategy.ALL);
        } else if (config.getDiskCacheStrategy() == CacheStrategy.RESOURCE) {
            option.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else if (config.getDiskCacheStrategy() == CacheStrategy.DATA) {
            option.diskCacheStrategy(DiskCacheStrategy.DATA);
        } else if (config.getDiskCacheStrategy() == CacheStrategy.NONE) {
            option.diskCacheStrategy(DiskCacheStrategy.NONE);
        } else if (config.getDiskCacheStrategy() == CacheStrategy.AUTOMATIC) {
            option.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
        // onlyFromCache wins: with both flags set, memory cache skipping is not requested.
        if (config.isOnlyFromCache()) {
            option.onlyRetrieveFromCache(true);
        } else if (config.isSkipMemoryCache()) {
            option.skipMemoryCache(true);
        }

        if (config.getPriority() == PriorityMode.LOW) {
            option.priority(Priority.LOW);
        } else if (config.getPriority() == PriorityMode.NORMAL) {
            option.priority(Priority.NORMAL);
        } else if (config.getPriority() == PriorityMode.HIGH) {
            option.priority(Priority.HIGH);
        } else if (config.getPriority() == PriorityMode.IMMEDIATE) {
            option.priority(Priority.IMMEDIATE);
        }

        if (config.getErrorResId() > 0) {
            option.error(config.getErrorResId());
        }

        // Only NONE changes anything; any other value keeps Glide's default transition.
        if (config.getAnimation() == Animation.NONE) {
            option.dontAnimate();
        }
        return option;
    }

    /**
     * Runs the config's request into a target typed for File and reports start, failure and
     * success to the config's DownloadListener. Thumbnail, transformations and the other options
     * are added only when a cache flag is set, so a plain call uses the builder as created. A null
     * builder, as from a destroyed Activity, is reported at once as a failure with the source's
     * string form.
     */
    @Override
    public void downloadAsync(ImageRequestConfig config) {
        if (config == null) {
            return;
        }
        RequestBuilder request = createRequestBuilder(config, config.getContext());
        if (config.isOnlyFromCache() || config.isSkipMemoryCache()) {
            applyOptions(config, request);
        }

        if (request == null) {
            config.getDownloadListener().onFail(config.getRealUrl().toString());
            return;
        }
        request.into(new ArgTarget<File>(config.getRealUrl()) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                config.getDownloadListener().onStart(config.getRealUrl().toString());
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                config.getDownloadListener().onFail(config.getRealUrl().toString());
            }

            @Override
            public void onResourceReady(@NonNull File resource, Object ext, @Nullable Transition<? super File> transition) {
                // Success reports ext's string form as the key, not getRealUrl.
                config.getDownloadListener().onSuccess(ext.toString(), resource);
            }

            // Clearing is not passed on to the listener.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

        });
    }

    /**
     * Loads with the full options and passes each lifecycle event to the caller's SimpleTarget. A
     * null config returns silently; a null builder only logs, so the target then gets no callback
     * at all.
     */
    @Override
    public void loadBitmapWithTarget(ImageRequestConfig config, final SimpleTarget target) {
        if (config == null) {
            return;
        }
        RequestBuilder request = createRequestBuilder(config, config.getContext());
        applyOptions(config, request);
        if (request == null) {
            Log.e("GlideImageLoader", "No Request");
            return;
        }
        // The builder's resource type decides which branch fits. The GIF branch needs isGif, and
        // the other hands over a Bitmap taken from a Bitmap, a BitmapDrawable or a GifDrawable's
        // first frame; any other resource is not passed on.
        if (config.isGif()) {
            request.into(new com.bumptech.glide.request.target.SimpleTarget<GifDrawable>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    target.onLoadStarted(placeholder);
                }

                @Override
                public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                    // The animation is started before handing over, so the target receives a GIF
                    // that is already playing.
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
            });
        } else {
            request.into(new com.bumptech.glide.request.target.SimpleTarget<Object>() {
                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> glideAnimation) {
                    if (resource instanceof Bitmap) {
                        target.onResourceReady((Bitmap) resource);
                    } else if (resource instanceof BitmapDrawable) {
                        target.onResourceReady(((BitmapDrawable) resource).getBitmap());
                    } else if (resource instanceof GifDrawable) {
                        target.onResourceReady(((GifDrawable) resource).getFirstFrame());
                    }
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    target.onLoadStarted(placeholder);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    target.onLoadFailed(errorDrawable);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    target.onLoadCleared(placeholder);
                }
            });
        }

    }

    /**
     * Blocks the calling thread until the future completes. Any exception, whether interruption,
     * load failure or a resource that is not a Bitmap failing the cast on assignment, is logged
     * and gives null, so callers cannot tell the causes apart.
     */
    @Override
    public Bitmap loadBitmapSync(ImageRequestConfig config) {
        if (config == null) {
            return null;
        }
        RequestBuilder request = createRequestBuilder(config, config.getContext());
        applyOptions(config, request);

        if (request == null) {
            Log.e("GlideImageLoader", "No Request");
            return null;
        }
        Bitmap bitmap = null;
        try {
            FutureTarget<Bitmap> futureTarget = request.submit();
            bitmap = futureTarget.get();
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return bitmap;
    }

    /**
     * Glide expects the disk cache to be cleared off the main thread, and the memory cache below
     * on the main thread.
     */
    @Override
    public void clearDiskCache() {
        Glide.get(context).clearDiskCache();
    }

    @Override
    public void clearMomory() {
        Glide.get(context).clearMemory();
    }

    /**
     * Only an ImageView target is loaded; any other view, or none, starts no request and logs
     * nothing.
     */
    @Override
    public void loadIntoView(ImageRequestConfig config) {
        if (config == null) {
            return;
        }
        RequestBuilder request = createRequestBuilder(config, config.getContext());
        applyOptions(config, request);

        if (request == null) {
            Log.e("GlideImageLoader", "No Request");
            return;
        }
        if (config.getTargetView() instanceof ImageView) {
            request.into((ImageView) config.getTargetView());
        }
    }

    /**
     * Goes on only when the config asks for a bitmap; otherwise, as with a null builder, it logs
     * and returns without calling the BitmapListener. Results go to that listener with ext as the
     * key.
     */
    @Override
    public void loadBitmapAsync(ImageRequestConfig config) {
        if (config == null) {
            return;
        }
        RequestBuilder request = createRequestBuilder(config, config.getContext());
        applyOptions(config, request);

        if (request == null || !config.isAsBitmap()) {
            Log.e("GlideImageLoader", "No Request");
            return;
        }
        if (config.isGif() && !config.isAsBitmap()) {
            request.into(new ArgTarget<GifDrawable>(config.getRealUrl()) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    config.getBitmapListener().onFail();
                }

                @Override
                public void onResourceReady(@NonNull GifDrawable resource, Object ext, @Nullable Transition<? super GifDrawable> transition) {
                    config.getBitmapListener().onSuccess(ext.toString(), resource);
                }
            });
        } else {
            // With asBitmap set the builder came from asBitmap(), so this Bitmap target matches
            // its resource type.
            request.into(new ArgTarget<Bitmap>(config.getRealUrl()) {

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    config.getBitmapListener().onFail();
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, Object ext, @Nullable Transition<? super Bitmap> transition) {
                    config.getBitmapListener().onSuccess(ext.toString(), resource);
                }
            });
        }
    }

    /**
     * Acts only on the request manager Glide returns for this context, not on requests made with
     * other contexts.
     */
    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * Builds its own GIF request straight from the source, so no placeholder, cache, size or
     * transformation setting applies and the destroyed-Activity check is skipped. Only success is
     * passed on; start, failure and clear events never reach the target.
     */
    @Override
    public void loadGif(ImageRequestConfig config, SimpleTarget target) {
        if (config == null) {
            return;
        }
        Glide.with(config.getContext()).asGif()
                .load(config.getRealUrl())
                .into(new com.bumptech.glide.request.target.SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        if (resource != null) {
                            resource.start();
                        }
                        target.onResourceReady(resource);
                    }
                });
    }


    /**
     * Mode precedence is asBitmap, then downloadOnly, then gif, else a drawable; for example a
     * config with both asBitmap and gif set gets a bitmap request. Each mode yields a different
     * resource type, so callers hold a raw RequestBuilder and their targets must match the mode.
     */
    @Nullable
    private RequestBuilder createRequestBuilder(ImageRequestConfig config, Context context) {
        if (config == null) {
            return null;
        }
        // isDestroyed exists only from API 17, hence the version check; on older devices this
        // check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                // context已经不再安全，不能加载图片，这里不会崩溃，然后直接返回null即可
                return null;
            }
        }
        return config.isAsBitmap() ? Glide.with(context).asBitmap().load(config.getRealUrl()) :
                config.isDownloadOnly() ? Glide.with(context).download(config.getRealUrl()) :
                        config.isGif() ? Glide.with(context).asGif().load(config.getRealUrl()) :
                                Glide.with(context).asDrawable().load(config.getRealUrl());
    }

    /**
     * Blocking counterpart of downloadAsync, with the same mode choice and the same rule that
     * options apply only when a cache flag is set. Interruption or load failure prints the stack
     * trace and returns null; other runtime exceptions, such as a failed cast when the mode does
     * not yield a File, are not caught here.
     */
    @Override
    public File downloadSync(ImageRequestConfig config) {
        if (config == null) {
            return null;
        }
        RequestBuilder request = createRequestBuilder(config, config.getContext());
        if (config.isOnlyFromCache() || config.isSkipMemoryCache()) {
            applyOptions(config, request);
        }

        if (request == null) {
            return null;
        }
        File file = null;
        try {
            FutureTarget<File> futureTarget = request.submit();
            file = futureTarget.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * A non-zero thumbnail multiplier, for example 0.1f, first shows a version at a tenth of the
     * size; then the RequestOptions from buildRequestOptions are applied. A null config or builder
     * changes nothing.
     */
    private void applyOptions(ImageRequestConfig config, RequestBuilder builder) {
        if (config == null || builder == null) {
            return;
        }
        if(config.getThumbnail()!=0) {
            builder.thumbnail(config.getThumbnail());
        }
        applyBuilder(config, builder);
        builder.apply(buildRequestOptions(config));
    }

    private void applyBuilder(ImageRequestConfig config, RequestBuilder builder) {
    }

    /**
     * Collects custom transformations in a fixed order: blur, colour filter, one shape (rounded
     * rectangle, circle or square) and the feed transition. One entry is applied alone, two or
     * more go into a MultiTransformation that runs them in list order, and with none the options
     * are left as they are. For example blur plus OVAL with CENTER_CROP gives CenterCrop, blur,
     * CircleCrop.
     */
    private void applyTransformations(ImageRequestConfig config, RequestOptions option) {
        List<Transformation> transformations = new ArrayList<>();
        if (config.isNeedBlur()) {
            transformations.add(new BlurTransformation(config.getContext(), config.getBlurRadius(), 0.3f));
        }
        if (config.isNeedFilteColor()) {
            transformations.add(new ColorFilterTransformation(config.getFilteColor()));
        }
        if (config.getShapeMode() == ShapeMode.RECT_ROUND) {
            transformations.add(new RoundedCornersTransformation(config.getContext(),
                    config.getRectRoundRadius(), 0, RoundedCornersTransformation.CornerType.ALL));
        } else if (config.getShapeMode() == ShapeMode.OVAL) {
            // OVAL adds Glide's CircleCrop to the list so it is kept alongside the others.
            transformations.add(new CircleCrop());
        } else if (config.getShapeMode() == ShapeMode.SQUARE) {
            transformations.add(new CropSquareTransformation(config.getContext()));
        }
        if(config.getFeedTransition() != null) {
            // The stored object is cast, so anything that is not a Transformation throws here.
            transformations.add((Transformation) config.getFeedTransition());
        }
        // The scale mode goes first so the custom entries do not drop it.
        if (!transformations.isEmpty()) {
            if (config.getScaleMode() == ScaleMode.CENTER_CROP) {
                transformations.add(0, new CenterCrop());
            } else if (config.getScaleMode() == ScaleMode.CENTER_INSIDE) {
                transformations.add(0, new CenterInside());
            } else if (config.getScaleMode() == ScaleMode.FIT_CENTER) {
                transformations.add(0, new FitCenter());
            }
        }
        if (transformations.size() == 1) {
            option.transform(transformations.get(0));
        } else if (transformations.size() > 1) {
            option.transform(new MultiTransformation(transformations));
        }

    }
}

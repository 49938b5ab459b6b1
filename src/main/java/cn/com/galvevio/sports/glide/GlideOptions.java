/*
 * Every override only calls the parent and casts the result; the cast holds because the parent
 * returns either the receiver or a clone of it, and Object.clone keeps the runtime class. No
 * fields are added, so all options live in the inherited state, and lock, autoClone and clone act
 * on this type just as they do on the parent.
 */
package cn.com.galvevio.sports.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions 的子类，所有方法返回本类型以便链式调用。
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * Merges the options the argument has set into this instance; values set there replace the
     * ones here, while options it never set stay unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    @Override
    @NonNull
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        // Sets the resource class the load decodes into.
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions disallowHardwareConfig() {
        // Keeps decoded bitmaps out of hardware config, so code can still read their pixels.
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions dontTransform() {
        // Clears every transformation chosen earlier in the chain.
        return (GlideOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        // Format used when bitmaps are encoded for the disk cache.
        return (GlideOptions) super.encodeFormat(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        // Quality from 0 to 100 for that encoding; it matters only for lossy formats such as JPEG.
        return (GlideOptions) super.encodeQuality(quality);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions format(@NonNull DecodeFormat format) {
        // Preferred bitmap config for decoding; PREFER_RGB_565 uses 2 bytes per pixel instead of
        // 4, so a 100 by 100 image takes 20,000 bytes rather than 40,000.
        return (GlideOptions) super.format(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions frame(@IntRange(from = 0L) long frameTimeMicros) {
        // Time in microseconds of the video frame to decode; 2000000 asks for the frame near two
        // seconds.
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    @Override
    @NonNull
    public GlideOptions lock() {
        // Freezes this instance: unless autoClone is on, a later change throws instead of altering
        // options that other requests may share.
        return (GlideOptions) super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions onlyRetrieveFromCache(boolean flag) {
        // With true, the load fails when the resource is not already cached instead of fetching
        // it.
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * Optional variant: a resource type with no matching transformation is loaded untransformed,
     * where centerCrop would make the load fail.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // Stores one typed option; setting the same Option again replaces its earlier value.
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions signature(@NonNull Key key) {
        // Adds the key to the cache key, so changing it makes earlier cached results miss.
        return (GlideOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Scales the target size before loading; with 0.5, a 200 by 100 target is loaded as 100 by
        // 50.
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions skipMemoryCache(boolean skip) {
        // With true, the in-memory cache is neither read nor written for this load.
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions theme(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions timeout(@IntRange(from = 0L) int timeoutMs) {
        // Value in milliseconds; the annotation allows zero and above.
        return (GlideOptions) super.timeout(timeoutMs);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * Returns an unlocked copy that can be changed freely even when this instance is locked.
     */
    @Override
    @CheckResult
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions error(@Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions fallback(@Nullable Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    /**
     * Fixes the decode size regardless of the target view: override(300, 200) requests 300 by 200
     * pixels.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions placeholder(@Nullable Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions error(@DrawableRes int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions fallback(@DrawableRes int resourceId) {
        return (GlideOptions) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * Same as passing size for both width and height: 150 requests 150 by 150.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    /**
     * Replaces the transformations set so far for bitmap-backed resource types and marks them as
     * required.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    /**
     * Two or more transformations are combined into one and run in the order given; a single one
     * is used as it is.
     */
    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transform(transformations);
    }

    /**
     * Applies only to the given resource class, leaving transformations for other classes as they
     * were.
     */
    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }
}

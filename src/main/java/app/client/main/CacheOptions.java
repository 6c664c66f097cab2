/*
 * Wraps Glide request options so that every chained call returns CacheOptions instead of the base
 * type, letting callers keep the subtype through a whole chain. Each override delegates to the
 * superclass and casts the result. The casts hold only while the superclass hands back an object
 * whose runtime class is CacheOptions. Otherwise a ClassCastException is raised at the call site.
 */
package app.client.main;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options on {@link f_2} whose chained calls return {@link CacheOptions}.
 */
public final class CacheOptions extends RequestOptions implements Cloneable {

    /**
     * Does the same as apply. ImageRequestManager.setRequestOptions calls it on a fresh instance
     * to copy foreign options into a CacheOptions.
     */
    public CacheOptions applyOptions(BaseRequestOptions<?> options) {
        return (CacheOptions) super.apply(options);
    }

    @Override
    public CacheOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (CacheOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public CacheOptions apply(BaseRequestOptions<?> options) {
        return (CacheOptions) super.apply(options);
    }

    @Override
    public CacheOptions lock() {
        // Returns this directly rather than the superclass result, so the locked instance itself
        // stays in the chain.
        super.lock();
        return this;
    }

    @Override
    public <Y> CacheOptions set(Option<Y> option, Y value) {
        // The value type Y must match the option's type, so the compiler rejects a wrong value for
        // a typed Glide option.
        return (CacheOptions) super.set(option, value);
    }

    @Override
    public CacheOptions transform(Transformation<Bitmap> transformation) {
        return (CacheOptions) super.transform(transformation);
    }

    @Override
    public CacheOptions sizeMultiplier(
            float sizeMultiplier) {
        return (CacheOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public CacheOptions skipMemoryCache(boolean skipMemoryCache) {
        return (CacheOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public CacheOptions downsample(
            DownsampleStrategy strategy) {
        return (CacheOptions) super.downsample(strategy);
    }

    @Override
    public CacheOptions decode(
            Class<?> resourceClass) {
        return (CacheOptions) super.decode(resourceClass);
    }

    @Override
    public CacheOptions useAnimationPool(boolean useAnimationPool) {
        return (CacheOptions) super.useAnimationPool(useAnimationPool);
    }

    @Override
    public CacheOptions priority(Priority priority) {
        return (CacheOptions) super.priority(priority);
    }

    @Override
    public CacheOptions override(int width, int height) {
        // Sets the target size in pixels for the request's width and height.
        return (CacheOptions) super.override(width, height);
    }

    @Override
    public CacheOptions optionalCenterCrop() {
        return (CacheOptions) super.optionalCenterCrop();
    }

    @Override
    public CacheOptions centerCrop() {
        return (CacheOptions) super.centerCrop();
    }

    @Override
    public CacheOptions fitCenter() {
        return (CacheOptions) super.fitCenter();
    }

    @Override
    public CacheOptions centerInside() {
        return (CacheOptions) super.centerInside();
    }

    @Override
    public CacheOptions dontTransform() {
        return (CacheOptions) super.dontTransform();
    }

    /**
     * Object.clone keeps the runtime class, so the copy is a CacheOptions and the cast succeeds.
     */
    @Override
    public CacheOptions clone() {
        return (CacheOptions) super.clone();
    }
}

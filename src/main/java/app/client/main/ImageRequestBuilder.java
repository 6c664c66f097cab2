/*
 * Extends Glide's request builder so that chained calls keep returning ImageRequestBuilder.
 * ImageRequestManager.as creates every builder of this type. Most overrides delegate to the
 * superclass and cast the result. The load and addListener overrides return this instead. Extra
 * helpers give short names to common settings: h() for center crop, a downsample overload that
 * sets the disk cache strategy, dontTransition for the GIF option, and setSizeMultiplier for a
 * scaled thumbnail. SearchResultsAdapter builds its grid image requests from these.
 */
package app.client.main;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Request builder on {@link i_2} with extra chaining helpers that return this type.
 *
 * @param <TranscodeType> The type of resource to be transcoded to.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * Takes the same arguments as the Glide superclass. ImageRequestManager.as passes its own glide
   * and context with itself as the manager.
   */
  public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public <Y> ImageRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
    return (ImageRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @Override
  public ImageRequestBuilder<TranscodeType> priority(Priority priority) {
    return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @Override
  public ImageRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
    return (ImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public ImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
    return (ImageRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  @Override
  public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
    return (ImageRequestBuilder<TranscodeType>) super.apply(options);
  }

  @Override
  public ImageRequestBuilder<TranscodeType> load(String string) {
    // Ignores the superclass result and returns this, so later calls in a chain act on this
    // builder object.
    super.load(string);
    return this;
  }

  @Override
  public ImageRequestBuilder<TranscodeType> load(Object model) {
    super.load(model);
    return this;
  }

  @Override
  public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return (ImageRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public ImageRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (ImageRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public ImageRequestBuilder<TranscodeType> clone() {
    return (ImageRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean useAnimationPool) {
    return (ImageRequestBuilder<TranscodeType>) super.useAnimationPool(useAnimationPool);
  }

  @Override
  public ImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (ImageRequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  @Override
  public ImageRequestBuilder<TranscodeType> centerCrop() {
    return (ImageRequestBuilder<TranscodeType>) super.centerCrop();
  }

  /**
   * Same effect as centerCrop(), under a shorter name used in SearchResultsAdapter's chains.
   */
  public ImageRequestBuilder<TranscodeType> h() {
    return (ImageRequestBuilder<TranscodeType>) super.centerCrop();
  }

  @Override
  public ImageRequestBuilder<TranscodeType> centerInside() {
    return (ImageRequestBuilder<TranscodeType>) super.centerInside();
  }

  @Override
  public ImageRequestBuilder<TranscodeType> dontTransform() {
    return (ImageRequestBuilder<TranscodeType>) super.dontTransform();
  }

  @Override
  public ImageRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
    return (ImageRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
  }

  @Override
  public ImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @Override
  public ImageRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
    // Appends to the existing listeners rather than replacing them. Callers that want a single
    // listener first clear the list with listener(null).
    super.addListener(requestListener);
    return this;
  }

  /**
   * Named downsample, but sets the disk cache strategy.
   */
  public ImageRequestBuilder<TranscodeType> downsample(DiskCacheStrategy strategy) {
    // Java picks this overload when it is given a DiskCacheStrategy and the other one when it is
    // given a DownsampleStrategy. For example, downsample(DiskCacheStrategy.ALL) only changes disk
    // caching and leaves downsampling untouched.
    return diskCacheStrategy(strategy);
  }

  public ImageRequestBuilder<TranscodeType> dontTransition() {
    // Sets the Glide GIF option DISABLE_ANIMATION to true. It does not change any transition
    // setting on the request.
    return set(GifOptions.DISABLE_ANIMATION, true);
  }

  public ImageRequestBuilder<TranscodeType> setSizeMultiplier(float sizeMultiplier) {
    // The range is inclusive. For example, 0 and 1 pass, 0.5 passes, and -0.1 or 1.5 throw before
    // anything on the builder changes.
    if (sizeMultiplier < 0f || sizeMultiplier > 1f) {
      throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
    }

    // Glide's thumbnail(float) loads the same model at this fraction of the target size. The
    // call's return value is discarded and this builder is returned.
    thumbnail(sizeMultiplier);
    return this;
  }
}

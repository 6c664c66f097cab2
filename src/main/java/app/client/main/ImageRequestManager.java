/*
 * Extends Glide's request manager so that every builder it creates is an ImageRequestBuilder and
 * its stored default options are a CacheOptions. The override of as() is the factory the other
 * typed helpers go through. That override is what makes their casts to ImageRequestBuilder hold.
 */
package app.client.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extension on {@link j_2} to apply {@link CacheOptions}.
 */
public class ImageRequestManager extends RequestManager {

  public ImageRequestManager(Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public ImageRequestBuilder<Bitmap> asBitmap() {
    // The cast relies on the superclass building its bitmap request through the overridden as().
    return (ImageRequestBuilder<Bitmap>) super.asBitmap();
  }

  public ImageRequestBuilder<Drawable> asDrawable() {
    return (ImageRequestBuilder<Drawable>) as(Drawable.class);
  }

  public ImageRequestBuilder<Drawable> loadUrl(String string) {
    // Chooses the Drawable type first, then loads the string model on that builder.
    RequestBuilder<Drawable> requestBuilder = asDrawable();
    requestBuilder.load(string);
    return (ImageRequestBuilder<Drawable>) requestBuilder;
  }

  @Override
  protected void setRequestOptions(RequestOptions options) {
    // Options that are not already a CacheOptions get copied onto a new CacheOptions through
    // applyOptions. The superclass therefore always receives the subtype.
    super.setRequestOptions(options instanceof CacheOptions
        ? (CacheOptions) options
        : new CacheOptions().applyOptions(options));
  }

  @Override
  public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
    // Every request from this manager goes through here, using the glide and context fields
    // inherited from RequestManager.
    return new ImageRequestBuilder<>(glide, this, resourceClass, context);
  }
}

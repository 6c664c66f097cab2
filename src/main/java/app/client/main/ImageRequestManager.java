package app.client.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import f.e.a.i_2;
import f.e.a.j_2;
import f.e.a.o.h_2;
import f.e.a.o.m_2;
import f.e.a.r.f_2;

/**
 * Extension on {@link j_2} to apply {@link CacheOptions}.
 */
public class ImageRequestManager extends j_2 {

  /**
   * The lifecycle and tree node are passed on unchanged; this class only changes the builders and
   * options it produces.
   */
  public ImageRequestManager(f.e.a.c glide, h_2 lifecycle,
      m_2 treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Applies the shared z options to a Bitmap builder built by k, so it is an ImageRequestBuilder.
   */
  @Override
  public i_2 l() {
    return (ImageRequestBuilder<Bitmap>) k(Bitmap.class).C_2(j_2.z);
  }

  public i_2 asDrawable() {
    return (ImageRequestBuilder<Drawable>) k(Drawable.class);
  }

  public ImageRequestBuilder<Drawable> loadUrl(String string) {
    i_2 requestBuilder = asDrawable();
    requestBuilder.K(string);
    return (ImageRequestBuilder<Drawable>) requestBuilder;
  }

  /**
   * Options that are not already CacheOptions are copied into a new CacheOptions first, so later
   * chained calls return CacheOptions.
   */
  @Override
  public void p(f_2 options) {
    super.p(options instanceof CacheOptions
        ? (CacheOptions) options
        : new CacheOptions().applyOptions(options));
  }

  /**
   * Every builder this manager hands out is an ImageRequestBuilder, which makes the casts in l,
   * asDrawable and loadUrl hold.
   */
  @Override
  public i_2 k(Class resourceClass) {
    return new ImageRequestBuilder<>(o, this, resourceClass, p);
  }
}

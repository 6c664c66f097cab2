package app.client.main;

import android.content.Context;

import f.e.a.g_2;
import f.e.a.i_2;
import f.e.a.j_2;
import f.e.a.n.m_2;
import f.e.a.n.n_2;
import f.e.a.n.u.k_2;
import f.e.a.n.w.c.l_2;
import f.e.a.r.a_2;
import f.e.a.r.e;

/**
 * Request builder on {@link i_2} with extra chaining helpers that return this type.
 *
 * @param <TranscodeType> The type of resource to be transcoded to.
 */
public class ImageRequestBuilder<TranscodeType> extends i_2<TranscodeType> implements Cloneable {

  /**
   * All four arguments go straight to the superclass; this type adds no state of its own.
   */
  public ImageRequestBuilder(f.e.a.c glide, j_2 requestManager, Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public a_2 s(n_2 option, Object value) {
    return (ImageRequestBuilder<TranscodeType>) super.s(option, value);
  }

  @Override
  public a_2 q(g_2 priority) {
    return (ImageRequestBuilder<TranscodeType>) super.q(priority);
  }

  @Override
  public a_2 f(Class<?> resourceClass) {
    return (ImageRequestBuilder<TranscodeType>) super.f(resourceClass);
  }

  @Override
  public a_2 t(m_2 transformation) {
    return (ImageRequestBuilder<TranscodeType>) super.t(transformation);
  }

  /**
   * Routes merging through C_2 so options applied via either entry point take the same path.
   */
  @Override
  public a_2 a(a_2 options) {
    return (ImageRequestBuilder<TranscodeType>) super.C_2(options);
  }

  /**
   * Storing the model and setting Y together marks the model as set; J does the same for any
   * object, so a null string still counts as set.
   */
  @Override
  public i_2 K(String string) {
    T = string;
    Y = true;
    return this;
  }

  @Override
  public i_2 J(Object model) {
    T = model;
    Y = true;
    return this;
  }

  @Override
  public a_2 v(boolean skipMemoryCache) {
    return (ImageRequestBuilder<TranscodeType>) super.v(skipMemoryCache);
  }

  @Override
  public a_2 u(float sizeMultiplier) {
    return (ImageRequestBuilder<TranscodeType>) super.u(sizeMultiplier);
  }

  @Override
  public ImageRequestBuilder<TranscodeType> clone() {
    return (ImageRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public a_2 A(boolean isThemeApplied) {
    return (ImageRequestBuilder<TranscodeType>) super.A(isThemeApplied);
  }

  @Override
  public i_2 C_2(a_2 options) {
    return (ImageRequestBuilder<TranscodeType>) super.C_2(options);
  }

  @Override
  public a_2 i(l_2 strategy) {
    return (ImageRequestBuilder<TranscodeType>) super.i(strategy);
  }

  @Override
  public ImageRequestBuilder<TranscodeType> h() {
    return (ImageRequestBuilder<TranscodeType>) super.h();
  }

  @Override
  public a_2 l() {
    return (ImageRequestBuilder<TranscodeType>) super.l();
  }

  @Override
  public a_2 n() {
    return (ImageRequestBuilder<TranscodeType>) super.n();
  }

  @Override
  public a_2 m() {
    return (ImageRequestBuilder<TranscodeType>) super.m();
  }

  @Override
  public a_2 p(int overrideWidth, int overrideHeight) {
    return (ImageRequestBuilder<TranscodeType>) super.p(overrideWidth, overrideHeight);
  }

  @Override
  public a_2 g(k_2 strategy) {
    return (ImageRequestBuilder<TranscodeType>) super.g(strategy);
  }

  /**
   * Returns this after the superclass call so the listener can be added mid-chain without losing
   * the subtype.
   */
  @Override
  public i_2 B(e dd) {
    super.B(dd);
    return this;
  }

  /**
   * The named helpers below wrap the single-letter overrides and return this type, so callers
   * avoid casts.
   */
  public ImageRequestBuilder<TranscodeType> priority(g_2 priority) {
    return (ImageRequestBuilder<TranscodeType>) super.q(priority);
  }

  public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return (ImageRequestBuilder<TranscodeType>) super.v(skipMemoryCache);
  }

  public ImageRequestBuilder<TranscodeType> downsample(k_2 strategy) {
    return (ImageRequestBuilder<TranscodeType>) super.g(strategy);
  }

  public ImageRequestBuilder<TranscodeType> dontTransition() {
    return (ImageRequestBuilder<TranscodeType>) s(f.e.a.n.w.g.i_2.b_3, true);
  }

  /**
   * Accepts only 0 to 1 inclusive, e.g. 0.5 is stored and 1.5 throws; the value is written to W
   * with no further superclass checks.
   */
  public ImageRequestBuilder<TranscodeType> setSizeMultiplier(float sizeMultiplier) {
    if (sizeMultiplier < 0f || sizeMultiplier > 1f) {
      throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
    }

    W = sizeMultiplier;
    return this;
  }

  /**
   * Copies via clone so the copy keeps this builder's type.
   */
  @Override
  public a_2 e_3() {
    return clone();
  }
}

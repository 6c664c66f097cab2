package app.client.main;

import f.e.a.g_2;
import f.e.a.n.m_2;
import f.e.a.n.n_2;
import f.e.a.n.u.k_2;
import f.e.a.n.w.c.l_2;
import f.e.a.r.a_2;
import f.e.a.r.f_2;

/**
 * Request options on {@link f_2} whose chained calls return {@link CacheOptions}.
 */
public final class CacheOptions extends f_2 implements Cloneable {

    /**
     * Merges the given options into this instance and returns it typed as CacheOptions, so the
     * result stays chainable without a cast.
     */
    public CacheOptions applyOptions(a_2<?> options) {
        return (CacheOptions) super.a(options);
    }

    /**
     * Each override below only narrows the returned instance back to CacheOptions; the cast holds
     * because the superclass returns this or a copy of this type.
     */
    @Override
    public a_2 g(k_2 strategy) {
        return (CacheOptions) super.g(strategy);
    }

    @Override
    public a_2 a(a_2 options) {
        return (CacheOptions) super.a(options);
    }

    /**
     * Sets H directly instead of delegating, so this override never runs the superclass checks for
     * this call and always returns the same instance.
     */
    @Override
    public a_2 k() {
        H = true;
        return this;
    }

    @Override
    public a_2 e_3() {
        return (CacheOptions) super.e_3();
    }

    @Override
    public a_2 s(n_2 option, Object value) {
        return (CacheOptions) super.s(option, value);
    }

    @Override
    public a_2 t(m_2 transformation) {
        return (CacheOptions) super.t(transformation);
    }

    @Override
    public a_2 u(
            float sizeMultiplier) {
        return (CacheOptions) super.u(sizeMultiplier);
    }

    @Override
    public a_2 v(boolean skipMemoryCache) {
        return (CacheOptions) super.v(skipMemoryCache);
    }

    @Override
    public a_2 i(
            l_2 strategy) {
        return (CacheOptions) super.i(strategy);
    }

    @Override
    public a_2 f(
            Class<?> resourceClass) {
        return (CacheOptions) super.f(resourceClass);
    }

    @Override
    public a_2 A(boolean isThemeApplied) {
        return (CacheOptions) super.A(isThemeApplied);
    }

    @Override
    public a_2 q(g_2 priority) {
        return (CacheOptions) super.q(priority);
    }

    @Override
    public a_2 p(int width, int height) {
        return (CacheOptions) super.p(width, height);
    }

    @Override
    public a_2 c() {
        return (CacheOptions) super.c();
    }

    @Override
    public a_2 h() {
        return (CacheOptions) super.h();
    }

    @Override
    public a_2 l() {
        return (CacheOptions) super.l();
    }

    @Override
    public a_2 n() {
        return (CacheOptions) super.n();
    }

    @Override
    public a_2 m() {
        return (CacheOptions) super.m();
    }

    /**
     * Delegates to e_3 rather than Object.clone, so a copy is produced through the options' own
     * copy logic and is a CacheOptions.
     */
    @Override
    public Object clone() {
        return (CacheOptions) super.e_3();
    }
}

package app.di;

import app.data.translation.TranslationsApi;

import m.t.a.p_2;
import m.t.b.f_2;
import m.t.b.g_2;

import s.b0;
import s.g0.b.k_2;

/**
 * Builds the TranslationsApi client for the Netflix site with a single converter and the default
 * HTTP client.
 */
public final class NetflixModule extends g_2 implements p_2 {

  public static final NetflixModule INSTANCE = new NetflixModule();

  public NetflixModule() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    final r.a.b.p.a_2 $receiver = (r.a.b.p.a_2) o;
    final r.a.b.m.a_2 it = (r.a.b.m.a_2) o2;
    f_2.e($receiver, "$receiver");
    f_2.e(it, "it");
    b0.b retroFit = new b0.b();
    // No Moshi converter or call adapter here, unlike the other modules; only this converter is
    // registered.
    retroFit.d.add(new k_2());
    retroFit.a("https://www.netflix.com/");
    return retroFit.b().b(TranslationsApi.class);
  }
}

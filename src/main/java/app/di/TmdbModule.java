package app.di;

import app.tmdb.TmdbApi;

import f.m.a.y;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import m.t.a.p_2;
import m.t.b.f_2;
import m.t.b.g_2;
import m.t.b.l_2;

import p.c0;

import s.b0;

/**
 * Builds the TmdbApi client with Moshi, a scheduler call adapter and 30-second timeouts, without
 * the RapidAPI headers.
 */
public final class TmdbModule extends g_2 implements p_2 {

  public final y moshi;

  @Override
  public Object invoke(Object o, Object o2) {
    final r.a.b.p.a_2 $receiver = (r.a.b.p.a_2) o;
    final r.a.b.m.a_2 it = (r.a.b.m.a_2) o2;
    f_2.e($receiver, "$receiver");
    f_2.e(it, "it");
    b0.b retroFit = new b0.b();
    retroFit.a("https://api.themoviedb.org/");
    Objects.requireNonNull(moshi, "moshi == null");
    retroFit.d.add(new s.g0.a.a_2(moshi, false, false, false));
    k.d.e.b.g_2 scheduler = k.d.e.i.a_2.b_3;
    Objects.requireNonNull(scheduler, "scheduler == null");
    retroFit.e.add(new j.a.a.a.f_2(scheduler, false));
    c0 okHttp = new c0(new c0.a_2());
    f_2.f(okHttp, "okHttpClient");
    final c0.a_2 buildOkHttp = new c0.a_2();
    // start from the default client's settings
    buildOkHttp.a = okHttp.o;
    buildOkHttp.b = okHttp.p_3;
    k.d.e.h.a_2.b(buildOkHttp.c_3, okHttp.q);
    k.d.e.h.a_2.b(buildOkHttp.d_4, okHttp.r);
    buildOkHttp.e = okHttp.s;
    buildOkHttp.f = okHttp.t;
    buildOkHttp.g = okHttp.u;
    buildOkHttp.h = okHttp.v;
    buildOkHttp.i = okHttp.w;
    buildOkHttp.j = okHttp.x;
    buildOkHttp.k = okHttp.y;
    buildOkHttp.l = okHttp.z;
    buildOkHttp.m_3 = okHttp.A;
    buildOkHttp.n = okHttp.B;
    buildOkHttp.o = okHttp.C;
    buildOkHttp.p_3 = okHttp.D;
    buildOkHttp.q = okHttp.E;
    buildOkHttp.r = okHttp.F;
    buildOkHttp.s = okHttp.G;
    buildOkHttp.t = okHttp.H;
    buildOkHttp.u = okHttp.I;
    buildOkHttp.v = okHttp.J;
    buildOkHttp.w = okHttp.K;
    buildOkHttp.x = okHttp.L;
    buildOkHttp.y = okHttp.M;
    buildOkHttp.z = okHttp.N;
    buildOkHttp.A = okHttp.O;
    buildOkHttp.B = okHttp.P;
    buildOkHttp.C = okHttp.Q;
    final f.f.a.a.a_2 chuckInterceptor = (f.f.a.a.a_2) ($receiver.a(
        l_2.a(f.f.a.a.a_2.class), null, null));
    f_2.e(chuckInterceptor, "chuckInterceptor");
    TimeUnit unit = TimeUnit.SECONDS;
    // These replace the timeouts copied from the default client, so they must stay after the copy
    // block.
    buildOkHttp.x = p.n0.c.b("timeout", 30L, unit);
    buildOkHttp.w = p.n0.c.b("timeout", 30L, unit);
    buildOkHttp.y = p.n0.c.b("timeout", 30L, unit);
    buildOkHttp.z = p.n0.c.b("timeout", 30L, unit);
    // Only the resolved interceptor is added; TMDB requests carry no RapidAPI headers.
    buildOkHttp.a(chuckInterceptor);
    retroFit.b = new c0(buildOkHttp);
    return retroFit.b().b(TmdbApi.class);
  }

  public TmdbModule(y moshi) {
    super(2);
    this.moshi = moshi;
  }
}

package app.di;

import app.network.RapidApiInterceptor;
import app.netflix.cache.SearchApi;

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
 * Builds the SearchApi client for the uNoGS RapidAPI host with Moshi, a scheduler call adapter and
 * 30-second timeouts.
 */
public final class UnogsModule extends g_2 implements p_2 {

  public final y moshi;

  @Override
  public Object invoke(Object o, Object o2) {
    final r.a.b.p.a_2 $receiver = (r.a.b.p.a_2) o;
    final r.a.b.m.a_2 it = (r.a.b.m.a_2) o2;
    f_2.e($receiver, "$receiver");
    f_2.e(it, "it");
    b0.b retroFit = new b0.b();
    retroFit.a("https://unogsng.p.rapidapi.com");
    Objects.requireNonNull(moshi, "moshi == null");
    retroFit.d.add(new s.g0.a.a_2(moshi, false, false, false));
    k.d.e.b.g_2 scheduler = k.d.e.i.a_2.b_3;
    Objects.requireNonNull(scheduler, "scheduler == null");
    retroFit.e.add(new j.a.a.a.f_2(scheduler, false));
    // Built only to read default settings from, then copied field by field into a fresh builder.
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
    // Resolved from the container; the cast fails if that binding is absent.
    f.f.a.a.a_2 arg = (f.f.a.a.a_2) ($receiver.a(
        l_2.a(f.f.a.a.a_2.class), null, null));
    f_2.e(arg, "chuckInterceptor");
    TimeUnit unit = TimeUnit.SECONDS;
    // The four timeouts are written after the copy from the default client, so they override the
    // copied values.
    buildOkHttp.x = p.n0.c.b("timeout", 30L, unit);
    buildOkHttp.w = p.n0.c.b("timeout", 30L, unit);
    buildOkHttp.y = p.n0.c.b("timeout", 30L, unit);
    buildOkHttp.z = p.n0.c.b("timeout", 30L, unit);
    // The RapidAPI header interceptor is added before the resolved interceptor, so that one sees
    // the headers already on the request.
    buildOkHttp.a(new RapidApiInterceptor());
    buildOkHttp.a(arg);
    retroFit.b = new c0(buildOkHttp);
    return retroFit.b().b(SearchApi.class);
  }

  public UnogsModule(y moshi) {
    super(2);
    this.moshi = moshi;
  }
}

package app.di;

import app.netflix.cache.SearchApi;
import app.tmdb.TmdbApi;
import app.data.translation.TranslationsApi;

import f.m.a.x;
import f.m.a.y;

import java.util.Date;

import m.n_2;
import m.p.h_2;
import m.t.a.l_2;
import m.t.b.f_2;
import m.t.b.g_2;

/**
 * Registers the three API bindings; one Moshi instance is shared by the uNoGS and TMDB clients.
 */
public final class DataModuleDefinition extends g_2 implements l_2 {

  public static final DataModuleDefinition INSTANCE = new DataModuleDefinition();

  public DataModuleDefinition() {
    super(1);
  }

  @Override
  public Object e(Object o) {
    r.a.b.l.a_2 $receiver = (r.a.b.l.a_2) o;
    f_2.e($receiver, "$receiver");
    f.m.a.y.a_2 moshiBuilder = new y.a_2();
    f.m.a.l_2<Date> dateAdapter = new f.m.a.a0.b().b();
    // Dates get a dedicated adapter, added before the Moshi instance is built so both clients use
    // it.
    moshiBuilder.a.add(new x(moshiBuilder, Date.class, dateAdapter));

    y moshi = new y(moshiBuilder);
    UnogsModule unogsInstance =
        new UnogsModule(moshi);
    r.a.b.p.b unogs = $receiver.a;
    r.a.b.h.d unogsOptions = $receiver.a(false, false);
    // SearchApi is bound as Single, so its client is built once and reused.
    r.a.b.p.b.a(unogs, new r.a.b.h.a_2<>(unogs,
            m.t.b.l_2.a(SearchApi.class), null, unogsInstance,
            r.a.b.h.c.Single, h_2.o,
            unogsOptions,
            null, null, 384),
        false, 2);

    NetflixModule translations =
        NetflixModule.INSTANCE;
    r.a.b.p.b translationsUnogs = $receiver.a;
    r.a.b.h.d translationsOptions = $receiver.a(false, false);
    // TranslationsApi and TmdbApi are bound as Factory, so each lookup builds a new Retrofit
    // client and HTTP client.
    r.a.b.p.b.a(translationsUnogs, new r.a.b.h.a_2<>(translationsUnogs,
            m.t.b.l_2.a(TranslationsApi.class), null, translations,
            r.a.b.h.c.Factory, h_2.o,
            translationsOptions,
            null, null, 384),
        false, 2);

    TmdbModule tmdbInstance =
        new TmdbModule(moshi);
    r.a.b.p.b tmdb = $receiver.a;
    r.a.b.h.d tmdbOptions = $receiver.a(false, false);
    r.a.b.p.b.a(tmdb, new r.a.b.h.a_2<>(tmdb,
            m.t.b.l_2.a(TmdbApi.class), null, tmdbInstance,
            r.a.b.h.c.Factory, h_2.o,
            tmdbOptions,
            null, null, 384),
        false, 2);
    return n_2.a;
  }
}

/*
 * Fills a Koin module with three network API bindings in its root scope. One Moshi instance is
 * built first and handed to both JSON-based providers, so date handling is set up in one place.
 * SearchApi is bound as a single, while TranslationsApi and TmdbApi are bound as factories. The
 * translations provider takes no Moshi at all.
 */
package app.di;

import app.netflix.cache.SearchApi;
import app.tmdb.TmdbApi;
import app.data.translation.TranslationsApi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;

import java.util.Date;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.scope.ScopeDefinition;

public final class DataModuleDefinition extends Lambda implements Function1 {

  /**
   * Shared instance passed to the module builder; the lambda keeps no state between invocations.
   */
  public static final DataModuleDefinition INSTANCE = new DataModuleDefinition();

  public DataModuleDefinition() {
    super(1);
  }

  @Override
  public Object invoke(Object receiver) {
    Module module = (Module) receiver;
    Intrinsics.checkNotNullParameter(module, "$receiver");
    Moshi.Builder moshiBuilder = new Moshi.Builder();
    // Parses RFC 3339 dates; nullSafe maps JSON nulls to null Dates instead of passing them to the
    // adapter, where they would fail.
    JsonAdapter<Date> dateAdapter = new Rfc3339DateJsonAdapter().nullSafe();
    moshiBuilder.add(Date.class, dateAdapter);

    Moshi moshi = moshiBuilder.build();
    UnogsModule unogsInstance =
        new UnogsModule(moshi);
    ScopeDefinition unogs = module.getRootScope();
    Options unogsOptions = module.makeOptions(false, false);
    // Single kind: the container keeps the first SearchApi built by unogsInstance and returns it
    // on every later lookup, so one OkHttp client is shared.
    unogs.save(new BeanDefinition<>(unogs,
            Reflection.getOrCreateKotlinClass(SearchApi.class), null, unogsInstance,
            Kind.Single, CollectionsKt.emptyList(),
            unogsOptions,
            new Properties(), new Callbacks()),
        false);

    NetflixModule translations =
        NetflixModule.INSTANCE;
    ScopeDefinition translationsUnogs = module.getRootScope();
    Options translationsOptions = module.makeOptions(false, false);
    // Factory kind: each resolution of TranslationsApi runs NetflixModule again and builds a fresh
    // Retrofit instance.
    translationsUnogs.save(new BeanDefinition<>(translationsUnogs,
            Reflection.getOrCreateKotlinClass(TranslationsApi.class), null, translations,
            Kind.Factory, CollectionsKt.emptyList(),
            translationsOptions,
            new Properties(), new Callbacks()),
        false);

    TmdbModule tmdbInstance =
        new TmdbModule(moshi);
    ScopeDefinition tmdb = module.getRootScope();
    Options tmdbOptions = module.makeOptions(false, false);
    // Also a factory, so every TmdbApi lookup builds a new OkHttp client and Retrofit, both
    // sharing the moshi created above.
    tmdb.save(new BeanDefinition<>(tmdb,
            Reflection.getOrCreateKotlinClass(TmdbApi.class), null, tmdbInstance,
            Kind.Factory, CollectionsKt.emptyList(),
            tmdbOptions,
            new Properties(), new Callbacks()),
        false);
    return Unit.INSTANCE;
  }
}

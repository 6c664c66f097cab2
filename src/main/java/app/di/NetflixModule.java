/*
 * Builds a Retrofit-backed TranslationsApi each time the container resolves it. It uses only a
 * plain-text converter, with no Moshi, call adapter or custom OkHttp client.
 */
package app.di;

import app.data.translation.TranslationsApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class NetflixModule extends Lambda implements Function2 {

  public static final NetflixModule INSTANCE = new NetflixModule();

  public NetflixModule() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    final Scope scope = (Scope) o;
    final DefinitionParameters parameters = (DefinitionParameters) o2;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    Intrinsics.checkNotNullParameter(parameters, "it");
    Retrofit.Builder retroFit = new Retrofit.Builder();
    // The scalars converter reads response bodies as strings or primitives rather than parsing
    // them as JSON.
    retroFit.addConverterFactory(ScalarsConverterFactory.create());
    // When the system property is set, its value replaces the default base URL; Retrofit rejects a
    // base URL with a path that does not end in a slash.
    retroFit.baseUrl(System.getProperty("letsflix.netflix.url", "https://www.netflix.com/"));
    return retroFit.build().create(TranslationsApi.class);
  }
}

/*
 * Builds a TmdbApi client each time the container resolves it. The client is a Retrofit with the
 * shared Moshi converter and RxJava 3 calls subscribed on the IO scheduler. Underneath is an
 * OkHttp client with 30-second limits and a Chucker interceptor looked up in the calling scope.
 * Moshi comes in through the constructor, so it is fixed when the module is declared; the
 * interceptor is resolved again on every call.
 */
package app.di;

import app.tmdb.TmdbApi;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.squareup.moshi.Moshi;

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class TmdbModule extends Lambda implements Function2 {

  public final Moshi moshi;

  @Override
  public Object invoke(Object o, Object o2) {
    final Scope scope = (Scope) o;
    final DefinitionParameters parameters = (DefinitionParameters) o2;
    Intrinsics.checkNotNullParameter(scope, "$receiver");
    Intrinsics.checkNotNullParameter(parameters, "it");
    Retrofit.Builder retroFit = new Retrofit.Builder();
    // Uses the system property's value as the base URL when it is set, and the default otherwise.
    retroFit.baseUrl(System.getProperty("letsflix.tmdb.url", "https://api.themoviedb.org/"));
    Objects.requireNonNull(moshi, "moshi == null");
    retroFit.addConverterFactory(MoshiConverterFactory.create(moshi));
    Scheduler scheduler = Schedulers.io();
    Objects.requireNonNull(scheduler, "scheduler == null");
    // createWithScheduler makes each returned Rx type subscribe on the IO scheduler, so callers
    // need not add subscribeOn themselves.
    retroFit.addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(scheduler));
    OkHttpClient okHttp = new OkHttpClient();
    Intrinsics.checkParameterIsNotNull(okHttp, "okHttpClient");
    final OkHttpClient.Builder buildOkHttp = okHttp.newBuilder();
    // start from the default client's settings
    final ChuckerInterceptor chuckInterceptor = (ChuckerInterceptor) (scope.get(
        ChuckerInterceptor.class, null, null));
    Intrinsics.checkNotNullParameter(chuckInterceptor, "chuckInterceptor");
    TimeUnit unit = TimeUnit.SECONDS;
    buildOkHttp.connectTimeout(30L, unit);
    // callTimeout caps the whole call. A request that takes 20 s to connect and 15 s to read still
    // fails at 30 s, even though each phase stays under its own limit.
    buildOkHttp.callTimeout(30L, unit);
    buildOkHttp.readTimeout(30L, unit);
    buildOkHttp.writeTimeout(30L, unit);
    buildOkHttp.addInterceptor(chuckInterceptor);
    retroFit.client(buildOkHttp.build());
    return retroFit.build().create(TmdbApi.class);
  }

  public TmdbModule(Moshi moshi) {
    super(2);
    this.moshi = moshi;
  }
}

/*
 * Rebuilds each outgoing request with two service headers added. It copies the URL, method, body
 * and tags into a new Request and passes that down the chain.
 */
package app.network;

import com.evdelio.letsflix.data.helper.Keys;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class RapidApiInterceptor implements Interceptor {

  /**
   * Read once at class initialization. The field is public and non-final, and each request reads
   * whatever value it holds at that moment.
   */
  public static String apiKey = Keys.INSTANCE.apiKey();

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    // The cast assumes OkHttp's own chain implementation; any other Chain throws
    // ClassCastException.
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    Request request = realChain.request();
    new LinkedHashMap<>();
    HttpUrl url = request.url();
    String method = request.method();
    RequestBody body = request.body();
    Map tags;
    if (request.getTags$okhttp().isEmpty()) {
      tags = new LinkedHashMap<>();
    } else {
      tags = MapsKt.toMutableMap(request.getTags$okhttp());
    }
    // copy the request, adding the RapidAPI headers
    Headers.Builder headersBuilder = request.headers().newBuilder();
    // add appends, so if the request already has a header of the same name, it keeps that one as
    // well as this one.
    headersBuilder.add("x-rapidapi-host", "unogsng.p.rapidapi.com");
    String key = apiKey;
    headersBuilder.add("x-rapidapi-key", key);
    if (url == null) {
      throw new IllegalStateException("url == null");
    }
    Headers headers = headersBuilder.build();
    Map immutableTags;
    // Empty tags become the shared empty map; otherwise they are copied in insertion order and
    // wrapped read-only.
    if (tags.isEmpty()) {
      immutableTags = MapsKt.emptyMap();
    } else {
      immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
    }
    return realChain.proceed(new Request(url, method, headers, body, immutableTags));
  }
}

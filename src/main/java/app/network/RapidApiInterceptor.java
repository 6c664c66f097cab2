package app.network;

import com.evdelio.letsflix.data.helper.Keys;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import m.p.e;
import m.p.i_2;

import p.e0;
import p.h0;
import p.i0;
import p.n0.c;
import p.n0.h.g_2;
import p.x;
import p.y;
import p.z;

/**
 * Adds the RapidAPI host and key headers to every request, keeping URL, method, body and tags.
 */
public final class RapidApiInterceptor implements z {

  /**
   * Read once when the class loads; every request uses this same key.
   */
  public static String apiKey = Keys.INSTANCE.apiKey();

  @Override
  public i0 a(z.a_2 chain) {
    g_2 req = (g_2) chain;
    e0 request = req.f_4;
    new LinkedHashMap<>();
    y url = request.b;
    String method = request.c_3;
    h0 body = request.e_2;
    Map tags;
    if (request.f_4.isEmpty()) {
      tags = new LinkedHashMap<>();
    } else {
      // Tags are copied so the rebuilt request does not share the original's map.
      tags = e.x(request.f_4);
    }
    // copy the request, adding the RapidAPI headers
    x.a_2 headersBuilder = request.d_4.j();
    headersBuilder.a("x-rapidapi-host", "unogsng.p.rapidapi.com");
    String key = apiKey;
    headersBuilder.a("x-rapidapi-key", key);
    // Checked after the headers are added but before the request is built.
    if (url == null) {
      throw new IllegalStateException("url == null");
    }
    x headers = headersBuilder.c();
    byte[] emptyBytes = c.a;
    Map immutableTags;
    // An empty tag map uses a shared empty map instead of wrapping a new copy.
    if (tags.isEmpty()) {
      immutableTags = i_2.o;
    } else {
      immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
    }
    return req.b(new e0(url, method, headers, body, immutableTags));
  }
}

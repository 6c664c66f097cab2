/*
 * Sends one OkHttp request through `RapidApiInterceptor` to a JDK HttpServer on a free local port.
 * The server handler records the two RapidAPI headers and the query. The test checks the host,
 * checks that the key equals the `LETSFLIX_API_KEY` environment variable, and checks that the
 * query passes through unchanged.
 */
package app.network

import android.app.Application
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

// Under Robolectric, like every other test that loads the keys library: a JVM lets one class loader load it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RapidApiInterceptorTest {

    @Test
    fun addsHostAndKeyHeaders() {
        val seen = mutableMapOf<String, String?>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/search") { exchange ->
            seen["host"] = exchange.requestHeaders.getFirst("x-rapidapi-host")
            seen["key"] = exchange.requestHeaders.getFirst("x-rapidapi-key")
            seen["query"] = exchange.requestURI.query
            // A length of -1 sends the 200 status with no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            val client = OkHttpClient.Builder().addInterceptor(RapidApiInterceptor()).build()
            val url = "http://127.0.0.1:${server.address.port}/search?query=lantern"
            client.newCall(Request.Builder().url(url).build()).execute().use { assertEquals(200, it.code) }
        } finally {
            server.stop(0)
        }
        assertEquals("unogsng.p.rapidapi.com", seen["host"])
        // The `!!` fails the test when the environment variable is not set.
        assertEquals(System.getenv("LETSFLIX_API_KEY")!!, seen["key"])
        assertEquals("query=lantern", seen["query"])
    }
}

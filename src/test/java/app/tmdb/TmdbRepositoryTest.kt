/*
 * Runs `TmdbRepository.fetchDetails` against the local server. The first call posts a `MovieInfo`,
 * uploads it to the Firestore details document and stores it, so a second repository is answered
 * with no server requests. A second test points the TMDB URL at a server that finds the title but
 * has nothing else, and expects an ERROR to be posted. It then hands an exception with no message
 * to the error log callback.
 */
package app.tmdb

import app.event.Status
import app.model.netflix.MediaType
import app.model.netflix.MovieInfo
import app.utils.categoryOf
import com.google.firebase.firestore.FirebaseFirestore
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TmdbRepositoryTest : WithLocalStandIns() {

    @Test
    fun fetchDetailsPostsStoresUploadsAndIsThenServedFromRealm() {
        val repository = LocalStandIns.get<TmdbRepository>()
        repository.fetchDetails("tt99000013", MediaType.MOVIE)
        val result = LocalStandIns.await { repository.resultLiveData.value }
        assertEquals(Status.SUCCESS, result.status)
        val info = result.data as MovieInfo
        assertEquals(listOf("/bd1_0.jpg"), info.backdrops.toList())
        assertEquals("700003", info.tmdbId)
        // `rating` carries the runtime of 133 and `plot` carries the video key.
        assertEquals(133, info.rating)
        assertEquals("qfLCd5MhpRR", info.plot)
        assertEquals(listOf(12, 53), info.genreIds.toList())

        // The `Map?` cast gives null while the document or its entries are missing, so `await`
        // keeps polling until the upload lands.
        val uploaded = LocalStandIns.await {
            FirebaseFirestore.getInstance().collection("details").document(categoryOf("tt99000013"))
                .get().result.data?.get("entries") as Map<*, *>?
        }
        assertEquals("700003", (uploaded["tt99000013"] as Map<*, *>)["tmdbId"])

        LocalStandIns.server.clearRequests()
        val again = LocalStandIns.get<TmdbRepository>()
        again.fetchDetails("tt99000013", MediaType.MOVIE)
        assertEquals(133, (LocalStandIns.await { again.resultLiveData.value }.data as MovieInfo).rating)
        assertTrue(LocalStandIns.server.requests().isEmpty())
    }

    @Test
    fun aFailedDetailRequestIsPostedAsAnErrorAndAnErrorWithoutMessageIsLogged() {
        // TMDB finds the title, then has no details, images or videos for it
        val tmdb = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        tmdb.createContext("/") { ex ->
            val found = ex.requestURI.path.startsWith("/3/find/")
            // Answers /3/find/ with one movie id, and everything else with 404 and "{}".
            val body = (if (found) """{"movie_results":[{"id":1}],"tv_results":[],"person_results":[]}""" else "{}").toByteArray()
            ex.sendResponseHeaders(if (found) 200 else 404, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        tmdb.start()
        System.setProperty("letsflix.tmdb.url", "http://127.0.0.1:${tmdb.address.port}/")
        try {
            val repository = LocalStandIns.get<TmdbRepository>()
            repository.fetchDetails("tt1", MediaType.MOVIE)
            assertEquals(Status.ERROR, LocalStandIns.await { repository.resultLiveData.value }.status)
        } finally {
            // Points TMDB back at the shared server for later tests, then stops this server.
            System.setProperty("letsflix.tmdb.url", LocalStandIns.server.baseUrl() + "/")
            tmdb.stop(0)
        }
        // Passes an exception whose message is null; the test only requires that the callback does
        // not throw.
        ErrorLogCallback.INSTANCE.accept(IllegalStateException())
    }
}

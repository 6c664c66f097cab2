/*
 * Drives `NetflixRepository.search` against the local search server and follows each result
 * through Realm and Firestore. A first search posts a page, caches it in Realm and uploads it to
 * the Firestore `cachedResults` document. Repeating the same search is answered from Realm without
 * any request. Cache entries that are a week old or hold a single title are fetched again. Further
 * tests cover keyword filtering and how failures are posted. `WithLocalStandIns` starts the server
 * once per class, empties the stores before each test and stops Koin after it.
 */
package app.netflix.cache

import app.domain.exception.ResponseException
import app.domain.exception.ValidationException
import app.event.Status
import app.model.netflix.NetflixSearchResponse
import app.model.netflix.SearchParams
import app.tmdb.LocalStandIns
import app.tmdb.WithLocalStandIns
import app.util.SchedulerProvider
import app.utils.ONE_HOUR_IN_MILLISECONDS
import com.evdelio.letsflix.data.dao.NetflixCachedResultDao
import com.evdelio.letsflix.data.dao.NetflixSearchResultDao
import com.evdelio.letsflix.data.helper.Resource
import com.google.firebase.firestore.FirebaseFirestore
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class NetflixSearchTest : WithLocalStandIns() {

    companion object {
        /** SearchViewModel's default genre list; with country 78 the catalogue has 140 matches. */
        const val GENRES = "90176,76501,75418,46576,30140,27756,11804,10702,10673,9584,899,788212,43048,43040,7442,852490"
    }

    /**
     * Only keyword and rating vary between tests; genres, country "78" and sort "rating" stay
     * fixed. The current time goes into each params object.
     */
    private fun params(keyword: String = "", rating: String = "0.0") =
        SearchParams(GENRES, "", rating, "78", "", "rating", 0, System.currentTimeMillis(), keyword)

    /** Starts a search the way SearchViewModel does and waits for the resource it posts. */
    private fun search(params: SearchParams, repository: NetflixRepository = LocalStandIns.get()): Resource<NetflixSearchResponse> {
        repository.resultLiveData.value = null
        repository.search(params)
        return LocalStandIns.await { repository.resultLiveData.value }
    }

    @Test
    fun aSearchPostsTheTitlesCachesAndUploadsThemAndIsThenServedFromTheCache() {
        val params = params()
        val first = search(params)
        assertEquals(Status.SUCCESS, first.status)
        assertEquals(140, first.data!!.total)
        val ratings = first.data!!.results.map { it.imdbRating!! }
        assertEquals(100, ratings.size)
        assertEquals(ratings.sortedDescending(), ratings)
        assertEquals(1, LocalStandIns.server.requests().count { it.startsWith("GET /search?") })

        // Realm holds the same 100 titles, looked up by the same params.
        assertEquals(100, NetflixCacheStore().findCachedResult(params)!!.results.size)
        val document = LocalStandIns.await {
            FirebaseFirestore.getInstance().collection("cachedResults").document("78-" + GENRES.hashCode()).get().result.data
        }
        // Entries inside the document are keyed by `params.hashCode()` as a string. Firestore
        // reads the number back as the Long 140L.
        val entry = (document["entries"] as Map<*, *>)[params.hashCode().toString()] as Map<*, *>
        assertEquals(140L, entry["totalResults"])
        assertEquals(100, (entry["results"] as List<*>).size)

        // After clearing, the second search must make no request and return the first page's ids
        // in the same order.
        LocalStandIns.server.clearRequests()
        val again = search(params)
        assertEquals(first.data!!.results.map { it.netflixId }, again.data!!.results.map { it.netflixId })
        assertEquals(140, again.data!!.total)
        assertTrue(LocalStandIns.server.requests().isEmpty())
    }

    @Test
    fun aWeekOldOrSingleTitleCacheEntryIsSearchedAgain() {
        val params = params()
        val weekAgo = System.currentTimeMillis() - 7 * 24 * ONE_HOUR_IN_MILLISECONDS
        // Two rounds, replacing the entry under the same key each time: a week-old entry with 5
        // titles, then a fresh one with a single title. Each round still causes one request and
        // returns 100 titles.
        for ((timeStamp, titles) in listOf(weekAgo to 5, System.currentTimeMillis() to 1)) {
            Realm.getDefaultInstance().executeTransaction { realm ->
                realm.insertOrUpdate(NetflixCachedResultDao(timeStamp, 140, 0.0, 0, params.hashCode()).apply {
                    repeat(titles) { results.add(NetflixSearchResultDao(nfid = it.toLong(), id = it.toLong())) }
                })
            }
            LocalStandIns.server.clearRequests()
            assertEquals(100, search(params).data!!.results.size)
            assertEquals(1, LocalStandIns.server.requests().size)
        }
    }

    @Test
    fun keywordResultsAreFilteredByTheMinimumRatingAndSortedByRating() {
        val response = search(params(keyword = "lantern", rating = "7.0")).data!!
        // The keyword search asks the server for every rating; the floor is applied here.
        assertTrue(LocalStandIns.server.requests().single().contains("start_rating=0&"))
        // `total` keeps the server's count of 10, while only the 6 titles rated 7.0 or higher
        // remain, highest first.
        assertEquals(10, response.total)
        assertEquals(listOf(8.7, 7.7, 7.2, 7.0, 7.0, 7.0), response.results.map { it.imdbRating })
    }

    @Test
    fun anEmptyAnswerIsResultIsEmpty() {
        // The keyword matches nothing on the server, which is posted as an ERROR status carrying a
        // `ResponseException`.
        val posted = search(params(keyword = "no title has this"))
        assertEquals(Status.ERROR, posted.status)
        assertEquals("Result is empty", (posted.throwable as ResponseException).message)
    }

    @Test
    fun anUnresolvableHostOrATimeoutIsNoInternetAndOtherFailuresArePostedAsTheyAre() {
        // Android's message for a host it can't resolve, OkHttp's for a read timeout, and another failure.
        val other = IllegalStateException("HTTP 500")
        val failures = listOf(UnknownHostException("Unable to resolve host \"unogsng.p.rapidapi.com\": No address associated with hostname"),
            SocketTimeoutException("timeout"), other)
        val posted = failures.map { failure ->
            val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SearchApi::class.java)) { _, _, _ ->
                Observable.error<Any>(failure)
            } as SearchApi
            search(params(), NetflixRepository(api, LocalStandIns.get<SchedulerProvider>()))
        }
        assertTrue(posted.all { it.status == Status.ERROR })
        assertEquals(listOf("No Internet", "No Internet"), posted.take(2).map { (it.throwable as ValidationException).message })
        assertSame(other, posted[2].throwable)
    }
}

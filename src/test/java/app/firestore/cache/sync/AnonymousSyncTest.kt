/*
 * Checks the sync that runs when the app signs in anonymously, which copies translations, TMDB
 * details and cached search results from Firestore into Realm. Before each test, `clean` empties
 * Realm, Firestore and the server log, then writes one document into each of the three
 * collections. Each test then stores a last-sync time and signs in. Afterwards it either polls
 * Realm until the copies appear or lets the looper run and checks that nothing arrived. Koin is
 * stopped after each test so the next sign-in starts a fresh graph.
 */
package app.firestore.cache.sync

import android.app.Activity
import app.prefs.PrefsStore
import app.search2.SearchViewModel
import app.tmdb.LocalStandIns
import app.utils.ONE_HOUR_IN_MILLISECONDS
import com.evdelio.letsflix.data.dao.NetflixCachedResultDao
import com.evdelio.letsflix.data.dao.NetflixTranslationDao
import com.evdelio.letsflix.data.dao.TmdbDetailResultDao
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de")
class AnonymousSyncTest {

    /**
     * `ONE_HOUR_IN_MILLISECONDS` times 24. The tests move the stored last-sync time back by whole
     * multiples of this value.
     */
    private val day = 24 * ONE_HOUR_IN_MILLISECONDS
    private val defaultGenres =
        "90176,76501,75418,46576,30140,27756,11804,10702,10673,9584,899,788212,43048,43040,7442,852490"

    @Before
    fun clean() {
        LocalStandIns.reset()
        // The document id matches the "de" qualifier, so the German device sees this entry for
        // nfid 81000007.
        put("translations/de", mapOf("numberOfDocuments" to 1, "entries" to mapOf(
            "81000007" to mapOf("title" to "Die stille Laterne", "synopsis" to "Ein junger Leuchtturmwärter"))))
        put("details/13", mapOf("entries" to mapOf("tt99000013" to mapOf(
            "backdrops" to listOf("/bd1_0.jpg"), "imdbid" to "tt99000013", "tmdbId" to "700003",
            "runtime" to 133, "videoKeyYT" to "qfLCd5MhpRR", "genres" to listOf(12, 53)))))
        // The document id is the country "78", a dash and the genre hash. Entry "12345" is
        // expected to appear in Realm as a `NetflixCachedResultDao` whose id is 12345.
        put("cachedResults/78-${defaultGenres.hashCode()}", mapOf("countryId" to "78", "entries" to mapOf(
            "12345" to mapOf("timeStamp" to System.currentTimeMillis(), "totalResults" to 1,
                "askedMinImdbForThisQuery" to 5.0, "offset" to 0, "results" to listOf(mapOf(
                    "vtype" to "movie", "img" to "/img/s1.png", "nfid" to 81000007, "imdbid" to "tt99000013",
                    "title" to "The Silent Lantern", "poster" to "/img/p1.png", "imdbrating" to 7.0,
                    "synopsis" to "A young lighthouse keeper", "titledate" to "2011-02-12",
                    "year" to 2009, "id" to 4001))))))
    }

    @After
    fun stop() = stopKoin()

    private fun put(path: String, data: Map<String, Any?>) {
        // Destructuring reads only the first two parts of the path. A path with no slash throws,
        // and any parts after the second are ignored.
        val (collection, id) = path.split("/")
        // Returns without waiting on the write's task.
        FirebaseFirestore.getInstance().collection(collection).document(id).set(data)
    }

    private fun signInWithLastSync(lastSync: Long) {
        // `commit()` writes synchronously, so the timestamp is already stored when sign-in reads
        // it on the next lines.
        PrefsStore.prefs!!.edit().putLong("timeStampOfLastFirestoreSync", lastSync).commit()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The activity is built and set up only so that `signInAnonymously` has one to run with,
        // for country "78".
        SearchViewModel().signInAnonymously(activity, "78")
    }

    private fun translation() = Realm.getDefaultInstance().where(NetflixTranslationDao::class.java)
        .equalTo("nfid", "81000007").equalTo("language", "de").findFirst()

    private fun details() = Realm.getDefaultInstance().where(TmdbDetailResultDao::class.java)
        .equalTo("imdbid", "tt99000013").findFirst()

    @Test
    fun aDueSyncCopiesTranslationsDetailsAndCachedResultsIntoRealm() {
        // Taken before sign-in, so a stored sync time at or after `start` can only have been
        // written by this sync.
        val start = System.currentTimeMillis()
        // Eight days back makes the sync due. `noSyncWithinSevenDays` uses six days, where nothing
        // is copied.
        signInWithLastSync(start - 8 * day)
        assertEquals("Die stille Laterne", LocalStandIns.await { translation() }.title)
        assertEquals("700003", LocalStandIns.await { details() }.tmdbId)
        val cached = LocalStandIns.await {
            Realm.getDefaultInstance().where(NetflixCachedResultDao::class.java).equalTo("id", 12345).findFirst()
        }
        assertEquals("The Silent Lantern", cached.results!!.single().title)
        // `takeIf` gives null until the stored time reaches `start`, so `await` keeps running the
        // looper until the sync has recorded its own time.
        LocalStandIns.await {
            PrefsStore.prefs!!.getLong("timeStampOfLastFirestoreSync", 0L).takeIf { it >= start }
        }
    }

    @Test
    fun noSyncWithinSevenDays() {
        signInWithLastSync(System.currentTimeMillis() - 6 * day)
        // Runs the main looper for the default 1.5 s, so a sync that did start would have had time
        // to write to Realm.
        LocalStandIns.settle()
        assertNull(translation())
        assertNull(details())
    }

    @Test
    fun aDocumentThatCannotBeReadIsReportedAndTheOthersAreStillCopied() {
        PrefsStore.prefs!!.edit().putBoolean("enableAnalytics", true).commit()
        // Puts "backdrops" as a string where a list is expected, so this one details document
        // cannot be read.
        put("details/99", mapOf("entries" to mapOf("tt1" to mapOf("backdrops" to "not a list"))))
        fun reports() = FirebaseAnalytics.getInstance(null).loggedEvents.count { it.first == "syncDetailsWithFirebaseError" }
        val before = reports()
        // A last sync at 0 is always older than seven days, so the sync runs.
        signInWithLastSync(0L)
        LocalStandIns.await { details() }
        LocalStandIns.await { (reports() - before).takeIf { it == 1 } }
    }
}

/*
 * Converts Firestore document snapshots into Realm rows: paged search results, TMDB details and
 * per-language translations. Each kind is written in one transaction on the default Realm
 * instance. Java fetch classes call the companion's static methods with a repository and a
 * snapshot. Those methods run the private snapshot extensions with the repository in scope.
 * isSyncDue reads the last sync time that PrefsStore keeps and compares its date with today's.
 */
package app.firestore.cache.sync

import app.data.translation.TranslationHelper
import app.data.translation.TranslationInsertTransaction
import app.model.netflix.NetflixTranslation
import app.netflix.cache.InsertCachedResultsTransaction
import app.netflix.cache.NetflixCacheStore
import app.prefs.PrefsStore
import app.tmdb.DetailsCacheMarker
import app.tmdb.PutListTransaction
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.evdelio.letsflix.data.dao.NetflixCachedResultDao
import com.evdelio.letsflix.data.dao.NetflixSearchResultDao
import com.evdelio.letsflix.data.dao.NetflixTranslationDao
import com.evdelio.letsflix.data.dao.TmdbDetailResultDao
import io.realm.Realm
import io.realm.RealmList
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import ro.alexmamo.firestore_document.FirestoreDocument
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ExecutorService

class SyncRepository : KoinComponent {

    // Persistance stores

    private val cacheDao: NetflixCacheStore by inject()

    private val translationDao: TranslationHelper by inject()

    private val detailDao: DetailsCacheMarker by inject()

    // Process-wide instance, created on first request
    @JvmField
    var sharedInstance: FirestoreDocument = synchronized(FirestoreDocument::class.java) {
        // The lock on the class object guards only this getInstance call during construction.
        FirestoreDocument.getInstance()
    }

    // Analytics
    private val analytics by inject<FirebaseAnalytics>()

    // Its getter is renamed so that the JVM name getExecutor() is left to sqLiteExecutor.
    @get:JvmName("injectedExecutor")
    private val executor by inject<ExecutorService>()

    /**
     * Java callers see this as getExecutor(). Reading it resolves the Koin-injected executor on
     * first access.
     */
    @get:JvmName("getExecutor")
    val sqLiteExecutor get() = executor

    /**
     * This is the Firestore instance of the default Firebase app.
     */
    @JvmField
    var firestore: FirebaseFirestore =
        Firebase.firestore


    /**
     * Java callers see this as isReady(). Only the calendar date counts, not the time of day: a
     * sync on day 1 gives day 8 after adding seven days, so it becomes due on day 9.
     */
    @JvmName("isReady")
    fun isSyncDue(): Boolean {
        // When prefs is unset or holds no value, the fixed fallback is used.
        val lastTimeStamp =
            PrefsStore.prefs?.getLong("timeStampOfLastFirestoreSync", 1575322127L) ?: 1575322127L
        // The stored value is read as epoch milliseconds.
        val lastSyncTime = Instant.ofEpochMilli(lastTimeStamp)
        // The date is taken in the device's current zone, so the day a sync falls on depends on
        // that zone.
        val zone = ZoneId.systemDefault()
        // Last sync moment placed in the current zone
        val lastSyncZoned = ZonedDateTime.ofInstant(
            lastSyncTime,
            zone
        )
        // Shift the date of the last sync by 7 and compare it with today's date
        return lastSyncZoned.toLocalDate().plusDays(7L).isBefore(LocalDate.now())
    }

    /**
     * Expects a map under "entries" keyed by page number as text. If that map or any required
     * field is missing or of another type, the casts throw before anything is written.
     */
    private fun DocumentSnapshot.getResults() {

        val netflixCachedItems =
            data?.get("entries") as HashMap<String, HashMap<String, Any?>>
        // Firestore returns whole numbers as Long, so counts and offsets are narrowed with toInt.
        // The key "3" becomes pageNumber 3.
        val mappedNetflixCachedItems = netflixCachedItems.map { (pageNumber, value) ->

            val newNetflixCachedItem = NetflixCachedResultDao(
                timeStamp = value["timeStamp"] as Long,
                totalResults = (value["totalResults"] as Long).toInt(),
                askedMinImdbForThisQuery = value["askedMinImdbForThisQuery"] as Double,
                offset = (value["offset"] as Long).toInt(),
                pageNumber = pageNumber.toInt()
            )
            // Each page's results list is copied into a RealmList. A missing imdbid becomes an
            // empty string, while a missing nfid, imdbrating, year or id makes the cast throw.
            newNetflixCachedItem.results = RealmList<NetflixSearchResultDao>().apply {
                addAll(
                    (value["results"] as
                            ArrayList<HashMap<String, Any?>>).map {
                        NetflixSearchResultDao(
                            vtype = it["vtype"] as String?,
                            img = it["img"] as String?,
                            nfid = it["nfid"] as Long,
                            imdbid = it["imdbid"] as String? ?: "",
                            title = it["title"] as String?,
                            poster = it["poster"] as String?,
                            imdbrating = it["imdbrating"] as Double,
                            synopsis = it["synopsis"] as String?,
                            titledate = it["titledate"] as String?,
                            year = (it["year"] as Long).toInt(),
                            id = (it["id"] as Long)
                        )
                    }
                )
            }
            newNetflixCachedItem
        }
        val netflixCacheStore = cacheDao
        // executeTransaction runs synchronously on the calling thread and cancels the transaction
        // if the insert throws. use closes the Realm instance afterwards.
        Realm.getDefaultInstance().use { it.executeTransaction(
            InsertCachedResultsTransaction(
                mappedNetflixCachedItems
            )
        ) }
    }

    /**
     * Entries are keyed by Netflix id, but the key is not stored in the detail row.
     */
    private fun DocumentSnapshot.getDetails() {
        val detailsEntries = data?.get("entries") as HashMap<String, HashMap<String, Any?>>
        val mappedDetails = detailsEntries.map { (netflixId, value) ->
            TmdbDetailResultDao(
                backdrops = RealmList<String>().apply { addAll(value["backdrops"] as List<String>) },
                imdbid = value["imdbid"] as String,
                tmdbId = value["tmdbId"] as String,
                runtime = value.let {
                    // runtime may be absent, and then it stays null instead of failing the cast.
                    val runtime = it["runtime"] as Long?
                    runtime?.toInt()
                },
                videoKeyYT = value["videoKeyYT"] as String?,
                genres = RealmList<Int>().apply { addAll((value["genres"] as List<Long>).map { it.toInt() }) }
            )
        }
        detailDao
        // All detail rows are inserted in one transaction, so a failure leaves none of them
        // written.
        Realm.getDefaultInstance().use { it.executeTransaction(PutListTransaction(mappedDetails)) }
    }

    /**
     * The value passed in is stored on every row as translatedTitle.
     */
    private fun DocumentSnapshot.getTranslations(
        translatedTitle: String
    ) {
        val translationEntries =
            data?.get("entries") as HashMap<String, HashMap<String, Any?>>
        // Entries that lack a title or synopsis are dropped before the non-null casts, so a
        // partial entry is skipped instead of failing the whole batch.
        val mappedTranslations = translationEntries
            .filter { (_, value) -> value["title"] != null }
            .filter { (_, value) -> value["synopsis"] != null }
            .map { (netflixId, value) ->
                NetflixTranslation(
                    nfid = netflixId,
                    title = value["title"] as String,
                    synopsis = value["synopsis"] as String,
                    translatedTitle = translatedTitle
                )
            }

        val translationDao = this@SyncRepository.translationDao
        Realm.getDefaultInstance().use { it.executeTransaction(
            TranslationInsertTransaction(
                mappedTranslations.map {
                    // Each NetflixTranslation is copied field by field into a Realm row.
                    NetflixTranslationDao(
                        nfid = it.nfid,
                        title = it.title,
                        synopsis = it.synopsis,
                        translatedTitle = it.translatedTitle
                    )
                }
            )
        ) }
    }

    // The cache entry's constructor names these totalResultsForThisQuery and id; the call above reaches this function, which passes them on by position.
    private fun NetflixCachedResultDao(timeStamp: Long, totalResults: Int, askedMinImdbForThisQuery: Double, offset: Int, pageNumber: Int) =
        com.evdelio.letsflix.data.dao.NetflixCachedResultDao(timeStamp, totalResults, askedMinImdbForThisQuery, offset, pageNumber)

    // The translation row's constructor names the last value language; the call above reaches this function, which passes it on by position.
    private fun NetflixTranslationDao(nfid: String, title: String?, synopsis: String?, translatedTitle: String?) =
        com.evdelio.letsflix.data.dao.NetflixTranslationDao(nfid, title, synopsis, translatedTitle)

    // The Java fetch, success and failure classes reach the private members through these.
    companion object {
        // The first call resolves the lazily injected analytics instance.
        @JvmStatic
        fun getAnalytics(repository: SyncRepository): FirebaseAnalytics? = repository.analytics

        // The with block puts the repository in scope, which lets the private extension be called
        // on the snapshot.
        @JvmStatic
        fun cacheSearchResults(repository: SyncRepository, document: DocumentSnapshot) =
            with(repository) { document.getResults() }

        @JvmStatic
        fun cacheDetails(repository: SyncRepository, document: DocumentSnapshot) =
            with(repository) { document.getDetails() }

        // The language argument becomes the translatedTitle stored on each translation row.
        @JvmStatic
        fun cacheTranslations(repository: SyncRepository, document: DocumentSnapshot, language: String) =
            with(repository) { document.getTranslations(language) }
    }
}

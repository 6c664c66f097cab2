/*
 * Drives TranslationsRepository against the local server, Firestore and Realm that
 * WithLocalStandIns sets up. Results arrive on live data, so each test waits with
 * LocalStandIns.await, or settles the background work before asserting that nothing was posted.
 * The tests cover the three sources of a translation, a page in English, a refused Netflix page, a
 * failing Flixable page, and the per-language page moved by size-limit signals.
 */
package app.data.translation

import app.data.translation.TranslationsRepository.TranslationSource.FLIXABLE
import app.data.translation.TranslationsRepository.TranslationSource.NETFLIX
import app.event.Status
import app.language.LanguageDetector
import app.model.netflix.NetflixTranslation
import app.prefs.PrefsStore
import app.tmdb.LocalStandIns
import app.tmdb.WithLocalStandIns
import com.evdelio.letsflix.data.dao.NetflixTranslationDao
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TranslationsRepositoryTest : WithLocalStandIns() {

    private fun translate(source: TranslationsRepository.TranslationSource, language: String, netflixId: String) =
        LocalStandIns.get<TranslationsRepository>().getTranslation(source, language, netflixId)

    /**
     * A language's translations are kept in the entries field of its document, keyed by Netflix
     * id; the result is null when the document or the field is absent.
     */
    private fun stored(language: String) = FirebaseFirestore.getInstance().collection("translations")
        .document(language).get().result.data?.get("entries") as Map<*, *>?

    @Test
    fun translationsComeFromNetflixFlixableAndRealm() {
        val netflix = translate(NETFLIX, "de", "81000007")
        val german = LocalStandIns.await { netflix.value }.data as NetflixTranslation
        assertEquals("Die stille Laterne", german.title)
        assertTrue(german.synopsis!!.startsWith("Ein junger Leuchtturmwärter"))
        assertEquals("de", german.translatedTitle)
        // A translation fetched from Netflix is also saved to Firestore under its Netflix id.
        assertEquals("Die stille Laterne", (LocalStandIns.await { stored("de") }["81000007"] as Map<*, *>)["title"])

        val flixable = translate(FLIXABLE, "es", "81000014")
        assertEquals("El puerto de cristal", (LocalStandIns.await { flixable.value }.data as NetflixTranslation).title)
        assertTrue(LocalStandIns.server.requests().any { it.startsWith("GET /flixable/es/title/81000014") })

        // The request log is cleared first, so the empty check below shows that a translation
        // found in Realm is answered without any request.
        LocalStandIns.server.clearRequests()
        Realm.getDefaultInstance().executeTransaction {
            it.insertOrUpdate(NetflixTranslationDao("81000021", "Titel", "Inhalt", "de"))
        }
        val cached = translate(NETFLIX, "de", "81000021")
        assertEquals("Titel", (LocalStandIns.await { cached.value }.data as NetflixTranslation).title)
        assertTrue(LocalStandIns.server.requests().isEmpty())
    }

    @Test
    fun aPageInEnglishIsNoTranslation() {
        // Also loads the detector's profiles, so that the page below is judged within settle().
        val english = "A young lighthouse keeper finds that his grandfather's old lantern shows messages from the past."
        assertEquals("en", LanguageDetector.getLanguageOfText(english).blockingFirst().data)
        val results = translate(NETFLIX, "en", "81000007")
        // Waiting for the first request and then settling lets the page be fetched and judged
        // before the missing value is asserted.
        LocalStandIns.await { LocalStandIns.server.requests().firstOrNull() }
        LocalStandIns.settle()
        assertNull(results.value)
        assertNull(stored("en"))
    }

    @Test
    fun aRefusedPageIsAnErrorAndStartsTheBan() {
        LocalStandIns.server.setRefuseNetflix(true)
        val results = translate(NETFLIX, "de", "81000007")
        val error = LocalStandIns.await { results.value }
        assertEquals(Status.ERROR, error.status)
        // The error message carries the Netflix id of the refused title.
        assertEquals("81000007", error.message)
        // Returns once the ban timestamp in the preferences has been set to a positive value.
        LocalStandIns.await { PrefsStore.prefs!!.getLong("NetflixBanTimestamp", 0L).takeIf { it > 0L } }
    }

    @Test
    fun aFailingFlixablePageIsNotReported() {
        // The screens answer a reported failure by asking Flixable, so Flixable's own stays unreported.
        val results = translate(FLIXABLE, "de", "81000028")
        LocalStandIns.await { LocalStandIns.server.requests().firstOrNull() }
        LocalStandIns.settle()
        assertNull(results.value)
    }

    @Test
    fun aFullDocumentMovesItsLanguageOnOnePagePerSignal() {
        val repository = LocalStandIns.get<TranslationsRepository>()
        // The page counts are kept as JSON in the preferences. Gson reads the numbers as Double,
        // hence toInt.
        fun page() = (Gson().fromJson(PrefsStore.getPagesPerLanguage(), Map::class.java)["de"] as Double).toInt()
        repeat(2) { repository.getTranslation(NETFLIX, "de", "81000021") }
        // as SaveTranslationTask signals a save refused for the document's size
        repository.sizeLimitSubject.onSuccess(true)
        assertEquals(2, page())
        repository.getTranslation(NETFLIX, "de", "81000021")
        assertEquals(2, page())
        repository.sizeLimitSubject.onSuccess(true)
        assertEquals(3, page())
    }
}

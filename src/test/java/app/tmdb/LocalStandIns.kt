package app.tmdb

import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.LocalServers

/** The local server the app's URL settings point at, plus the clean-up and waiting the tests share. */
object LocalStandIns {

    /**
     * Lazy, so the server starts once on first use. The URL properties are set then, before
     * anything reads them.
     */
    val server: LocalServers by lazy {
        LocalServers().start().also {
            System.setProperty("letsflix.unogs.url", it.baseUrl())
            // The trailing "/" is required of Retrofit base URLs.
            System.setProperty("letsflix.tmdb.url", it.baseUrl() + "/")
            System.setProperty("letsflix.netflix.url", it.baseUrl() + "/")
            System.setProperty("letsflix.netflix.title.url", it.baseUrl() + "/")
            // %s takes the language, as in "/flixable/de/title/".
            System.setProperty("letsflix.flixable.url", it.baseUrl() + "/flixable/%s/title/")
        }
    }

    inline fun <reified T : Any> get(): T = KoinContextHandler.get().get(T::class, null, null)

    /** Empties Realm and Firestore and forgets the server's requests. */
    fun reset() {
        Realm.deleteRealm(RealmConfiguration.Builder().build())
        FirebaseFirestore.getInstance().clearPersistence()
        server.clearRequests()
        server.setRefuseNetflix(false)
    }

    /** Runs the main looper until [value] gives non-null, for at most [millis] ms. */
    fun <T> await(millis: Long = 10_000, value: () -> T?): T {
        val end = System.currentTimeMillis() + millis
        while (true) {
            // Idling first lets posted main-thread work, such as LiveData posts, run before the
            // value is read.
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            // Throws IllegalStateException. The value is read at least once, even with a zero
            // timeout.
            check(System.currentTimeMillis() < end) { "timed out" }
            // The pause lets background threads make progress.
            Thread.sleep(10)
        }
    }

    /** Runs the main looper for [millis] ms, for checks that something did not happen. */
    fun settle(millis: Long = 1_500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

/** A test on the app's Koin graph and the stand-ins: the server runs, the stand-ins start empty, Koin stops after. */
@RunWith(RobolectricTestRunner::class)
abstract class WithLocalStandIns {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Touching it starts the server before any test runs.
            LocalStandIns.server
        }
    }

    @Before
    fun clean() = LocalStandIns.reset()

    /**
     * Stopping Koin lets the next test start a fresh graph.
     */
    @After
    fun stop() = stopKoin()
}

/*
 * Checks that ResourceLiveData, run on Robolectric's main looper, hands each value to a single
 * observer registered through observeOnce.
 */
package app.event

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceLiveDataTest {

    /**
     * A resumed owner makes its observers active at once, so values reach them as soon as they are
     * set.
     */
    private class Owner : LifecycleOwner {
        private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun deliversEachValueOnce() {
        val liveData = ResourceLiveData<String>()
        val first = mutableListOf<String>()
        val late = mutableListOf<String>()
        liveData.observeOnce(Owner(), Observer { first.add(it) })
        liveData.handler.post(SetAndDispatch(liveData, "cached"))
        // Runs everything posted to the main looper, including the dispatch posted just above.
        shadowOf(Looper.getMainLooper()).idle()
        // A later observer is not handed the value already delivered.
        liveData.observeOnce(Owner(), Observer { late.add(it) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("cached"), first)
        assertEquals(emptyList<String>(), late)
        // A value set directly (as the search task does) reaches exactly one of the two observers.
        liveData.handler.post { liveData.value = "searched" }
        shadowOf(Looper.getMainLooper()).idle()
        // Which observer gets the value is not fixed, so only the two lists together are checked.
        assertEquals(listOf("cached", "searched"), first + late)
    }
}

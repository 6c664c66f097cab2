/*
 * Shows the preference screen from XML and logs an analytics event when a switch preference is
 * clicked. Events are sent only when analytics is injected and the enableAnalytics flag is on.
 * Each event carries the switch's key and its checked state.
 */
package app.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.prefs.PrefsStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.evdelio.letsflix.R
import org.koin.core.KoinComponent
import org.koin.core.inject

class SettingsFragment : PreferenceFragmentCompat(), KoinComponent {

    /**
     * Nullable, so clicks are still handled when no analytics instance is available.
     */
    private val firebaseAnalytics: FirebaseAnalytics? by inject()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preference_screen, rootKey)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        if (preference is SwitchPreferenceCompat) {
            // With no analytics instance, the whole logging block is skipped.
            firebaseAnalytics?.also {
                val name: String = (preference as SwitchPreferenceCompat).getKey()
                val isChecked: Boolean = (preference as SwitchPreferenceCompat).isChecked
                // Switch changes are only logged when the user enabled analytics
                val enableAnalytics: Boolean = PrefsStore.prefs?.getBoolean("enableAnalytics", false) ?: false
                if (enableAnalytics) {
                    val bundle = Bundle()
                    bundle.putString("name", name)
                    bundle.putBoolean("isChecked", isChecked)
                    it.logEvent("onPreferenceClicked", bundle)
                }
            }
        }
        // Falls through to the default handling whether or not an event was logged.
        return super.onPreferenceTreeClick(preference)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

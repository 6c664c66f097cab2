@file:JvmName("ViewUtils")

package app.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import app.mapper.GenreMapper
import app.model.netflix.MediaType
import app.prefs.PrefsStore
import app.util.AnimatorChainStarter
import app.util.DebouncedClickListener
import com.google.firebase.analytics.FirebaseAnalytics

/** The ad-free time a watched video earns, and the wait before the video is offered again. */
const val ONE_HOUR_IN_MILLISECONDS = 3_600_000L

/** Runs the action on a click; clicks that follow within DebouncedClickListener's window are dropped. */
@JvmName("setOnClick")
fun View.onClick(action: () -> Unit) {
    setOnClickListener(DebouncedClickListener(action))
}

/** Cleans a title or synopsis from the catalogue for display: HTML entities decoded, ends trimmed. */
fun formatText(text: String): String =
    Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim()

/** Draws the eye to the watch-video button: its glow layout dims, then brightens again. */
fun LinearLayout.animateGlow() {
    // 700 ms to dim, then 700 ms to brighten: 1.4 s in all.
    val brighten = AnimatorSet().apply {
        play(ObjectAnimator.ofFloat(this@animateGlow, View.ALPHA, 0.3f, 1f).setDuration(700))
    }
    ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.3f).apply {
        duration = 700
        // The brightening animator is handed to AnimatorChainStarter as the dimming animator's
        // listener.
        addListener(AnimatorChainStarter(brighten))
        start()
    }
}

/** The display name of a genre-id list among the genres of the media type; "" when it isn't one of them. */
fun formatGenre(type: MediaType, genreIds: String): String {
    // Any other media type gets the combined list.
    val genres = when (type) {
        MediaType.MOVIE -> GenreMapper.genreMap
        MediaType.SERIES -> GenreMapper.genreMapSeries
        else -> GenreMapper.genreMapBoth
    }
    // The whole string must match; when several genres share it, the first in map order wins.
    return genres.entries.firstOrNull { it.value == genreIds }?.key ?: ""
}

/**
 * The document under "details/" that holds an entry: the last two digits of the IMDb id, so
 * entries spread over 100 documents that each stay under Firestore's 1 MiB limit. The reader
 * loads the whole collection.
 */
fun categoryOf(imdbId: String?): String =
    (imdbId ?: "").filter { it.isDigit() }.takeLast(2).padStart(2, '0')

/** The device's language, as an ISO 639-1 code ("en", "de", ...). */
fun getLanguage(context: Context): String =
    context.resources.configuration.locales[0].language

/**
 * The three sync errors differ only in the event name; the text is sent under "exception".
 */
fun logCachedResultsError(analytics: FirebaseAnalytics, text: String) =
    logSyncError(analytics, "syncCachedResultsWithFirebaseError", text)

fun logDetailsError(analytics: FirebaseAnalytics, text: String) =
    logSyncError(analytics, "syncDetailsWithFirebaseError", text)

fun logTranslationsError(analytics: FirebaseAnalytics, text: String) =
    logSyncError(analytics, "SyncTranslationsWithFirebaseError", text)

// Analytics events are sent only when the user has turned on "enableAnalytics".
private fun logSyncError(analytics: FirebaseAnalytics, event: String, text: String) {
    // A missing PrefsStore.prefs counts as off, just like an unset preference.
    if (PrefsStore.prefs?.getBoolean("enableAnalytics", false) == true) {
        analytics.logEvent(event, Bundle().apply { putString("exception", text) })
    }
}

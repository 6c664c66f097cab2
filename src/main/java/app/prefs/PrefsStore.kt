/*
 * Keeps the last Firestore sync time and a per-language page map in the SharedPreferences assigned
 * to prefs. The page map is stored as one JSON string.
 */
package app.prefs

import android.content.SharedPreferences
import com.google.gson.Gson
import java.util.HashMap

/**
 * Reads and writes the values this app keeps in SharedPreferences.
 */
object PrefsStore {
    @JvmField
    var prefs: SharedPreferences? = null

    /**
     * When prefs is unset or has no entry, this returns the JSON of an empty map.
     */
    @JvmStatic
    fun getPagesPerLanguage(): String =
            prefs?.getString("CurrentDocumentPagePerLanguage", Gson().toJson(hashMapOf<String, Int>())) ?: Gson().toJson(hashMapOf<String, Int>())

    @JvmStatic
    fun savePagesPerLanguage(pages: String) {
        prefs?.edit()?.putString("CurrentDocumentPagePerLanguage", pages)?.apply()
                ?: prefs!!.edit().putString("CurrentDocumentPagePerLanguage", pages).apply()
    }


    @JvmStatic
    fun saveLastSyncTimestamp(lastTimestamp: Long) {
        prefs?.edit()?.putLong("timeStampOfLastFirestoreSync", lastTimestamp)?.apply()
                ?: prefs!!.edit().putLong("timeStampOfLastFirestoreSync", lastTimestamp).apply()

    }

    /**
     * Reads the whole map, changes one key and writes it all back. For example, {"en":2} with
     * ("fr", 1) becomes {"en":2,"fr":1}, and an existing key is overwritten.
     */
    @JvmStatic
    fun setPageForLanguage(languageId: String, page: Int) {
        val map = Gson().fromJson(getPagesPerLanguage(), HashMap::class.java) as HashMap<String, Int>
        map[languageId] = page
        val jsonString = Gson().toJson(map)
        savePagesPerLanguage(jsonString)
    }

}

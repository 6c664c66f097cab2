/*
 * Writes one translation into a Firestore document of the "translations" collection, picking the
 * document from a per-language page counter kept as JSON in shared preferences under
 * "CurrentDocumentPagePerLanguage". The write is merged into that document; if Firestore rejects
 * it for size, the failure listener signals repository.sizeLimitSubject, whose listener in
 * TranslationsRepository advances the counter so later saves go to the next page document. Errors
 * never escape run; they are only logged.
 */
package app.data.translation

import android.util.Log
import app.prefs.PrefsStore
import app.model.netflix.NetflixTranslation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.evdelio.letsflix.data.firebase.FirestoreTranslation
import com.evdelio.letsflix.data.firebase.FirestoreTranslationEntry
import java.util.HashMap

class SaveTranslationTask(private val repository: TranslationsRepository, private val translation: NetflixTranslation) : Runnable{

    override fun run() {
        try {
            val gson = Gson()
            val mapString = PrefsStore.prefs?.getString(
                    "CurrentDocumentPagePerLanguage", Gson().toJson(HashMap<String, Int>()))
                    ?: gson.toJson(HashMap<String, Int>())
            // Gson reads the numbers of an untyped map as Double, hence the Double cast below:
            // stored {"de":3} gives 3.0, so page 3 and document "de-3", while a missing key gives
            // page 1 and the plain "de" document.
            val map = gson.fromJson(mapString, HashMap::class.java) as HashMap<String, Int>
            // translatedTitle is the key into the page map and the document name; if it is null
            // the !! throws and the catch below logs it.
            val language = translation.translatedTitle!!
            val page = (map[language] as Double?)?.toInt() ?: 1
            val firestoreTranslation = FirestoreTranslationEntry.fromDomain(translation)
            // Entries lacking a title or synopsis are never written.
            if (firestoreTranslation.title == null || firestoreTranslation.synopsis == null) return
            val doc = FirestoreTranslation(
                    page,
                    hashMapOf(Pair(translation.nfid, firestoreTranslation)))

            // Merged so that the other titles stored in the same language document are kept
            repository.firestore?.collection("translations")
                    ?.document( if (page > 1) "$language-$page" else language)
                    ?.set(doc, SetOptions.merge())
                    ?.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SuccessListener.instance)
                    ?.addOnFailureListener(TaskExecutors.MAIN_THREAD, OnFailureListener { exception ->
                        Log.e("AddTranslationsFailed", exception.message ?: "")
                        // Only failures whose message mentions "maximum size" move the language to
                        // a new page.
                        exception.message?.takeIf { it.contains("maximum size")}?.let {
                            repository.sizeLimitSubject.onSuccess(true)
                        }
                    })
        } catch (e: Exception) {
            Log.e("TranslationsRepository", "Unable to save translation in FireStore: ${e.message}")
        }
    }

    /**
     * Stateless, so one shared instance serves every save; it only logs.
     */
    class SuccessListener private constructor() : OnSuccessListener<Void> {

        override fun onSuccess(result: Void?) {
            Log.i("AddTranslationsSuccess", "Success")
        }

        companion object {
            val instance = SuccessListener()
        }
    }
}

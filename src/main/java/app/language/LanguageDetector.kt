package app.language

import com.evdelio.letsflix.data.helper.Resource
import com.optimaize.langdetect.LanguageDetectorBuilder
import com.optimaize.langdetect.ngram.NgramExtractors
import com.optimaize.langdetect.profiles.LanguageProfileReader
import com.optimaize.langdetect.text.CommonTextObjectFactories
import io.reactivex.rxjava3.core.Observable

/**
 * Identifies the language of a text on the device.
 */
object LanguageDetector {

    // Loading the built-in profiles is costly, so it happens once, on first use.
    private val detector by lazy {
        LanguageDetectorBuilder.create(NgramExtractors.standard())
            .withProfiles(LanguageProfileReader().readAllBuiltIn())
            .build()
    }

    /**
     * Suited to short texts such as titles and synopses.
     */
    private val textObjects by lazy { CommonTextObjectFactories.forDetectingShortCleanText() }

    /**
     * Emits the ISO 639-1 code of the text's language, or "und" when it can't be told, when
     * subscribed; a failure of the detector is emitted as an error.
     */
    @JvmStatic
    fun getLanguageOfText(text: String): Observable<Resource<String>> = Observable.fromCallable {
        // Runs on the subscribing thread, and the first call there also pays for loading the
        // profiles.
        val locale = detector.detect(textObjects.forText(text))
        // The detector gives an empty result when no language is likely enough; "und" is ISO 639's
        // code for undetermined.
        Resource.success(if (locale.isPresent) locale.get().language else "und")
    }
}

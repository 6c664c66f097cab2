/*
 * Gives the detail screen lazily injected TMDB and translation repositories. fetchTranslation
 * hands its three arguments to the translation repository and returns its getTranslation result,
 * resolving the repository on first use.
 */
package app.detail.ui

import androidx.lifecycle.ViewModel
import app.data.translation.TranslationsRepository
import app.data.translation.TranslationsRepository.TranslationSource
import app.tmdb.TmdbRepository
import org.koin.core.KoinComponent
import org.koin.core.inject

class TranslationViewModel : ViewModel(), KoinComponent {


    val detailSource = inject<TmdbRepository>()
    val translationRepo = inject<TranslationsRepository>()


    fun fetchTranslation(
        translationSource: TranslationSource,
        language: String,
        netflixId: String
    ) = translationRepo.value.getTranslation(translationSource, language, netflixId)
}

/*
 * Copies a domain MovieInfo into an entry whose field names match TmdbDetailResultDao; since every
 * property has a default, the data class also gets a no-argument constructor.
 */
package com.evdelio.letsflix.data.firebase

import androidx.annotation.Keep
import app.model.netflix.MovieInfo
import java.io.Serializable

@Keep
data class FireStoreDetailsEntry(
    var backdrops: List<String> = emptyList(),
    var imdbid: String = "",
    var tmdbId: String = "",
    var runtime: Int? = 0,
    var videoKeyYT: String? = "",
    var genres: List<Int> = emptyList()
) : Serializable {
    companion object {
        fun fromDomain(tmdbDetailResult: MovieInfo): FireStoreDetailsEntry {
            return FireStoreDetailsEntry(
                backdrops = tmdbDetailResult.backdrops,
                imdbid = tmdbDetailResult.imdbId,
                tmdbId = tmdbDetailResult.tmdbId,
                runtime = tmdbDetailResult.rating,
                videoKeyYT = tmdbDetailResult.plot,
                genres = tmdbDetailResult.genreIds
            )
        }
    }
}

/*
 * Holds one cached search with its timestamp, total count, offset, results and the minimum Imdb
 * value asked for that query.
 */
package com.evdelio.letsflix.data.firebase

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FireStoreNetflixCache(
    var timeStamp: Long = 0L,
    var totalResults: Int = 0,
    val askedMinImdbForThisQuery: Double = 0.0,
    val offset: Int = 0,
    var results: List<FireStoreNetflixCachedSearchResult> = emptyList(),
) : Serializable

/*
 * Search reply parsed by Moshi, holding the result list and total; either may be null.
 */
package com.evdelio.letsflix.data.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NetflixApiSearchResponse(
    val results: List<NetflixApiSearchResult>?,
    val total: Int?
)

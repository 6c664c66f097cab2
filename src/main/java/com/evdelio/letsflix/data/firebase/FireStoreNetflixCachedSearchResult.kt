package com.evdelio.letsflix.data.firebase

import androidx.annotation.Keep
import java.io.Serializable

/**
 * This is the Firestore-specific model.
 */

@Keep
data class FireStoreNetflixCachedSearchResult(
    var vtype: String? = "",
    var img: String? = "",
    var nfid: Long? = 0,
    var imdbid: String= "",
    var title: String? = "",
    var poster: String? = "",
    var imdbrating: Double? = 0.0,
    var synopsis: String? = "",
    var titledate: String? = "",
    var year: Int? = 0,
    var id: Long? = 0
) : Serializable

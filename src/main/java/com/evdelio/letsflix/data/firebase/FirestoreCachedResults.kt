/*
 * Maps string keys to FireStoreNetflixCache entries under a countryId that defaults to "0".
 */
package com.evdelio.letsflix.data.firebase

import androidx.annotation.Keep
import java.util.HashMap

@Keep
data class FirestoreCachedResults (
    val countryId: String = "0",
    val entries: HashMap<String, FireStoreNetflixCache>
)

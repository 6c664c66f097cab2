/*
 * Wraps a string-keyed map of FireStoreDetailsEntry values, which has no default and must be
 * supplied.
 */
package com.evdelio.letsflix.data.firebase

import androidx.annotation.Keep
import java.util.HashMap

@Keep
data class FirestoreDetails (
    val entries: HashMap<String, FireStoreDetailsEntry>
)

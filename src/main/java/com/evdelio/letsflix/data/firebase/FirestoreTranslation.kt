/*
 * Pairs a string-keyed map of translation entries with a document count that defaults to 1.
 */
package com.evdelio.letsflix.data.firebase

import androidx.annotation.Keep
import java.util.HashMap

@Keep
data class FirestoreTranslation (
    val numberOfDocuments: Int = 1,
    val entries: HashMap<String, FirestoreTranslationEntry>
)

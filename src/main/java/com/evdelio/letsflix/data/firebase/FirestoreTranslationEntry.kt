/*
 * Holds a nullable title and synopsis, both defaulting to empty, as a Serializable record;
 * fromDomain builds one from a NetflixTranslation.
 */
package com.evdelio.letsflix.data.firebase

import androidx.annotation.Keep
import app.model.netflix.NetflixTranslation
import java.io.Serializable

@Keep
data class FirestoreTranslationEntry (
    var title: String? = "",
    var synopsis: String? = ""
    ) : Serializable {

    companion object {
        /**
         * Arguments are passed by position, so they must stay in the constructor's order (title,
         * then synopsis) or the two fields would be swapped.
         */
        fun fromDomain(netflixTranslation: NetflixTranslation): FirestoreTranslationEntry {
            return netflixTranslation.run {
                FirestoreTranslationEntry(
                    this.title,
                    this.synopsis
                )
            }
        }
    }
}

/*
 * Serializable holder for one search hit: each constructor field defaults to an empty or zero
 * value, except imdbId and isTranslated, which are non-null. Equality and hashing both use only
 * id, so results can be deduplicated in sets or maps by that one key.
 */
package app.model.netflix

import java.io.Serializable

class NetflixSearchResult(
    @JvmField
    var videoType: String? = "",
    @JvmField
    var img: String? = "",
    @JvmField
    var netflixId: Long? = 0,
    @JvmField
    var imdbId: String = "",
    @JvmField
    var title: String? = "",
    @JvmField
    var posterUrl: String? = "",
    @JvmField
    var imdbRating: Double? = 0.0,
    @JvmField
    var synopsis: String? = "",
    @JvmField
    var titleDate: String? = "",
    @JvmField
    var year: Int? = 0,
    @JvmField
    var id: Long? = 0,
    @JvmField
    var isTranslated: Boolean = false
) : Serializable {
    /**
     * Not a constructor parameter, so it is set after creation and left out of toString.
     */
    @JvmField
    var kind: String? = null

    // Results are identified by their id only
    override fun equals(other: Any?): Boolean {
        // Compares only id, so two results whose ids are both null count as equal.
        return id == (other as NetflixSearchResult).id
    }

    override fun hashCode(): Int {
        // A null id hashes to 0 through Kotlin's nullable hashCode.
        return id.hashCode()
    }

    override fun toString(): String {
        return "NetflixSearchResult(videoType=$videoType, img=$img, netflixId=$netflixId, imdbId=$imdbId, title=$title, posterUrl=$posterUrl, imdbRating=$imdbRating, synopsis=$synopsis, titleDate=$titleDate, year=$year, id=$id, isTranslated=$isTranslated)"
    }
}

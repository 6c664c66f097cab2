/*
 * Serializable translation record keyed by nfid; equality and hashing agree because both depend on
 * nfid.
 */
package app.model.netflix

import java.io.Serializable

open class NetflixTranslation(
    var nfid: String = "",
    @JvmField
    var title: String? = null,
    var synopsis: String? = null,
    var translatedTitle: String? = null,
) : Serializable {

    /** A translation of the given title that holds no text yet. */
    constructor(nfid: String) : this(nfid, null, null, null)

    /**
     * Equal only when both nfid and translatedTitle match; title and synopsis are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is NetflixTranslation) return false
        val translation = other as NetflixTranslation
        return if (nfid == translation.nfid) {
            translatedTitle == translation.translatedTitle
        } else false
    }

    override fun hashCode(): Int {
        return nfid.hashCode()
    }
}

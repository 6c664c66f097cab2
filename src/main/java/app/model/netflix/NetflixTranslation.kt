package app.model.netflix

import java.io.Serializable

open class NetflixTranslation(
    var nfid: String = "",
    var title: String? = null,
    var synopsis: String? = null,
    var translatedTitle: String? = null,
) : Serializable {

    /**
     * Equality needs the same nfid and translatedTitle, but the hash uses nfid only, so equal
     * objects always share a hash.
     */
    override fun equals(other: Any?): Boolean {
        val translation = other as NetflixTranslation
        return if (nfid == translation.nfid) {
            translatedTitle == translation.translatedTitle
        } else false
    }

    override fun hashCode(): Int {
        return nfid.hashCode()
    }
}

package com.evdelio.letsflix.data.dao

import app.model.netflix.NetflixTranslation
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable
import java.util.UUID

/**
 * Each new instance draws a random UUID as its primary key, so two rows with the same nfid and
 * language can coexist, yet equals treats them as one.
 */
open class NetflixTranslationDao(
    var nfid: String = "",
    var title: String? = "",
    var synopsis: String? = "",
    var language: String? = "",
    @PrimaryKey var realmId: String = UUID.randomUUID().toString(),
) : RealmObject(), Serializable {

    override fun equals(other: Any?): Boolean {
        return this.nfid == (other as NetflixTranslationDao).nfid && this.language == other.language
    }

    /**
     * Hashes nfid alone, which stays consistent with equals because equal objects always share an
     * nfid.
     */
    override fun hashCode(): Int {
        return nfid.hashCode()
    }

    fun toDomain(): NetflixTranslation {
        return NetflixTranslation(
            nfid = nfid,
            title = title,
            synopsis = synopsis,
            language = language
        )
    }

    // The domain translation names the last value translatedTitle; the call above reaches this function, which passes it on by position.
    private fun NetflixTranslation(nfid: String, title: String?, synopsis: String?, language: String?) =
        app.model.netflix.NetflixTranslation(nfid, title, synopsis, language)

    companion object
}

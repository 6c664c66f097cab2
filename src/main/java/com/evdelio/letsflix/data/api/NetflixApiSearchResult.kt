package com.evdelio.letsflix.data.api

import androidx.annotation.Keep
import app.prefs.PrefsStore
import app.model.netflix.NetflixSearchResult
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class NetflixApiSearchResult(
    var vtype: String? = "",
    var img: String? = "",
    var nfid: Long? = 0,
    var imdbid: String = "",
    var title: String? = "",
    var poster: String? = "",
    var imdbrating: Double? = 0.0,
    var synopsis: String? = "",
    var titledate: String? = "",
    var year: Int? = 0,
    var id: Long? = 0,
    var isTranslated: Boolean = false
) : Serializable {
    private fun imageUrl(): String? {

        // Reads the set of poster URLs recorded under "WrongImageUrls"; with no preferences the
        // set is empty.
        val wrongUrls = PrefsStore.prefs?.getStringSet("WrongImageUrls", emptySet()) ?: emptySet()
        val poster = this.poster
        // Without a poster, the image is only kept when the set does list it; otherwise the image is used.
        return if (if (poster != null) !wrongUrls.contains(poster) else wrongUrls.contains(img)) poster else img
    }

    /**
     * kind holds the chosen image URL rather than a type.
     */
    fun toDomain(): NetflixSearchResult =
        NetflixSearchResult(
            vtype, img, nfid, imdbid, title, poster, imdbrating, synopsis, titledate, year, id, isTranslated
        ).apply {
            kind = imageUrl()
        }

    override fun equals(other: Any?): Boolean {
        // Equality uses id alone, so two results with the same id are equal; comparing with a
        // non-NetflixApiSearchResult, or with null, gives false.
        if (other !is NetflixApiSearchResult) return false
        return id == (other as NetflixApiSearchResult).id
    }

    override fun hashCode(): Int {
        // Kept consistent with equals by hashing only id; a null id hashes to 0.
        return id.hashCode()
    }
}

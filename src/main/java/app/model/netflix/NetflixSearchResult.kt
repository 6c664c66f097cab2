package app.model.netflix

import java.io.Serializable

/**
 * Search results are serializable so they can be passed between screens; only the constructor
 * properties appear in toString, while kind is left out.
 */
class NetflixSearchResult(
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
    var kind: String? = null

    // Results are identified by their id only
    override fun equals(other: Any?): Boolean {
        // Casting without a type check means comparing with null or another type throws. Two
        // results whose ids are both null count as equal.
        return id == (other as NetflixSearchResult).id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "NetflixSearchResult(vtype=$vtype, img=$img, nfid=$nfid, imdbid=$imdbid, title=$title, poster=$poster, imdbrating=$imdbrating, synopsis=$synopsis, titledate=$titledate, year=$year, id=$id, isTranslated=$isTranslated)"
    }
}

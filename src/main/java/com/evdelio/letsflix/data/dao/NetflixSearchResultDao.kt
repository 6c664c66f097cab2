package com.evdelio.letsflix.data.dao

import app.model.netflix.NetflixSearchResult
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

/**
 * NetflixSearchResult
 * Holds Netflix Search Result to be used on Local and Firebase DB.
 *
 * The @PrimaryKey declares the nfid attribute as primary key.
 *
 * @property vtype type of the result: series or movie
 * @property img url to fetch the image of the movie/series
 * @property nfid Netflix id, declared as Primary Key
 * @property imdbid IMDB id
 * @property title title of the movie/series
 * @property poster url to fetch the poster of the movie/series
 * @property imdbrating IMDB average rating
 * @property synopsis a brief synopsis of the movie/series
 * @property year year of first released of the movie/series
 */
open class NetflixSearchResultDao(
  var vtype: String? = "",
  var img: String? = "",
  @PrimaryKey var nfid: Long? = 0,
  var imdbid: String = "",
  var title: String? = "",
  var poster: String? = "",
  var imdbrating: Double? = 0.0,
  var synopsis: String? = "",
  var titledate: String? = "",
  var year: Int? = 0,
  var id: Long? = 0
) : RealmObject(), Serializable {

  /**
   * Equality looks only at id, not at the primary key nfid. Passing a non-NetflixSearchResultDao,
   * or null, throws ClassCastException instead of returning false.
   */
  override fun equals(other: Any?): Boolean {
    return (this.id == (other as NetflixSearchResultDao).id)
  }

  /**
   * This stays consistent with equals by hashing id alone; a null id hashes to 0.
   */
  override fun hashCode(): Int {
    return this.id.hashCode()
  }

  /**
   * This copies all stored fields into the domain model in constructor order; a field reorder on
   * either side must be mirrored here.
   */
  fun toDomain(): NetflixSearchResult {
    return NetflixSearchResult(
        vtype,
        img,
        nfid,
        imdbid,
        title,
        poster,
        imdbrating,
        synopsis,
        titledate,
        year,
        id
    )
  }

  companion object
}

/**
 * Copies a domain search result into a Realm row; kind is not stored.
 */
fun NetflixSearchResultDao.Companion.fromDomain(result: NetflixSearchResult): NetflixSearchResultDao {
  return NetflixSearchResultDao(
      result.videoType,
      result.img,
      result.netflixId,
      result.imdbId,
      result.title,
      result.posterUrl,
      result.imdbRating,
      result.synopsis,
      result.titleDate,
      result.year,
      result.id
  )
}

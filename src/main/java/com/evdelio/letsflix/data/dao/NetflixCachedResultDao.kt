package com.evdelio.letsflix.data.dao

import app.model.netflix.SearchParams
import com.evdelio.letsflix.data.firebase.FireStoreNetflixCache
import com.evdelio.letsflix.data.firebase.FireStoreNetflixCachedSearchResult
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Cached Result Dao (Local Netflix Search Cache Results holder)
 * Holds Netflix Search Results stored in the local Realm database.
 *
 * The @PrimaryKey declares the id attribute as primary key.
 *
 * @property timeStamp result timestamp (cachedAt)
 * @property totalResultsForThisQuery total amount of results for this particular query
 * @property askedMinImdbForThisQuery asked minimum imdb rating for this particular query
 * @property offset offset of first result on all the possible results for the current query
 * @property id primary key, filled through hashCode of Search-Params
 * @property results cached search results
 */
open class NetflixCachedResultDao(
  timeStamp: Long = 0,
  totalResultsForThisQuery: Int = 0,
  askedMinImdbForThisQuery: Double = 0.0,
  offset: Int = 0,
  @PrimaryKey
  var id: Int = 0
) : RealmObject() {

  /**
   * Builds a cache entry out of the given search parameters.
   * The timestamp and offset are taken from the search parameters,
   * the id is the hashCode of the search parameters.
   */
  constructor(
    searchParams: SearchParams,
    totalResultsForThisQuery: Int,
    askedMinImdbForThisQuery: Double
  ) : this(
      searchParams.timeStamp,
      totalResultsForThisQuery,
      askedMinImdbForThisQuery,
      searchParams.offset,
      searchParams.hashCode()
  )

  /**
   * Function to calculate whether this cache result is valid or not
   * Checks how long ago the cache was created. If it was created more
   * than 7 days ago, it is not valid anymore.
   *
   * @return true if still valid, false if not
   */
  fun isStillValid(): Boolean {
    // get date out of timestamp long
    val instant = Instant.ofEpochMilli(timeStamp)
    // The age is measured in calendar days in the device's time zone, so changing the zone can
    // shift when an entry expires.
    val zoneId = ZoneId.systemDefault()
    val zonedDateTime = ZonedDateTime.ofInstant(instant, zoneId).toLocalDate()
    val after7Days = zonedDateTime.plusDays(7L)
    val today = LocalDate.now()
    // The comparison is strict, so an entry cached on day D is valid through D+6 and invalid from
    // D+7 on. A timestamp of 0 is 1970, which is always expired.
    return after7Days > today
  }

  /**
   * These are declared after init-free constructor params because Realm needs mutable properties;
   * the constructor values are copied in here.
   */
  var results = RealmList<NetflixSearchResultDao>()
  var timeStamp: Long = timeStamp
  var totalResultsForThisQuery: Int = totalResultsForThisQuery
  var askedMinImdbForThisQuery: Double = askedMinImdbForThisQuery
  var offset: Int = offset

  // Takes a NetflixCachedResultDao and returns a FireStoreNetflixCache object
  fun toFireStoreNetflixCache(): FireStoreNetflixCache {
    val time = this.timeStamp
    val totalResults = this.totalResultsForThisQuery
    val minImdb = this.askedMinImdbForThisQuery
    val totalOffset = this.offset
    // Each cached result is copied field by field; isTranslated is not part of the Firestore form.
    val resultList = this.results.map {
      FireStoreNetflixCachedSearchResult(
          it.vtype,
          it.img,
          it.nfid,
          it.imdbid,
          it.title,
          it.poster,
          it.imdbrating,
          it.synopsis,
          it.titledate,
          it.year,
          it.id
      )
    }
    // The id is not carried over, so the Firestore object does not hold the search-params hash.
    return FireStoreNetflixCache(
        time,
        totalResults,
        minImdb,
        totalOffset,
        resultList
    )
  }

}

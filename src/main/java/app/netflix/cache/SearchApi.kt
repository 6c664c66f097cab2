/*
 * Retrofit search endpoint whose every filter is optional; Retrofit leaves null query arguments
 * out of the request, so callers pass null for filters they do not use.
 */
package app.netflix.cache

import com.evdelio.letsflix.data.api.NetflixApiSearchResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {

    @GET("/search")
    fun search(@Query("country_andorunique") countryAndOrUnique: String?,
               @Query("newdate") newDate: org.threeten.bp.LocalDate?,
               @Query("genrelist") genrelist: String?,
               @Query("type") type: String?,
               @Query("start_year") startYear: Int?,
               @Query("start_rating") imdbRatingMin: String?,
               @Query("end_rating") imdbRatingMax: String?,
               @Query("countrylist") countrylist: String?,
               @Query("end_year") endYear: Int?,
               @Query("orderby") orderBy: String?,
               @Query("offset") offset: Int?,
               @Query("audio") audio: String?,
               @Query("query") query: String?): io.reactivex.rxjava3.core.Observable<NetflixApiSearchResponse>
}

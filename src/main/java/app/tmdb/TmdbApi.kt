/*
 * Retrofit declarations for TMDB v3 calls, each returning an RxJava Observable and requiring the
 * api_key query. findByExternalId looks up TMDB entries by an id from another source named in
 * external_source, and the remaining calls fetch images, videos and details by a TMDB id, with
 * separate movie and tv paths since the two kinds of title use different URL prefixes.
 */
package app.tmdb

import com.evdelio.letsflix.data.repository.tmdb.TmbdImagesResponse
import com.evdelio.letsflix.data.repository.tmdb.TmdbDetailsResponse
import com.evdelio.letsflix.data.repository.tmdb.TmdbExternalIdResponse
import com.evdelio.letsflix.data.repository.tmdb.TmdbVideosResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TmdbApi {

    @GET("/3/find/{externalId}")
    fun findByExternalId(@Path("externalId") externalId: String,
                         @Query("api_key") apiKey: String,
                         @Query("external_source") externalSource: String)
            : Observable<TmdbExternalIdResponse>

    @GET("/3/movie/{tmdbId}/images")
    fun getMovieImages(@Path("tmdbId") tmdbId: String,
                       @Query("api_key") apiKey: String)
            : Observable<TmbdImagesResponse>

    @GET("3/tv/{tvId}/images")
    fun getTvImages(@Path("tvId") tvId: String,
                    @Query("api_key") apiKey: String)
            : Observable<TmbdImagesResponse>

    @GET("/3/movie/{tmdbId}/videos")
    fun getMovieVideos(@Path("tmdbId") tmdbId: String,
                       @Query("api_key") apiKey: String)
            : Observable<TmdbVideosResponse>

    @GET("/3/tv/{tvId}/videos")
    fun getTvVideos(@Path("tvId") tmdbId: String,
                       @Query("api_key") apiKey: String)
            : Observable<TmdbVideosResponse>

    @GET("/3/movie/{tmdbId}")
    fun getMovieDetails(@Path("tmdbId") tmdbId: String,
                        @Query("api_key") apiKey: String)
            : Observable<TmdbDetailsResponse>

    @GET("/3/tv/{tvId}")
    fun getTvDetails(@Path("tvId") tmdbId: String,
                     @Query("api_key") apiKey: String)
            : Observable<TmdbDetailsResponse>
}

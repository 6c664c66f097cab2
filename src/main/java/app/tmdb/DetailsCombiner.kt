/*
 * Combines TMDB details, images and videos responses for one title into a MovieInfo, in the
 * three-argument shape RxJava's zip expects. It keeps up to ten backdrops with no language tag,
 * takes the runtime from the movie or the series' episodes, and attaches a YouTube trailer key,
 * the IMDb id from args, the index as a string and the genre ids.
 */
package app.tmdb

import app.model.netflix.MediaType
import app.model.netflix.MovieInfo
import com.evdelio.letsflix.data.repository.tmdb.TmbdImagesResponse
import com.evdelio.letsflix.data.repository.tmdb.TmdbDetailsResponse
import com.evdelio.letsflix.data.repository.tmdb.TmdbVideosResponse
import io.reactivex.rxjava3.functions.Function3
import io.realm.RealmList

class DetailsCombiner(private val index: Int, private val args: CombineArgs) : Function3<TmdbDetailsResponse, TmbdImagesResponse, TmdbVideosResponse, MovieInfo> {

    override fun apply(details: TmdbDetailsResponse, images: TmbdImagesResponse, videos: TmdbVideosResponse): MovieInfo {
        // For a series with episode runtimes [42, 45, 50] the average is 137 / 3, which
        // integer-divides to 45.
        val rt = if(args.mediaType == MediaType.MOVIE){
            details.runtime
        } else {
            // Average episode length; null when TMDB lists no episode runtimes
            details.episodeRunTime?.takeIf { it.isNotEmpty() }?.let { it.sum() / it.size }
        }
        val bd = RealmList<String>().also {
            it.addAll(
                images.backdrops.asSequence()
                .filter { it.iso6391 == null }
                .take(10)
                .map { it.filePath }
                .toList())
        }
        val im = args.imdbId
        val tm = "$index"
        // Only the top-ranked English trailer is considered: if it is not on YouTube the key is
        // null, with no fallback to a later trailer.
        val t = videos.results
            ?.filter { it.iso6391 == "en" }
            ?.filter { it.type == "Trailer" }
            ?.sortedWith(TmdbVideoComparator())
            ?.firstOrNull()
            ?.takeIf { it.site == "YouTube" }
            ?.key
        val gn = details.genres.map { it.id }
        return MovieInfo(bd, im, tm, rt, t, RealmList<Int>().also { it.addAll(gn)})
    }
}

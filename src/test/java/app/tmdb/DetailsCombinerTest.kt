/*
 * Unit tests for `DetailsCombiner.apply`, which merges a TMDB details response, an images response
 * and a videos response into one result. The result's `backdrops` holds the kept images, `plot`
 * holds the chosen video key and `rating` holds the runtime.
 */
package app.tmdb

import app.model.netflix.MediaType
import com.evdelio.letsflix.data.repository.tmdb.Backdrop
import com.evdelio.letsflix.data.repository.tmdb.Genre
import com.evdelio.letsflix.data.repository.tmdb.TmbdImagesResponse
import com.evdelio.letsflix.data.repository.tmdb.TmdbDetailsResponse
import com.evdelio.letsflix.data.repository.tmdb.TmdbVideo
import com.evdelio.letsflix.data.repository.tmdb.TmdbVideosResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DetailsCombinerTest {

    private val genres = listOf(Genre(18, "Drama"))
    private val noImages = TmbdImagesResponse(emptyList(), emptyList())
    private val noVideos = TmdbVideosResponse(emptyList())

    @Test
    fun keepsTenUntaggedBackdropsAndTheLargestEnglishTrailerOnlyFromYouTube() {
        val images = TmbdImagesResponse(
            listOf(Backdrop("/en.jpg", "en")) + (1..12).map { Backdrop("/b$it.jpg", null) }, emptyList())
        val youTube = TmdbVideo("en", "yt", "YouTube", 1080, "Trailer")
        val others = listOf(
            TmdbVideo("en", "teaser", "YouTube", 2160, "Teaser"),
            TmdbVideo("de", "german", "YouTube", 2160, "Trailer"))
        val combiner = DetailsCombiner(7, CombineArgs("tt1", MediaType.MOVIE))
        val details = TmdbDetailsResponse(genres, 95, null)

        // The 2160 teaser is not a trailer and the 2160 trailer is German, so the English 1080
        // YouTube trailer "yt" is chosen.
        val info = combiner.apply(details, images, TmdbVideosResponse(others + youTube))
        assertEquals((1..10).map { "/b$it.jpg" }, info.backdrops.toList())
        assertEquals("yt", info.plot)
        val vimeo = TmdbVideo("en", "vimeo", "Vimeo", 2160, "Trailer")
        // Adding an English Vimeo trailer at 2160 makes it the largest English trailer. It is not
        // from YouTube, so no key is kept.
        assertNull(combiner.apply(details, images, TmdbVideosResponse(others + youTube + vimeo)).plot)
    }

    @Test
    fun seriesRuntimeIsTheAverageEpisodeRunTime() {
        val series = DetailsCombiner(7, CombineArgs("tt1", MediaType.SERIES))
        // Episode runtimes 58 and 22 average to (58 + 22) / 2 = 40. With no episode runtimes the
        // result is null, and a movie keeps its runtime of 95.
        assertEquals(40, series.apply(TmdbDetailsResponse(genres, 95, listOf(58, 22)), noImages, noVideos).rating)
        assertNull(series.apply(TmdbDetailsResponse(genres, 95, emptyList()), noImages, noVideos).rating)
        val movie = DetailsCombiner(7, CombineArgs("tt1", MediaType.MOVIE))
        assertEquals(95, movie.apply(TmdbDetailsResponse(genres, 95, listOf(58)), noImages, noVideos).rating)
    }
}

/*
 * Parses uNoGS- and TMDB-shaped JSON with generated Moshi adapters and checks how fields map. It
 * covers keys that are absent, unknown or null, the mapping of snake_case keys to camelCase
 * properties, and the JsonDataException raised when a required value is null or missing.
 */
package com.evdelio.letsflix.data.api

import com.evdelio.letsflix.data.repository.tmdb.TmbdImagesResponse
import com.evdelio.letsflix.data.repository.tmdb.TmdbDetailsResponse
import com.evdelio.letsflix.data.repository.tmdb.TmdbExternalIdResponse
import com.evdelio.letsflix.data.repository.tmdb.TmdbVideosResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Date

/** The checked-in adapters, found by Moshi as the app's DI builds it, on uNoGS and TMDB shaped JSON. */
class JsonAdaptersTest {

    /**
     * Only a Date adapter is added, so every other type needs an adapter Moshi finds for it.
     */
    private val moshi = Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe()).build()

    @Test
    fun readsUnogsSearchResponse() {
        // The first result has an unknown key, clist, and no isTranslated. The second has null
        // img, poster and imdbrating and an explicit isTranslated.
        val json = """{"total":2,"elapse":0.1,"results":[
            {"vtype":"movie","img":"https://img/1.jpg","nfid":81000007,"imdbid":"tt99000013","title":"The Silent Lantern",
             "poster":"https://img/p1.jpg","imdbrating":7.4,"synopsis":"A lamp.","titledate":"2020-05-01","year":2019,"id":7,"clist":"x"},
            {"vtype":"series","img":null,"nfid":81000014,"imdbid":"tt99000026","title":"S","poster":null,"imdbrating":null,
             "synopsis":"","titledate":"2021-01-02","year":2021,"id":14,"isTranslated":true}]}"""
        val response = moshi.adapter(NetflixApiSearchResponse::class.java).fromJson(json)!!
        assertEquals(2, response.total)
        val first = response.results!![0]
        // Compares toString output, so every field printed there must match; the final false is
        // the default of the absent isTranslated.
        assertEquals(NetflixApiSearchResult("movie", "https://img/1.jpg", 81000007L, "tt99000013", "The Silent Lantern",
            "https://img/p1.jpg", 7.4, "A lamp.", "2020-05-01", 2019, 7L, false).toString(), first.toString())
        assertFalse(first.isTranslated)
        // The domain object made from a result is never equal to the API result itself.
        assertFalse(first.equals(first.toDomain()))
        assertEquals(true, response.results!![1].isTranslated)
        assertNull(response.results!![1].imdbrating)
    }

    @Test(expected = JsonDataException::class)
    fun rejectsNullImdbId() {
        // A null imdbid makes the whole parse fail instead of yielding a result with a null field.
        moshi.adapter(NetflixApiSearchResponse::class.java)
            .fromJson("""{"total":1,"results":[{"nfid":1,"imdbid":null,"id":1}]}""")
    }

    @Test
    fun readsTmdbResponses() {
        // The snake_case key movie_results is read into movieResults, and empty lists stay empty
        // lists.
        val find = moshi.adapter(TmdbExternalIdResponse::class.java)
            .fromJson("""{"movie_results":[{"id":700003,"title":"x"}],"tv_results":[],"person_results":[]}""")!!
        assertEquals(700003, find.movieResults[0].id)
        val details = moshi.adapter(TmdbDetailsResponse::class.java)
            .fromJson("""{"id":700006,"genres":[{"id":18,"name":"Drama"}],"episode_run_time":[45,50]}""")!!
        assertEquals("Drama", details.genres[0].name)
        // An absent runtime reads as null, while episode_run_time becomes a list of ints.
        assertNull(details.runtime)
        assertEquals(listOf(45, 50), details.episodeRunTime)
        val images = moshi.adapter(TmbdImagesResponse::class.java)
            .fromJson("""{"id":1,"backdrops":[{"file_path":"/b.jpg","iso_639_1":null,"width":1280}],"posters":[{"file_path":"/p.jpg","iso_639_1":"en"}]}""")!!
        assertEquals("/b.jpg", images.backdrops[0].filePath)
        assertNull(images.backdrops[0].iso6391)
        assertEquals("en", images.posters[0].iso6391)
        val videos = moshi.adapter(TmdbVideosResponse::class.java)
            .fromJson("""{"id":1,"results":[{"iso_639_1":"en","key":"abc","site":"YouTube","size":1080,"type":"Trailer","name":"T"}]}""")!!
        assertEquals(1080, videos.results[0].size)
        assertEquals("abc", videos.results[0].key)
    }

    @Test
    fun reportsMissingRequiredTmdbField() {
        try {
            moshi.adapter(TmbdImagesResponse::class.java).fromJson("""{"backdrops":[]}""")
            // AssertionError is not caught by the catch below, so a parse that succeeds fails the
            // test.
            throw AssertionError("no error")
        } catch (e: JsonDataException) {
            // The message names the JSON key and the path $, the root object.
            assertEquals("Required value 'posters' missing at $", e.message)
        }
    }
}

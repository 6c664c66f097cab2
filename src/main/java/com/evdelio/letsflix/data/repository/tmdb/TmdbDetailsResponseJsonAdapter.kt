/*
 * Converts a TmdbDetailsResponse to and from a JSON object with genres, runtime and
 * episode_run_time keys. genres is a required array, read element by element through a Genre list
 * adapter from the given Moshi instance. runtime and episode_run_time are optional and stay null
 * when absent or null. Unknown keys are skipped, and the result is built once the object has been
 * fully read. toJson writes the three keys in the same order as options.
 */
package com.evdelio.letsflix.data.repository.tmdb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TmdbDetailsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TmdbDetailsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("genres", "runtime", "episode_run_time")

    private val listOfGenreAdapter: JsonAdapter<List<Genre>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Genre::class.java), emptySet(), "genres")

    /**
     * Int::class.javaObjectType is the boxed Integer type, which lets a JSON null be read as null
     * here; the list element type below is boxed in the same way.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "runtime")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "episode_run_time")

    override fun toString(): String = "GeneratedJsonAdapter(TmdbDetailsResponse)"

    override fun fromJson(reader: JsonReader): TmdbDetailsResponse? {
        reader.beginObject()
        var genres: List<Genre>? = null
        var runtime: Int? = null
        var episodeRunTime: List<Int?>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> genres = listOfGenreAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("genres", "genres", reader)
                1 -> runtime = nullableIntAdapter.fromJson(reader)
                // Both a null array and null elements are kept, so "episode_run_time":[45,null]
                // gives listOf(45, null), and an absent key leaves the field null.
                2 -> episodeRunTime = nullableListOfIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TmdbDetailsResponse(
            genres = genres ?: throw Util.missingProperty("genres", "genres", reader),
            runtime = runtime,
            episodeRunTime = episodeRunTime
        )
    }

    override fun toJson(writer: JsonWriter, value: TmdbDetailsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("genres")
        listOfGenreAdapter.toJson(writer, value.genres)
        writer.name("runtime")
        nullableIntAdapter.toJson(writer, value.runtime)
        writer.name("episode_run_time")
        nullableListOfIntAdapter.toJson(writer, value.episodeRunTime)
        writer.endObject()
    }

    // TmdbDetailsResponse is a Java class, which takes no named arguments: calls above reach this function, which passes them on by position.
    private fun TmdbDetailsResponse(genres: List<Genre>, runtime: Int?, episodeRunTime: List<Int?>?) = com.evdelio.letsflix.data.repository.tmdb.TmdbDetailsResponse(genres, runtime, episodeRunTime)
}

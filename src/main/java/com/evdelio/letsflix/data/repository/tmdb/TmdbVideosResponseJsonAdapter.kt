/*
 * Converts TmdbVideosResponse to and from a JSON object whose one known key is "results", a list
 * of TmdbVideo. Nothing is required here: a missing key or an explicit null both give a response
 * whose results is null. Each list element is decoded by the TmdbVideo adapter that moshi resolves
 * for the list type, and any other key is skipped.
 */
package com.evdelio.letsflix.data.repository.tmdb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TmdbVideosResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbVideosResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("results")

    /**
     * The type argument is nullable, so a JSON null for "results" is accepted rather than
     * rejected.
     */
    private val nullableListOfTmdbVideoAdapter: JsonAdapter<List<TmdbVideo>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TmdbVideo::class.java),
        emptySet(),
        "results",
    )

    /**
     * 입력 인자로부터 TmdbVideosResponse 객체 맵핑
     */
    override fun fromJson(reader: JsonReader): TmdbVideosResponse {
        reader.beginObject()
        // If the key never appears this stays null, so {} decodes to TmdbVideosResponse(null).
        var results: List<TmdbVideo>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated "results" key overwrites the earlier value, and the last one wins.
                0 -> results = nullableListOfTmdbVideoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return TmdbVideosResponse(results)
    }

    /**
     * TmdbVideosResponse 객체를 Json 형식으로 변환하기 위한 어댑터 지정
     */
    override fun toJson(writer: JsonWriter, value: TmdbVideosResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        nullableListOfTmdbVideoAdapter.toJson(writer, value.results)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TmdbVideosResponse)"
}

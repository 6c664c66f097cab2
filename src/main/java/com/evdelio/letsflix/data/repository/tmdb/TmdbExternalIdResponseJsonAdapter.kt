/*
 * Converts TmdbExternalIdResponse to and from a JSON object that must hold both a "movie_results"
 * and a "tv_results" array. fromJson reads the object once, matches each key against the options
 * table, hands each array to a list adapter fetched from moshi at construction, and skips any
 * other key. Only after the object is closed does it check that both lists were seen. toJson
 * writes both keys through the same list adapters, always in the same order.
 */
package com.evdelio.letsflix.data.repository.tmdb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ExternalIdResponse에 대한 커스텀 어댑터 지정
 */
class TmdbExternalIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbExternalIdResponse>() {
    /**
     * The order here sets the index selectName returns: 0 for "movie_results" and 1 for
     * "tv_results". The when cases in fromJson depend on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("movie_results", "tv_results")

    /**
     * Both list adapters come from moshi once per adapter instance and are reused on every call;
     * the field name is passed for Moshi's error reporting.
     */
    private val listOfMovieResultAdapter: JsonAdapter<List<MovieResult>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MovieResult::class.java), emptySet(), "movie_results")

    private val listOfTvResultAdapter: JsonAdapter<List<TvResult>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TvResult::class.java), emptySet(), "tv_results")

    /**
     * 입력 인자로부터 TmdbExternalIdResponse 객체 맵핑
     */
    override fun fromJson(reader: JsonReader): TmdbExternalIdResponse? {
        reader.beginObject()
        // Each local starts as null, so a null after the loop means the key never appeared in the
        // object.
        var movieResults: List<MovieResult>? = null
        var tvResults: List<TvResult>? = null
        while (reader.hasNext()) {
            // An index of -1 means the key is not in options. Both the name and its value are
            // skipped so the reader lands on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here at once instead of counting as missing. If the
                // key appears twice, the later list replaces the earlier one.
                0 -> movieResults = listOfMovieResultAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("movie_results", "movie_results", reader)
                1 -> tvResults = listOfTvResultAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tv_results", "tv_results", reader)
            }
        }
        reader.endObject()
        // 두 매개변수에 대한 예외처리 필수(둘 중 하나 없으면 x)
        if (movieResults == null) {
            throw Util.missingProperty("movie_results", "movie_results", reader)
        }
        if (tvResults == null) {
            throw Util.missingProperty("tv_results", "tv_results", reader)
        }
        return TmdbExternalIdResponse(movieResults, tvResults)
    }

    /**
     * TmdbExternalIdResponse 객체를 Json 형식으로 변환할 때 사용하는 어댑터
     */
    override fun toJson(writer: JsonWriter, value: TmdbExternalIdResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written as movie_results then tv_results, whatever order the input had.
        writer.beginObject()
        writer.name("movie_results")
        listOfMovieResultAdapter.toJson(writer, value.movieResults)
        writer.name("tv_results")
        listOfTvResultAdapter.toJson(writer, value.tvResults)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TmdbExternalIdResponse)"
    }
}

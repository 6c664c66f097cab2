/*
 * Converts TvResult to and from a JSON object whose one required field is the integer "id". Every
 * other key is skipped on read. A JSON null for id fails at once; a missing id fails after the
 * object is closed. toJson writes back only the id.
 */
package com.evdelio.letsflix.data.repository.tmdb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * TvResult에 대한 어댑터 지정
 */
class TvResultJsonAdapter(moshi: Moshi) : JsonAdapter<TvResult>() {

    /**
     * Holds a single name, so selectName returns 0 for "id" and -1 for anything else.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * 입력 인자로부터 TvResult 객체 맵핑
     */
    override fun fromJson(reader: JsonReader): TvResult? {
        reader.beginObject()
        // This null is kept only when no "id" key was read.
        var id: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit "id": null is rejected here, not left for the missing-property
                // check.
                0 -> id = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
            }
        }
        reader.endObject()

        // For example, {"name":"x"} skips "name", leaves the loop with id still null, and throws
        // here.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        return TvResult(id)
    }

    /**
     * TvResult 객체를 Json 형식으로 변환할 때 사용하는 어댑터
     */
    override fun toJson(writer: JsonWriter, value: TvResult?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TvResult)"
    }
}

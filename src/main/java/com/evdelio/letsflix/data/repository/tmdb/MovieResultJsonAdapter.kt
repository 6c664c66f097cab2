/*
 * Reads and writes a MovieResult as a JSON object in which only the id key is used. fromJson reads
 * id through an Int adapter from the given Moshi instance and skips every other key with its
 * value, so {"id":550,"title":"x"} yields MovieResult(550). toJson emits only id.
 */
package com.evdelio.letsflix.data.repository.tmdb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MovieResultJsonAdapter
    (moshi: Moshi) : JsonAdapter<MovieResult>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(MovieResult)"

    override fun fromJson(reader: JsonReader): MovieResult? {
        reader.beginObject()
        var id: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null id throws here, while an object with no id key at all, such as {}, throws
                // missingProperty after endObject instead.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject has to run before the result is built, so the reader is left past this object
        // for whatever reads next.
        reader.endObject()
        return MovieResult(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MovieResult?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    // MovieResult is a Java class, which takes no named arguments: calls above reach this function, which passes them on by position.
    private fun MovieResult(id: Int) = com.evdelio.letsflix.data.repository.tmdb.MovieResult(id)
}

/*
 * Maps a Poster to and from a JSON object with file_path and iso_639_1 keys. fromJson walks the
 * object once, matching keys through options and reading each value with a String adapter from the
 * given Moshi instance. Unknown keys are skipped, and the Poster is built after endObject.
 * file_path is required and non-null, while iso_639_1 is optional and may be null.
 */
package com.evdelio.letsflix.data.repository.tmdb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PosterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Poster>() {

    private val options: JsonReader.Options = JsonReader.Options.of("file_path", "iso_639_1")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "file_path")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "iso_639_1")

    override fun toString(): String = "GeneratedJsonAdapter(Poster)"

    override fun fromJson(reader: JsonReader): Poster? {
        reader.beginObject()
        var filePath: String? = null
        var iso6391: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> filePath = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("file_path", "file_path", reader)
                // There is no null check here: {"file_path":"/p.jpg","iso_639_1":null} gives
                // Poster("/p.jpg", null), and the same holds when the key is absent.
                1 -> iso6391 = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Poster(
            filePath = filePath ?: throw Util.missingProperty("file_path", "file_path", reader),
            iso6391 = iso6391
        )
    }

    /**
     * toJson writes the keys in the order file_path, then iso_639_1, and passes a null iso6391 to
     * the nullable adapter rather than rejecting it.
     */
    override fun toJson(writer: JsonWriter, value: Poster?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file_path")
        stringAdapter.toJson(writer, value.filePath)
        writer.name("iso_639_1")
        nullableStringAdapter.toJson(writer, value.iso6391)
        writer.endObject()
    }

    // Poster is a Java class, which takes no named arguments: calls above reach this function, which passes them on by position.
    private fun Poster(filePath: String, iso6391: String?) = com.evdelio.letsflix.data.repository.tmdb.Poster(filePath, iso6391)
}

/*
 * Converts a Backdrop to and from a JSON object with the keys file_path and iso_639_1, using
 * Moshi's JsonReader and JsonWriter. Each key is matched through options, and its value is read by
 * one of two String adapters taken from the Moshi instance passed in. The Backdrop is built only
 * after the whole object has been consumed. file_path must be present and non-null, while
 * iso_639_1 may be null or absent.
 */
package com.evdelio.letsflix.data.repository.tmdb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BackdropJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Backdrop>() {

    /**
     * Index order here is the case order in fromJson: file_path is 0 and iso_639_1 is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("file_path", "iso_639_1")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "file_path")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "iso_639_1")

    override fun toString(): String  = "GeneratedJsonAdapter(Backdrop)"

    override fun fromJson(reader: JsonReader): Backdrop? {
        reader.beginObject()
        var filePath: String? = null
        var iso6391: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any other key, so for {"file_path":"/a.jpg","vote":5} the
            // vote entry is skipped and the result is Backdrop("/a.jpg", null); a repeated key
            // keeps its last value.
            when (reader.selectName(options)) {
                0 -> filePath = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("file_path", "file_path", reader)
                1 -> iso6391 = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Backdrop(
            filePath = filePath ?: throw Util.missingProperty("file_path", "file_path", reader),
            iso6391 = iso6391
        )
    }

    override fun toJson(writer: JsonWriter, value: Backdrop?) {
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

    // Backdrop is a Java class, which takes no named arguments: calls above reach this function, which passes them on by position.
    private fun Backdrop(filePath: String, iso6391: String?) = com.evdelio.letsflix.data.repository.tmdb.Backdrop(filePath, iso6391)
}

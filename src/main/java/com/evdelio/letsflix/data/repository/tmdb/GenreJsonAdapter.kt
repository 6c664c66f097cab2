/*
 * Converts a Genre to and from a JSON object holding an id number and a name string, through
 * adapters obtained from the given Moshi instance. fromJson collects both fields in any key order,
 * ignores unknown keys, and builds the Genre only after the object ends. toJson writes id, then
 * name.
 */
package com.evdelio.letsflix.data.repository.tmdb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenreJsonAdapter(moshi: Moshi) : JsonAdapter<Genre>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(Genre)"

    override fun fromJson(reader: JsonReader): Genre? {
        reader.beginObject()
        var id: Int? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws at once, while a key that never appears throws
                // only after the object ends, so {"id":18} fails on the missing name.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis checks turn the nullable locals into the non-null arguments that the Genre
        // call below requires, so no Genre is ever built with a missing field.
        return Genre(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Genre?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    // Genre is a Java class, which takes no named arguments: calls above reach this function, which passes them on by position.
    private fun Genre(id: Int, name: String) = com.evdelio.letsflix.data.repository.tmdb.Genre(id, name)
}

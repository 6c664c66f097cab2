/*
 * Converts one TmdbVideo to and from a JSON object with five required fields: four strings and the
 * integer "size". fromJson matches keys through the options table, decodes each value with one of
 * two shared scalar adapters, and skips unknown keys. It fails in one of two ways: at once when a
 * value is JSON null, or after the object closes when a key never appeared. toJson writes all five
 * fields in a fixed order.
 */
package com.evdelio.letsflix.data.repository.tmdb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TmdbVideoJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbVideo>() {
    /**
     * The indexes follow this order: iso_639_1=0, key=1, site=2, size=3, type=4. Reordering the
     * list without changing the when cases in fromJson would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "iso_639_1",
            "key",
            "site",
            "size",
            "type",
        )

    /**
     * This one String adapter decodes and encodes iso_639_1, key, site and type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "iso_639_1")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "size")

    /**
     * 입력 인자로부터 TmdbVideo 객체 맵핑
     */
    override fun fromJson(reader: JsonReader): TmdbVideo? {
        reader.beginObject()
        // All five start as null; any still null after the loop is reported as missing below.
        var iso6391: String? = null
        var key: String? = null
        var site: String? = null
        var size: Int? = null
        var type: String? = null
        while (reader.hasNext()) {
            // Keys may come in any order. For example,
            // {"type":"Trailer","key":"abc","site":"x","size":1080,"iso_639_1":"en","id":"q"}
            // fills all five fields and skips "id".
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present-but-null value fails at this point, before the other fields are read.
                0 -> iso6391 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("iso_639_1", "iso_639_1", reader)
                1 -> key = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("key", "key", reader)
                2 -> site = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("site", "site", reader)
                3 -> size = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("size", "size", reader)
                4 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
            }
        }
        reader.endObject()

        // The checks run in field order, so if several fields are absent the error names the
        // first. With both key and type missing, it reports key.
        if (iso6391 == null) {
            throw Util.missingProperty("iso_639_1", "iso_639_1", reader)
        }
        if (key == null) {
            throw Util.missingProperty("key", "key", reader)
        }
        if (site == null) {
            throw Util.missingProperty("site", "site", reader)
        }
        if (size == null) {
            throw Util.missingProperty("size", "size", reader)
        }
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        return TmdbVideo(iso6391, key, site, size, type)
    }

    /**
     * TmdbVideo 객체를 Json 형식으로 변환하기 위한 어댑터 지정
     */
    override fun toJson(writer: JsonWriter, value: TmdbVideo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output always has exactly these five keys in this order, even when the input had
        // extra keys.
        writer.beginObject()
        writer.name("iso_639_1")
        stringAdapter.toJson(writer, value.iso6391)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("site")
        stringAdapter.toJson(writer, value.site)
        writer.name("size")
        intAdapter.toJson(writer, value.size)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TmdbVideo)"
}

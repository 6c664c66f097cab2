/*
 * Converts a TmbdImagesResponse to and from a JSON object holding two arrays, backdrops and
 * posters. The list adapters are built from parameterized List types, so Moshi resolves an element
 * adapter for Backdrop and for Poster from the given instance, and each array element is read
 * through it. Both arrays are required: a null or missing one throws, while an empty array is
 * accepted and gives an empty list. Other keys are skipped.
 */
package com.evdelio.letsflix.data.repository.tmdb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TmbdImagesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TmbdImagesResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("backdrops", "posters")

    /**
     * Types.newParameterizedType builds the List<Backdrop> type at runtime, because a generic type
     * like this cannot be passed as a plain Class.
     */
    private val listOfBackdropAdapter: JsonAdapter<List<Backdrop>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Backdrop::class.java), emptySet(), "backdrops")

    private val listOfPosterAdapter: JsonAdapter<List<Poster>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Poster::class.java),emptySet(), "posters")

    override fun toString(): String = "GeneratedJsonAdapter(TmbdImagesResponse)"

    override fun fromJson(reader: JsonReader): TmbdImagesResponse? {
        reader.beginObject()
        var backdrops: List<Backdrop>? = null
        var posters: List<Poster>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"backdrops":[],"posters":[{"file_path":"/p.jpg"}]}, the result has zero
                // backdrops and one poster, while "backdrops":null throws here.
                0 -> backdrops = listOfBackdropAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("backdrops", "backdrops", reader)
                1 -> posters = listOfPosterAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("posters", "posters", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TmbdImagesResponse(
            backdrops = backdrops ?: throw Util.missingProperty("backdrops", "backdrops", reader),
            posters = posters ?: throw Util.missingProperty("posters", "posters", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TmbdImagesResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backdrops")
        listOfBackdropAdapter.toJson(writer, value.backdrops)
        writer.name("posters")
        listOfPosterAdapter.toJson(writer, value.posters)
        writer.endObject()
    }

    // TmbdImagesResponse is a Java class, which takes no named arguments: calls above reach this function, which passes them on by position.
    private fun TmbdImagesResponse(backdrops: List<Backdrop>, posters: List<Poster>) = com.evdelio.letsflix.data.repository.tmdb.TmbdImagesResponse(backdrops, posters)
}

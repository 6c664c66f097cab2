/*
 * Converts JSON objects into NetflixApiSearchResult instances and back with Moshi. fromJson
 * matches each key against a fixed name list and decodes its value with a per-type delegate
 * adapter. It records which keys appeared in a bitmask, then builds the result through a reflected
 * constructor that takes that mask, so properties whose keys were absent get their declared
 * defaults. toJson writes all twelve properties in the same fixed order. The reflected constructor
 * is looked up once and kept in a volatile field shared by later calls.
 */
package com.evdelio.letsflix.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetflixApiSearchResultJsonAdapter(moshi: Moshi) : JsonAdapter<NetflixApiSearchResult>() {

  /**
   * Each name's position here is the index selectName returns, which picks the when branch below
   * and the mask bit cleared for that property, so reordering this list means changing both.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("vtype", "img", "nfid", "imdbid", "title", "poster", "imdbrating",
          "synopsis", "titledate", "year", "id", "isTranslated")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "vtype")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "nfid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imdbid")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "imdbrating")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "year")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isTranslated")

  /**
   * Filled lazily by the first fromJson call; racing threads may each look it up, and either
   * stored value works.
   */
  @Volatile
  private var constructorRef: Constructor<NetflixApiSearchResult>? = null

  override fun toString(): String = "GeneratedJsonAdapter(NetflixApiSearchResult)"

  override fun fromJson(reader: JsonReader): NetflixApiSearchResult {
    // The false start value does not decide the result when the key is absent, because its mask
    // bit stays set and the constructor default is used instead.
    var isTranslated: Boolean? = false
    reader.beginObject()
    // Starts with all bits set; reading the key at index i clears bit i, and each bit still set
    // tells the constructor to use that parameter's default. For example, an object holding only
    // imdbid and title clears bits 3 and 4, leaving 0xffffffe7.
    var mask0 = -1
    var vtype: String? = null
    var img: String? = null
    var nfid: Long? = null
    var imdbid: String? = null
    var title: String? = null
    var poster: String? = null
    var imdbrating: Double? = null
    var synopsis: String? = null
    var titledate: String? = null
    var year: Int? = null
    var id: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null stores null and still clears the bit, so an explicit null differs from a
          // missing key; a repeated key overwrites the earlier value.
          vtype = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          img = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          nfid = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // Unlike the nullable fields, a JSON null here throws; a missing key leaves imdbid null
          // with its bit set.
          imdbid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imdbid", "imdbid",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          poster = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          imdbrating = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          synopsis = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          titledate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          year = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          isTranslated = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isTranslated", "isTranslated", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST") run {
      // The parameter types mirror the properties in options order, then the int mask and the
      // marker type that select the defaults-aware constructor.
      val localConstructor = this.constructorRef
          ?: NetflixApiSearchResult::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Long::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, Double::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaObjectType, Long::class.javaObjectType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(vtype,
          img,
          nfid,
          imdbid,
          title,
          poster,
          imdbrating,
          synopsis,
          titledate,
          year,
          id,
          isTranslated,
          mask0,
          /*DefaultConstructorMarker*/ null)
    }
  }

  /**
   * Writes every property under its JSON name; for null properties, whether a null entry appears
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: NetflixApiSearchResult?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vtype")
    nullableStringAdapter.toJson(writer, value.vtype)
    writer.name("img")
    nullableStringAdapter.toJson(writer, value.img)
    writer.name("nfid")
    nullableLongAdapter.toJson(writer, value.nfid)
    writer.name("imdbid")
    stringAdapter.toJson(writer, value.imdbid)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("poster")
    nullableStringAdapter.toJson(writer, value.poster)
    writer.name("imdbrating")
    nullableDoubleAdapter.toJson(writer, value.imdbrating)
    writer.name("synopsis")
    nullableStringAdapter.toJson(writer, value.synopsis)
    writer.name("titledate")
    nullableStringAdapter.toJson(writer, value.titledate)
    writer.name("year")
    nullableIntAdapter.toJson(writer, value.year)
    writer.name("id")
    nullableLongAdapter.toJson(writer, value.id)
    writer.name("isTranslated")
    booleanAdapter.toJson(writer, value.isTranslated)
    writer.endObject()
  }
}

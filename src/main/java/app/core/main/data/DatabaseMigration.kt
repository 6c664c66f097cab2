/*
 * Adds to a Realm schema, through the dynamic API, the four stored object classes and their
 * fields, creating whatever is missing. Each step checks first, so a second run over a schema it
 * already completed changes nothing. The cached-result class holds a list of search results, so
 * the search-result class is finished before that list is added.
 */
package app.core.main.data

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import io.realm.RealmSchema

/**
 * Brings a stored schema up to the one the DAOs in com.evdelio.letsflix.data.dao describe: classes
 * and fields an older file lacks are added, everything already there is kept.
 */
class DatabaseMigration : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema
        // Boxed types from javaObjectType make nullable Realm fields. Primitive types such as
        // Long::class.java and Int::class.java, used on the cached result, make non-null ones.
        val searchResult = schema.table("NetflixSearchResultDao")
            .field("nfid", Long::class.javaObjectType, FieldAttribute.PRIMARY_KEY)
            .field("vtype", String::class.java).field("img", String::class.java)
            .field("imdbid", String::class.java, FieldAttribute.REQUIRED)
            .field("title", String::class.java).field("poster", String::class.java)
            .field("imdbrating", Double::class.javaObjectType).field("synopsis", String::class.java)
            .field("titledate", String::class.java).field("year", Int::class.javaObjectType)
            .field("id", Long::class.javaObjectType)
        val cachedResult = schema.table("NetflixCachedResultDao")
            .field("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
            .field("timeStamp", Long::class.java).field("totalResultsForThisQuery", Int::class.java)
            .field("askedMinImdbForThisQuery", Double::class.java).field("offset", Int::class.java)
        // Lists are added with addRealmListField because field only adds single values. The
        // hasField check keeps an existing list and its contents.
        if (!cachedResult.hasField("results")) {
            cachedResult.addRealmListField("results", searchResult)
        }
        val details = schema.table("TmdbDetailResultDao")
            .field("imdbid", String::class.java, FieldAttribute.PRIMARY_KEY)
            .field("tmdbId", String::class.java, FieldAttribute.REQUIRED)
            .field("runtime", Int::class.javaObjectType).field("videoKeyYT", String::class.java)
        if (!details.hasField("backdrops")) details.addRealmListField("backdrops", String::class.java)
        if (!details.hasField("genres")) details.addRealmListField("genres", Int::class.javaObjectType)
        schema.table("NetflixTranslationDao")
            .field("realmId", String::class.java, FieldAttribute.PRIMARY_KEY)
            .field("nfid", String::class.java, FieldAttribute.REQUIRED)
            .field("title", String::class.java).field("synopsis", String::class.java)
            .field("language", String::class.java)
    }

    private fun RealmSchema.table(name: String): RealmObjectSchema = get(name) ?: create(name)

    /**
     * A field that is already present is kept as it is, even when its type or attributes differ
     * from the ones asked for here.
     */
    private fun RealmObjectSchema.field(name: String, type: Class<*>, vararg attributes: FieldAttribute) =
        if (hasField(name)) this else addField(name, type, *attributes)
}

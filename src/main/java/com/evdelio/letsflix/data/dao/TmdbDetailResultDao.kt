package com.evdelio.letsflix.data.dao

import app.model.netflix.MovieInfo
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Primary key is imdbid, so a second insert for the same IMDb id replaces the first row.
 */
open class TmdbDetailResultDao(
    var backdrops: RealmList<String> = RealmList(),
    @PrimaryKey var imdbid: String = "",
    var tmdbId: String = "",
    var runtime: Int? = 0,
    var videoKeyYT: String? = "",
    var genres: RealmList<Int> = RealmList()
) : RealmObject() {

    /**
     * Field names shift here: runtime becomes rating and videoKeyYT becomes plot, and the
     * RealmLists are passed through as the domain lists.
     */
    fun toDomain(): MovieInfo {
        return MovieInfo(
            backdrops = backdrops,
            imdbId = imdbid,
            tmdbId = tmdbId,
            rating = runtime,
            plot = videoKeyYT,
            genreIds = genres
        )
    }

    // MovieInfo is a Java class, which takes no named arguments: the call above reaches this function, which passes them on by position.
    private fun MovieInfo(backdrops: List<String>, imdbId: String, tmdbId: String, rating: Int?, plot: String?, genreIds: List<Int>) =
        app.model.netflix.MovieInfo(backdrops, imdbId, tmdbId, rating, plot, genreIds)

    companion object
}

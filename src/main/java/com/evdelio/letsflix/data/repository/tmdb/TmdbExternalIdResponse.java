/*
 * Carries two result lists, one of MovieResult ids and one of TvResult ids, as decoded by a
 * Moshi-generated adapter; either list may be null or empty, and value equality, hashing and
 * toString combine both lists.
 */
package com.evdelio.letsflix.data.repository.tmdb;

import generated.outline.support.strings.StringHelperKt;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class TmdbExternalIdResponse {
    public final List<MovieResult> movieResults;
    public final List<TvResult> tvResults;

    public TmdbExternalIdResponse(List<MovieResult> movieResults, List<TvResult> tvResults) {
        this.movieResults = movieResults;
        this.tvResults = tvResults;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TmdbExternalIdResponse) {
                TmdbExternalIdResponse tmdbExternalIdResponse = (TmdbExternalIdResponse) obj;
                // Both lists must be equal element by element and in order, which reduces to
                // comparing ids since MovieResult and TvResult compare only their id.
                if (Intrinsics.areEqual(this.movieResults, tmdbExternalIdResponse.movieResults) && Intrinsics.areEqual(this.tvResults, tmdbExternalIdResponse.tvResults)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<MovieResult> list = this.movieResults;
        int i = 0;
        // Hash is 31 * hash(movieResults) + hash(tvResults); one movie result with id 7 and a null
        // tv list give (31 + 7) * 31 + 0 = 1178.
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        List<TvResult> list2 = this.tvResults;
        if (list2 != null) {
            i = list2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelperKt.newBuilder("TmdbExternalIdResponse(movie_results=");
        builder.append(this.movieResults);
        builder.append(", tv_results=");
        builder.append(this.tvResults);
        builder.append(")");
        return builder.toString();
    }
}

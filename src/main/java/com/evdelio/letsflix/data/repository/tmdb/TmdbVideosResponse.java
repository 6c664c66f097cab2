/*
 * Wraps a single nullable list of TmdbVideo results decoded through a Moshi-generated adapter,
 * with equality and hashing delegated to that list.
 */
package com.evdelio.letsflix.data.repository.tmdb;

import generated.outline.support.strings.StringHelperKt;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class TmdbVideosResponse {
    public final List<TmdbVideo> results;

    public TmdbVideosResponse(List<TmdbVideo> results) {
        this.results = results;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equal only when both lists match element by element in order; a null list is not
            // equal to an empty one.
            return (obj instanceof TmdbVideosResponse) && Intrinsics.areEqual(this.results, ((TmdbVideosResponse) obj).results);
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<TmdbVideo> list = this.results;
        // A null list hashes to 0 and an empty list to 1.
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelperKt.newBuilder("TmdbVideosResponse(results=");
        builder.append(this.results);
        builder.append(")");
        return builder.toString();
    }
}

/*
 * Wraps a single movie id read through a Moshi-generated adapter, with equality and hashing based
 * only on that id.
 */
package com.evdelio.letsflix.data.repository.tmdb;

import generated.outline.support.strings.StringHelperKt;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class MovieResult {
    public final int id;

    public MovieResult(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // The instanceof check keeps a TvResult with the same id unequal, even though both
            // hash to the id.
            return (obj instanceof MovieResult) && this.id == ((MovieResult) obj).id;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelperKt.newBuilder("MovieResult(id=");
        builder.append(this.id);
        builder.append(")");
        return builder.toString();
    }
}

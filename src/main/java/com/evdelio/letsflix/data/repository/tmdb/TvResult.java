/*
 * Wraps one TV result id read through a Moshi-generated adapter; equality and hash depend on the
 * id alone.
 */
package com.evdelio.letsflix.data.repository.tmdb;

import generated.outline.support.strings.StringHelperKt;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class TvResult {
    public final int id;

    public TvResult(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof TvResult) && this.id == ((TvResult) obj).id;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, so TvResult(42) and MovieResult(42) collide but stay unequal.
        return this.id;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelperKt.newBuilder("TvResult(id=");
        builder.append(this.id);
        builder.append(")");
        return builder.toString();
    }
}

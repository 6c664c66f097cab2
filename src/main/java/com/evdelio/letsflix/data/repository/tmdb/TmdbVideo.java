/*
 * Immutable video entry holding a language code, key, site, integer size and type, decoded through
 * a Moshi-generated adapter. Equality, hashing and toString each use all five fields in
 * declaration order, and the four strings may be null.
 */
package com.evdelio.letsflix.data.repository.tmdb;

import generated.outline.support.strings.StringHelperKt;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class TmdbVideo {
    public final String iso6391;
    public final String key;
    public final String site;
    public final int size;
    public final String type;

    public TmdbVideo(String iso6391, String key, String site, int size, String type) {
        this.iso6391 = iso6391;
        this.key = key;
        this.site = site;
        this.size = size;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TmdbVideo) {
                TmdbVideo tmdbVideo = (TmdbVideo) obj;
                // All five fields must match; strings compare null-safely through
                // Intrinsics.areEqual while size compares as a plain int, and the && chain stops
                // at the first mismatch.
                if (Intrinsics.areEqual(this.iso6391, tmdbVideo.iso6391) && Intrinsics.areEqual(this.key, tmdbVideo.key) && Intrinsics.areEqual(this.site, tmdbVideo.site) && this.size == tmdbVideo.size && Intrinsics.areEqual(this.type, tmdbVideo.type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.iso6391;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.key;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.site;
        // The int size enters the 31-fold directly, without a wrapper: with every string null and
        // size 5 the result is ((0 * 31 + 5) * 31) + 0 = 155.
        int hashCode3 = (((hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31) + this.size) * 31;
        String str4 = this.type;
        if (str4 != null) {
            i = str4.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        // Output labels use snake_case, such as iso_639_1, while the field is iso6391.
        StringBuilder builder = StringHelperKt.newBuilder("TmdbVideo(iso_639_1=");
        builder.append(this.iso6391);
        builder.append(", key=");
        builder.append(this.key);
        builder.append(", site=");
        builder.append(this.site);
        builder.append(", size=");
        builder.append(this.size);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(")");
        return builder.toString();
    }
}

/*
 * Immutable poster entry carrying a file path and a language code, both nullable, decoded through
 * a Moshi-generated adapter; equals, hashCode and toString each read both fields in the same
 * order.
 */
package com.evdelio.letsflix.data.repository.tmdb;

import generated.outline.support.strings.StringHelperKt;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Poster {
    public final String filePath;
    public final String iso6391;

    public Poster(String filePath, String iso6391) {
        this.filePath = filePath;
        this.iso6391 = iso6391;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Poster) {
                Poster poster = (Poster) obj;
                // Fields are compared null-safely via Intrinsics.areEqual; a Poster never equals a
                // Backdrop with identical values because of the instanceof test.
                if (Intrinsics.areEqual(this.filePath, poster.filePath) && Intrinsics.areEqual(this.iso6391, poster.iso6391)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.filePath;
        int i = 0;
        // 31 * hash(filePath) + hash(iso6391), with nulls as 0; Poster(null, null) hashes to 0 and
        // overflow wraps silently.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.iso6391;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelperKt.newBuilder("Poster(file_path=");
        builder.append(this.filePath);
        builder.append(", iso_639_1=");
        builder.append(this.iso6391);
        builder.append(")");
        return builder.toString();
    }
}

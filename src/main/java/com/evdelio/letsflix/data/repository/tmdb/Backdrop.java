/*
 * Immutable value holding an image file path and a language code, with Moshi generating its JSON
 * adapter; equality, hashing and text output all cover both fields and accept null in either.
 */
package com.evdelio.letsflix.data.repository.tmdb;

import generated.outline.support.strings.StringHelperKt;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Backdrop {
    public final String filePath;
    public final String iso6391;

    public Backdrop(String filePath, String iso6391) {
        this.filePath = filePath;
        this.iso6391 = iso6391;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Backdrop) {
                Backdrop backdrop = (Backdrop) obj;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a
                // null path matches only another null path.
                if (Intrinsics.areEqual(this.filePath, backdrop.filePath) && Intrinsics.areEqual(this.iso6391, backdrop.iso6391)) {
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
        // Hash is 31 * hash(filePath) + hash(iso6391) with null counting as 0, so Backdrop(null,
        // null) hashes to 0; int overflow just wraps.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.iso6391;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelperKt.newBuilder("Backdrop(file_path=");
        builder.append(this.filePath);
        builder.append(", iso_639_1=");
        builder.append(this.iso6391);
        builder.append(")");
        return builder.toString();
    }
}

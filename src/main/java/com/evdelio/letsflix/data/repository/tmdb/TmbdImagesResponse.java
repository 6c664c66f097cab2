/*
 * Groups the backdrop and poster lists of one image response, with a Moshi-generated adapter; both
 * lists may be null, and equality, hashing and toString delegate to the lists and so to each
 * Backdrop and Poster element.
 */
package com.evdelio.letsflix.data.repository.tmdb;

import generated.outline.support.strings.StringHelperKt;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class TmbdImagesResponse {
    public final List<Backdrop> backdrops;
    public final List<Poster> posters;

    public TmbdImagesResponse(List<Backdrop> backdrops, List<Poster> posters) {
        this.backdrops = backdrops;
        this.posters = posters;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TmbdImagesResponse) {
                TmbdImagesResponse tmbdImagesResponse = (TmbdImagesResponse) obj;
                // List equality is order-sensitive and element-wise, so the same images in another
                // order make the responses unequal; a null list equals only null, not an empty
                // list.
                if (Intrinsics.areEqual(this.backdrops, tmbdImagesResponse.backdrops) && Intrinsics.areEqual(this.posters, tmbdImagesResponse.posters)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<Backdrop> list = this.backdrops;
        int i = 0;
        // Null lists hash as 0 and an empty list as 1, so backdrops null and posters empty gives 0
        // * 31 + 1 = 1.
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        List<Poster> list2 = this.posters;
        if (list2 != null) {
            i = list2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelperKt.newBuilder("TmbdImagesResponse(backdrops=");
        builder.append(this.backdrops);
        builder.append(", posters=");
        builder.append(this.posters);
        builder.append(")");
        return builder.toString();
    }
}

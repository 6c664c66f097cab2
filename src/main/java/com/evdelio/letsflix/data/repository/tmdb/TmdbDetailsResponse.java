/*
 * Holds a genre list, an optional runtime and a list of episode run times, decoded through a
 * Moshi-generated adapter. All three may be null, and equals, hashCode and toString each walk them
 * in the order genres, runtime, episodeRunTime.
 */
package com.evdelio.letsflix.data.repository.tmdb;

import generated.outline.support.strings.StringHelperKt;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class TmdbDetailsResponse {
    public final List<Genre> genres;
    public final List<Integer> episodeRunTime;
    public final Integer runtime;

    /**
     * Parameter order is genres, runtime, episodeRunTime, unlike the field declaration order, so
     * positional callers must follow this signature.
     */
    public TmdbDetailsResponse(List<Genre> genres, Integer runtime, List<Integer> episodeRunTime) {
        this.genres = genres;
        this.runtime = runtime;
        this.episodeRunTime = episodeRunTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TmdbDetailsResponse) {
                TmdbDetailsResponse tmdbDetailsResponse = (TmdbDetailsResponse) obj;
                // Runtime is a boxed Integer, so areEqual compares values and a null runtime
                // matches only null.
                if (Intrinsics.areEqual(this.genres, tmdbDetailsResponse.genres) && Intrinsics.areEqual(this.runtime, tmdbDetailsResponse.runtime) && Intrinsics.areEqual(this.episodeRunTime, tmdbDetailsResponse.episodeRunTime)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<Genre> list = this.genres;
        int i = 0;
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        Integer num = this.runtime;
        // The hash folds left with 31: genres null, runtime 45 and episodeRunTime null give (0 *
        // 31 + 45) * 31 + 0 = 1395.
        int hashCode2 = (hashCode + (num != null ? num.hashCode() : 0)) * 31;
        List<Integer> list2 = this.episodeRunTime;
        if (list2 != null) {
            i = list2.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelperKt.newBuilder("TmdbDetailsResponse(genres=");
        builder.append(this.genres);
        builder.append(", runtime=");
        builder.append(this.runtime);
        builder.append(", episode_run_time=");
        builder.append(this.episodeRunTime);
        builder.append(")");
        return builder.toString();
    }
}

/*
 * Serializable, mutable set of search filters, paging offset, timestamp and keyword, compared by
 * value on every field except the timestamp.
 */
package app.model.netflix;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class SearchParams implements Serializable {
    public String genrelist;
    public String type;
    public String imdbRatingMin;
    public String countryId;
    public String audio;
    public String sortingOptions;
    public int offset;
    public long timeStamp;
    public String keyword;

    /**
     * Defaults every string to empty, offset to 0 and timeStamp to 0.
     */
    public SearchParams() {
        this("", "", "", "", "", "", 0, 0L, "");
    }

    public SearchParams(String genrelist, String type, String imdbRatingMin, String countryId, String audio,
            String sortingOptions, int offset, long timeStamp, String keyword) {
        this.genrelist = genrelist;
        this.type = type;
        this.imdbRatingMin = imdbRatingMin;
        this.countryId = countryId;
        this.audio = audio;
        this.sortingOptions = sortingOptions;
        this.offset = offset;
        this.timeStamp = timeStamp;
        this.keyword = keyword;
    }

    // timeStamp takes no part in equality
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // Any object that is not a SearchParams, null included, is unequal; a same-reference call
        // still passes because all fields match themselves.
        if (o instanceof SearchParams) {
            SearchParams other = (SearchParams) o;
            if (Intrinsics.areEqual(genrelist, other.genrelist) && Intrinsics.areEqual(type, other.type)
                    && Intrinsics.areEqual(imdbRatingMin, other.imdbRatingMin) && Intrinsics.areEqual(countryId, other.countryId)
                    && Intrinsics.areEqual(audio, other.audio) && Intrinsics.areEqual(sortingOptions, other.sortingOptions)
                    && offset == other.offset && Intrinsics.areEqual(keyword, other.keyword)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals and also leaves out timeStamp, so params differing only
        // in timeStamp hash alike; the field order differs from equals, which keeps the two
        // consistent all the same.
        int hash = genrelist.hashCode() * 31;
        hash = (type.hashCode() + hash) * 31;
        hash = (countryId.hashCode() + hash) * 31;
        hash = (audio.hashCode() + hash) * 31;
        hash = (imdbRatingMin.hashCode() + hash) * 31;
        // offset is added between multiplications; with all strings empty (hash 0) and offset 2,
        // this gives ((0 * 31) + 2) * 31 = 62 before the keyword.
        hash = ((sortingOptions.hashCode() + hash) * 31 + offset) * 31;
        String keyword = this.keyword;
        // A null keyword contributes 0.
        return hash + (keyword != null ? keyword.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Unlike equals and hashCode, the text includes timeStamp.
        return "SearchParams(genrelist=" + genrelist + ", type=" + type + ", imdbRatingMin=" + imdbRatingMin
                + ", countryId=" + countryId + ", audio=" + audio + ", sortingOptions=" + sortingOptions
                + ", offset=" + offset + ", timeStamp=" + timeStamp + ", keyword=" + keyword + ")";
    }
}

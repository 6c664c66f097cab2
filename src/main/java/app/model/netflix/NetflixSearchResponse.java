/*
 * Immutable page of search results plus a total count, with value equality over both fields.
 */
package app.model.netflix;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NetflixSearchResponse {
    public final List<NetflixSearchResult> results;
    public final int total;

    public NetflixSearchResponse(List<NetflixSearchResult> results, int total) {
        this.results = results;
        this.total = total;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once; otherwise both the results list and the total must
        // match.
        if (this != o) {
            if (o instanceof NetflixSearchResponse) {
                NetflixSearchResponse other = (NetflixSearchResponse) o;
                if (Intrinsics.areEqual(results, other.results) && total == other.total) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<NetflixSearchResult> results = this.results;
        // Null results hash as 0; for example, null results with total 7 give 0 * 31 + 7 = 7.
        return (results != null ? results.hashCode() : 0) * 31 + total;
    }

    @Override
    public String toString() {
        return "NetflixSearchResponse(results=" + results + ", total=" + total + ")";
    }
}

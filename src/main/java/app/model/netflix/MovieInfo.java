/*
 * Mutable holder of a title's extra details: backdrop list, external ids, rating, plot and genre
 * ids.
 */
package app.model.netflix;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class MovieInfo {
    public List<String> backdrops;
    public String imdbId;
    public String tmdbId;
    public Integer rating;
    public String plot;
    public List<Integer> genreIds;

    /**
     * The no-arg form fills every field with an empty list, empty string or zero rating, so none
     * starts out null.
     */
    @SuppressWarnings("unchecked")
    public MovieInfo() {
        this(CollectionsKt.emptyList(), "", "", Integer.valueOf(0), "", CollectionsKt.emptyList());
    }

    public MovieInfo(List<String> backdrops, String imdbid, String tmdbId, Integer rating, String plot, List<Integer> genres) {
        this.backdrops = backdrops;
        this.imdbId = imdbid;
        this.tmdbId = tmdbId;
        this.rating = rating;
        this.plot = plot;
        this.genreIds = genres;
    }
}

package app.model.netflix;

import java.util.List;

import m.p.h_2;

/**
 * Extra details for a title; all fields are mutable and public.
 */
public class MovieInfo {
    public List<String> backdrops;
    public String imdbid;
    public String tmdbId;
    public Integer rating;
    public String plot;
    public List<Integer> genres;

    @SuppressWarnings("unchecked")
    public MovieInfo() {
        // The no-argument form fills lists with the shared h_2.o value, ids and plot with empty
        // strings and rating with 0.
        this((List) h_2.o, "", "", Integer.valueOf(0), "", (List) h_2.o);
    }

    public MovieInfo(List<String> backdrops, String imdbid, String tmdbId, Integer rating, String plot, List<Integer> genres) {
        this.backdrops = backdrops;
        this.imdbid = imdbid;
        this.tmdbId = tmdbId;
        this.rating = rating;
        this.plot = plot;
        this.genres = genres;
    }
}

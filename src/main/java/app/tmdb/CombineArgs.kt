package app.tmdb

import app.model.netflix.MediaType

/**
 * The IMDb id and media type of the title whose TMDB responses DetailsCombiner joins.
 */
data class CombineArgs(val imdbId: String, val mediaType: MediaType)

/*
 * Fixed set of three media type values, compared by identity.
 */
package app.model.netflix;

public enum MediaType {
    MOVIE,
    SERIES,
    ALL
}

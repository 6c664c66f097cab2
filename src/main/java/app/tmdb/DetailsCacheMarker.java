/*
 * Empty type resolved from Koin and null-checked before Realm cache access.
 */
package app.tmdb;

public final class DetailsCacheMarker {}

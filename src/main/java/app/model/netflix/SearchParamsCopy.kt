package app.model.netflix

/**
 * The same search at another offset; the timestamp and every filter are carried over.
 */
fun SearchParams.copy(offset: Int = this.offset): SearchParams =
    SearchParams(genrelist, type, imdbRatingMin, countryId, audio, sortingOptions, offset, timeStamp, keyword)

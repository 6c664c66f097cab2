/*
 * Sorts TMDB videos by size in descending order by comparing the second size with the first; null
 * sizes come last.
 */
package app.tmdb;

import com.evdelio.letsflix.data.repository.tmdb.TmdbVideo;

import java.util.Comparator;

public final class TmdbVideoComparator<T> implements Comparator<T> {
  @Override
  public final int compare(Object tmdbVideo, Object tmdbVideo2) {
    return kotlin.comparisons.ComparisonsKt.compareValues(((TmdbVideo) tmdbVideo2).size, ((TmdbVideo) tmdbVideo).size);
  }
}

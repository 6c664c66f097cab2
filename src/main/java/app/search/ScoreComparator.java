/*
 * Compares search results by their imdbRating values. Every other method forwards to the default
 * implementation in Comparator$_CC, with this comparator as the receiver. For example, reversed()
 * flips the order and thenComparing adds a tie-breaker used only when two ratings compare as
 * equal. Both arguments must be NetflixSearchResult or compare throws ClassCastException.
 */
package app.search;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

import app.model.netflix.NetflixSearchResult;
import k.d.e.h.a_2;

/**
 * Orders search results by descending IMDb rating.
 */
public final class ScoreComparator<T> implements Comparator<T>, j$.util.Comparator {

   @Override
   public final int compare(Object obj, Object obj2) {
      // The ratings are passed in reverse order, the second result's rating first. This swap is
      // what sets the direction of the ordering.
      return a_2.o(((NetflixSearchResult) obj2).imdbRating, ((NetflixSearchResult) obj).imdbRating);
   }

   @Override
   public Comparator reversed() {
      // Returns a comparator that gives the opposite of compare's order.
      return Comparator$_CC.$default$reversed(this);
   }

   @Override
   public Comparator thenComparing(Function function) {
      // Results with equal ratings are then ordered by the key that function extracts.
      return Comparator$_CC.$default$thenComparing(this, function);
   }

   @Override
   public Comparator thenComparing(Function function, Comparator comparator) {
      // Ties are broken by the extracted key, compared with the given comparator.
      return Comparator$_CC.$default$thenComparing(this, function, comparator);
   }

   @Override
   public Comparator thenComparing(Comparator comparator) {
      // Ties are broken by the second comparator.
      return Comparator$_CC.$default$thenComparing(this, comparator);
   }

   @Override
   public Comparator thenComparingDouble(ToDoubleFunction function) {
      return Comparator$_CC.$default$thenComparingDouble(this, function);
   }

   @Override
   public Comparator thenComparingInt(ToIntFunction function) {
      return Comparator$_CC.$default$thenComparingInt(this, function);
   }

   @Override
   public Comparator thenComparingLong(ToLongFunction function) {
      return Comparator$_CC.$default$thenComparingLong(this, function);
   }
}

/*
 * Sorts NetflixApiSearchResult values by IMDb rating and also offers the j$ Comparator
 * combinators, so the same object works through both Comparator interfaces.
 */
package app.netflix.cache;

import com.evdelio.letsflix.data.api.NetflixApiSearchResult;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

// Orders search results by IMDb rating, highest first.
public final class ImdbRatingComparator<T> implements Comparator<T>, j$.util.Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be NetflixApiSearchResult instances whatever T is; anything else
        // throws ClassCastException.
        NetflixApiSearchResult first = (NetflixApiSearchResult)o1;
        NetflixApiSearchResult second = (NetflixApiSearchResult)o2;
        // Passing second before first turns compareValues' ascending order into descending.
        // compareValues ranks null below any rating, so unrated results go last and two nulls tie.
        // For 7.1 versus 8.4 the call compares 8.4 with 7.1, gets a positive value and puts 8.4
        // first.
        return kotlin.comparisons.ComparisonsKt.compareValues(second.getImdbrating(), first.getImdbrating());
    }

    @Override
    public Comparator reversed() {
        // Each combinator below forwards to the shared j$ implementation and passes this
        // comparator as the base.
        return Comparator$_CC.$default$reversed(this);
    }

    @Override
    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    @Override
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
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

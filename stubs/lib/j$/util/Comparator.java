// Stand-in for the D8-relocated desugar_jdk_libs runtime (j$.util.Comparator), which the desugared
// comparators of the app implement next to java.util.Comparator. Only the members they
// override; each returns a java.util.Comparator.
package j$.util;

import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

public interface Comparator<T> {
    java.util.Comparator<T> reversed();

    <U> java.util.Comparator<T> thenComparing(Function<? super T, ? extends U> keyExtractor);

    <U> java.util.Comparator<T> thenComparing(Function<? super T, ? extends U> keyExtractor,
            java.util.Comparator<? super U> keyComparator);

    java.util.Comparator<T> thenComparing(java.util.Comparator<? super T> other);

    java.util.Comparator<T> thenComparingDouble(ToDoubleFunction<? super T> keyExtractor);

    java.util.Comparator<T> thenComparingInt(ToIntFunction<? super T> keyExtractor);

    java.util.Comparator<T> thenComparingLong(ToLongFunction<? super T> keyExtractor);
}

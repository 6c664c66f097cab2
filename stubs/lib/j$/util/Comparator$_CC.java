// Stand-in for the D8-relocated desugar_jdk_libs runtime: the companion holding the default
// methods of j$.util.Comparator, as the app's desugared comparators call them.
package j$.util;

import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Collections;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class Comparator$_CC {
    private Comparator$_CC() {
    }

    public static java.util.Comparator $default$reversed(java.util.Comparator self) {
        return Collections.reverseOrder(self);
    }

    public static java.util.Comparator $default$thenComparing(java.util.Comparator self, java.util.Comparator other) {
        // A null other is accepted here and only fails on a tie at compare time, unlike
        // java.util.Comparator.thenComparing, which throws NullPointerException at once.
        return (a, b) -> {
            int result = self.compare(a, b);
            return result != 0 ? result : other.compare(a, b);
        };
    }

    public static java.util.Comparator $default$thenComparing(java.util.Comparator self, Function key,
            java.util.Comparator keyComparator) {
        return $default$thenComparing(self, (a, b) -> keyComparator.compare(key.apply(a), key.apply(b)));
    }

    public static java.util.Comparator $default$thenComparing(java.util.Comparator self, Function key) {
        return $default$thenComparing(self, (a, b) -> ((Comparable) key.apply(a)).compareTo(key.apply(b)));
    }

    public static java.util.Comparator $default$thenComparingDouble(java.util.Comparator self, ToDoubleFunction key) {
        return $default$thenComparing(self, (a, b) -> Double.compare(key.applyAsDouble(a), key.applyAsDouble(b)));
    }

    public static java.util.Comparator $default$thenComparingInt(java.util.Comparator self, ToIntFunction key) {
        return $default$thenComparing(self, (a, b) -> Integer.compare(key.applyAsInt(a), key.applyAsInt(b)));
    }

    public static java.util.Comparator $default$thenComparingLong(java.util.Comparator self, ToLongFunction key) {
        return $default$thenComparing(self, (a, b) -> Long.compare(key.applyAsLong(a), key.applyAsLong(b)));
    }
}

// Stand-in for the D8-relocated desugar_jdk_libs runtime (j$.util.function.ToLongFunction), named by the
// app's desugared comparators.
package j$.util.function;

public interface ToLongFunction<T> {
    long applyAsLong(T value);
}

// Stand-in for the D8-relocated desugar_jdk_libs runtime (j$.util.function.ToIntFunction), named by the
// app's desugared comparators.
package j$.util.function;

public interface ToIntFunction<T> {
    int applyAsInt(T value);
}

// Stand-in for the D8-relocated desugar_jdk_libs runtime (j$.util.function.ToDoubleFunction), named by the
// app's desugared comparators.
package j$.util.function;

public interface ToDoubleFunction<T> {
    double applyAsDouble(T value);
}

// Stand-in for the D8-relocated desugar_jdk_libs runtime (j$.util.function.Function), named by the
// app's desugared comparators.
package j$.util.function;

public interface Function<T, R> {
    R apply(T t);
}

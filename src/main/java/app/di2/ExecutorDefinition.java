/*
 * Creates the ExecutorService Koin hands out: a fixed pool with one thread per processor the
 * runtime reports, so an eight-core device gets eight threads. Registered as a single, it is built
 * once and shared.
 */
package app.di2;

import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function2;

public final class ExecutorDefinition extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final ExecutorDefinition INSTANCE = new ExecutorDefinition();

    public ExecutorDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        final org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // The processor count is read only at that first build.
        return  Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }
}

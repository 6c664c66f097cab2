/*
 * Supplies the SchedulerProvider binding with a new DefaultSchedulerProvider, ignoring the scope
 * and parameters after null checks. Registered as a single under the SchedulerProvider key, this
 * one instance is what the NetflixRepository, TranslationsRepository and TmdbRepository
 * definitions receive.
 */
package app.di2;

import app.util.DefaultSchedulerProvider;

import kotlin.jvm.functions.Function2;

public final class SchedulerDefinition extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final SchedulerDefinition INSTANCE = new SchedulerDefinition();

    public SchedulerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        final org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        return new DefaultSchedulerProvider();
    }
}

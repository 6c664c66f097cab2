/*
 * Creates a DetailsCacheMarker for Koin through its no-argument constructor; the scope and
 * parameters are only null-checked. Registered as a single, it is built on the first request and
 * that same object is returned to every later one.
 */
package app.di2;

import app.tmdb.DetailsCacheMarker;

import kotlin.jvm.functions.Function2;

public final class FilterDefinition extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final FilterDefinition INSTANCE = new FilterDefinition();

    public FilterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        final org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        return new DetailsCacheMarker();
    }
}

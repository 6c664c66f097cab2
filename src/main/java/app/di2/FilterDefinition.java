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
        final org.koin.core.scope.Scope $receiver = (org.koin.core.scope.Scope) receiver;
        final org.koin.core.parameter.DefinitionParameters p2 = (org.koin.core.parameter.DefinitionParameters) argument;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p2, "it");
        // Registered as Single, so one marker instance is shared.
        return new DetailsCacheMarker();
    }
}

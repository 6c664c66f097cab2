/*
 * Builds a TmdbRepository for Koin from the TmdbApi and SchedulerProvider resolved in the calling
 * scope. Registered as a factory, it runs on each request, so every caller gets its own repository
 * while sharing the single SchedulerProvider.
 */
package app.di2;

import app.tmdb.TmdbApi;
import app.tmdb.TmdbRepository;
import app.util.SchedulerProvider;

import kotlin.jvm.functions.Function2;

public final class DetailRepositoryDefinition extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final DetailRepositoryDefinition INSTANCE = new DetailRepositoryDefinition();

    public DetailRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        final org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // Both dependencies are fetched by class alone, with no qualifier or parameters.
        return new TmdbRepository(
                (TmdbApi) scope.get(TmdbApi.class, null, null),
                (SchedulerProvider) scope.get(SchedulerProvider.class, null, null)
        );
    }
}

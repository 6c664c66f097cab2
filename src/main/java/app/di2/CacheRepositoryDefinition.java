/*
 * Builds a TranslationsRepository for Koin from the TranslationsApi and SchedulerProvider resolved
 * in the calling scope. As a factory it runs on every request, giving each caller a new
 * repository, while the SchedulerProvider passed in is the one shared single.
 */
package app.di2;

import app.data.translation.TranslationsApi;
import app.data.translation.TranslationsRepository;
import app.util.SchedulerProvider;

import kotlin.jvm.functions.Function2;

public final class CacheRepositoryDefinition extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final CacheRepositoryDefinition INSTANCE = new CacheRepositoryDefinition();

    public CacheRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        final org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // Lookups happen when this runs, so if no TranslationsApi is bound the request fails here
        // rather than at module load.
        return new TranslationsRepository(
                (TranslationsApi) scope.get(TranslationsApi.class, null, null),
                (SchedulerProvider) scope.get(SchedulerProvider.class, null, null)
        );
    }
}

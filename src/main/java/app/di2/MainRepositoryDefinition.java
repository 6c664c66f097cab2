/*
 * Builds the NetflixRepository for Koin from the SearchApi and SchedulerProvider resolved in the
 * calling scope. Registered as a single, it runs once, on first request, so the dependencies it
 * captures then are the ones every later caller's repository uses.
 */
package app.di2;

import app.netflix.cache.NetflixRepository;
import app.netflix.cache.SearchApi;
import app.util.SchedulerProvider;

import kotlin.jvm.functions.Function2;

public final class MainRepositoryDefinition extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final MainRepositoryDefinition INSTANCE = new MainRepositoryDefinition();

    public MainRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        final org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // SearchApi needs a binding in the running Koin application; this module declares none.
        return new NetflixRepository((SearchApi) scope.get(SearchApi.class, null, null),
                (SchedulerProvider) scope.get(SchedulerProvider.class, null, null));
    }
}

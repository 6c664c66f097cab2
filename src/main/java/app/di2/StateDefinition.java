/*
 * Creates the NetflixCacheStore for Koin with its no-argument constructor; the scope and
 * parameters are only null-checked. Registered as a single, one store is built on first request
 * and shared by every later requester.
 */
package app.di2;

import app.netflix.cache.NetflixCacheStore;

import kotlin.jvm.functions.Function2;

public final class StateDefinition extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final StateDefinition INSTANCE = new StateDefinition();

    public StateDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        final org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        return new NetflixCacheStore();
    }
}

/*
 * Creates a SyncRepository for Koin through its no-argument constructor, reading nothing from the
 * scope or parameters after null-checking them. It is registered as a factory, so each request
 * yields a new SyncRepository.
 */
package app.di2;

import app.firestore.cache.sync.SyncRepository;

import kotlin.jvm.functions.Function2;

public final class BasicDefinition extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final BasicDefinition INSTANCE = new BasicDefinition();

    public BasicDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        final org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // No dependencies are injected here, so none need a binding.
        return new SyncRepository();
    }
}

/*
 * Creates a TranslationHelper for Koin through its no-argument constructor, using the scope and
 * parameters only for null checks. Registered as a single, it is built on first request and the
 * same object is returned afterwards.
 */
package app.di2;

import app.data.translation.TranslationHelper;

import kotlin.jvm.functions.Function2;

public final class SearchDefinition extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final SearchDefinition INSTANCE = new SearchDefinition();

    public SearchDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        final org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        return new TranslationHelper();
    }
}

/*
 * Builds the ChuckerInterceptor binding for Koin; its Context comes from
 * LetsFlixApplication.getAppContext rather than from the scope, so the scope and parameters are
 * only null-checked. Registered as a single, it is built once and shared.
 */
package app.di2;

import com.evdelio.letsflix.LetsFlixApplication;

import kotlin.jvm.functions.Function2;

public final class AppServiceDefinition extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final AppServiceDefinition INSTANCE = new AppServiceDefinition();

    public AppServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        final org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        // Either argument being null throws here, before any interceptor is made.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // Only the context is passed; the interceptor's other settings keep their defaults.
        return new com.chuckerteam.chucker.api.ChuckerInterceptor(LetsFlixApplication.getAppContext());
    }
}

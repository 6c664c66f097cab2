/*
 * Supplies the FirebaseAnalytics binding for Koin: invoke receives the resolving scope and the
 * definition parameters, null-checks both, fetches the Context bound in that scope and hands it to
 * FirebaseAnalytics.getInstance.
 */
package app.di2;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function2;

public final class AnalyticsDefinition extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final AnalyticsDefinition INSTANCE = new AnalyticsDefinition();

    public AnalyticsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        final org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // Registered as a single, this runs once, on the first request for FirebaseAnalytics.
        return FirebaseAnalytics.getInstance((Context) scope.get(Context.class, null, null));
    }
}

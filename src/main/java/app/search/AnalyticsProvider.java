/*
 * Each call to invoke looks up the FirebaseAnalytics instance in the component's Koin container
 * and returns it. The qualifier and parameters arguments are accepted by the constructor.
 */
package app.search;

import com.google.firebase.analytics.FirebaseAnalytics;

import m.t.a.a_2;

/**
 * Resolves the {@link FirebaseAnalytics} instance from the component's container.
 */
public final class AnalyticsProvider extends m.t.b.g_2 implements a_2 {
    public final r.a.b.f_2 component;

    public AnalyticsProvider(r.a.b.f_2 component, r.a.b.n.a_2 qualifier, a_2 parameters) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        return this.component.getKoin().a.c().a(m.t.b.l_2.a(FirebaseAnalytics.class), null, null);
    }
}

package app.di2;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import m.t.a.p_2;

public final class AnalyticsDefinition extends m.t.b.g_2 implements p_2 {
    public static final AnalyticsDefinition INSTANCE = new AnalyticsDefinition();

    public AnalyticsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final r.a.b.p.a_2 $receiver = (r.a.b.p.a_2) receiver;
        final r.a.b.m.a_2 p2 = (r.a.b.m.a_2) argument;
        m.t.b.f_2.e($receiver, "$receiver");
        m.t.b.f_2.e(p2, "it");
        // Needs a Context registered in the scope; the analytics instance is obtained from that
        // context.
        return FirebaseAnalytics.getInstance((Context) $receiver.a(m.t.b.l_2.a(Context.class), null, null));
    }
}

package app.di2;

import app.util.DefaultSchedulerProvider;

import m.t.a.p_2;

public final class SchedulerDefinition extends m.t.b.g_2 implements p_2 {
    public static final SchedulerDefinition INSTANCE = new SchedulerDefinition();

    public SchedulerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final r.a.b.p.a_2 $receiver = (r.a.b.p.a_2) receiver;
        final r.a.b.m.a_2 p2 = (r.a.b.m.a_2) argument;
        m.t.b.f_2.e($receiver, "$receiver");
        m.t.b.f_2.e(p2, "it");
        // Single registration, so all repositories share one provider.
        return new DefaultSchedulerProvider();
    }
}

package app.di2;

import app.netflix.cache.NetflixCacheStore;

import m.t.a.p_2;

public final class StateDefinition extends m.t.b.g_2 implements p_2 {
    public static final StateDefinition INSTANCE = new StateDefinition();

    public StateDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final r.a.b.p.a_2 $receiver = (r.a.b.p.a_2) receiver;
        final r.a.b.m.a_2 p2 = (r.a.b.m.a_2) argument;
        m.t.b.f_2.e($receiver, "$receiver");
        m.t.b.f_2.e(p2, "it");
        // Registered as Single, so every consumer shares one store instance.
        return new NetflixCacheStore();
    }
}

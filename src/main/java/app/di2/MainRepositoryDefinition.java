package app.di2;

import app.netflix.cache.NetflixRepository;
import app.netflix.cache.SearchApi;
import app.util.SchedulerProvider;

import m.t.a.p_2;

public final class MainRepositoryDefinition extends m.t.b.g_2 implements p_2 {
    public static final MainRepositoryDefinition INSTANCE = new MainRepositoryDefinition();

    public MainRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final r.a.b.p.a_2 $receiver = (r.a.b.p.a_2) receiver;
        final r.a.b.m.a_2 p2 = (r.a.b.m.a_2) argument;
        m.t.b.f_2.e($receiver, "$receiver");
        m.t.b.f_2.e(p2, "it");
        // Both dependencies are resolved from the same scope, so SearchApi and SchedulerProvider
        // must be registered or creation fails.
        return new NetflixRepository((SearchApi) $receiver.a(m.t.b.l_2.a(SearchApi.class), null, null),
                (SchedulerProvider) $receiver.a(m.t.b.l_2.a(SchedulerProvider.class), null, null));
    }
}

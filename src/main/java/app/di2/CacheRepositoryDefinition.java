package app.di2;

import app.data.translation.TranslationsApi;
import app.data.translation.TranslationsRepository;
import app.util.SchedulerProvider;

import m.t.a.p_2;

public final class CacheRepositoryDefinition extends m.t.b.g_2 implements p_2 {
    public static final CacheRepositoryDefinition INSTANCE = new CacheRepositoryDefinition();

    public CacheRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final r.a.b.p.a_2 $receiver = (r.a.b.p.a_2) receiver;
        final r.a.b.m.a_2 p2 = (r.a.b.m.a_2) argument;
        m.t.b.f_2.e($receiver, "$receiver");
        m.t.b.f_2.e(p2, "it");
        // Registered as Factory, so each lookup builds a new repository with freshly resolved
        // dependencies.
        return new TranslationsRepository(
                (TranslationsApi) $receiver.a(m.t.b.l_2.a(TranslationsApi.class), null, null),
                (SchedulerProvider) $receiver.a(m.t.b.l_2.a(SchedulerProvider.class), null, null)
        );
    }
}

package app.di2;

import app.data.translation.TranslationHelper;

import m.t.a.p_2;

public final class SearchDefinition extends m.t.b.g_2 implements p_2 {
    public static final SearchDefinition INSTANCE = new SearchDefinition();

    public SearchDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final r.a.b.p.a_2 $receiver = (r.a.b.p.a_2) receiver;
        final r.a.b.m.a_2 p2 = (r.a.b.m.a_2) argument;
        m.t.b.f_2.e($receiver, "$receiver");
        m.t.b.f_2.e(p2, "it");
        // Registered as Single, so one helper is shared.
        return new TranslationHelper();
    }
}

package app.di2;

import app.tmdb.DetailsCacheMarker;

import m.t.a.p_2;

public final class FilterDefinition extends m.t.b.g_2 implements p_2 {
    public static final FilterDefinition INSTANCE = new FilterDefinition();

    public FilterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final r.a.b.p.a_2 $receiver = (r.a.b.p.a_2) receiver;
        final r.a.b.m.a_2 p2 = (r.a.b.m.a_2) argument;
        m.t.b.f_2.e($receiver, "$receiver");
        m.t.b.f_2.e(p2, "it");
        // Registered as Single, so one marker instance is shared.
        return new DetailsCacheMarker();
    }
}

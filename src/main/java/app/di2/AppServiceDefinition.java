package app.di2;

import com.evdelio.letsflix.LetsFlixApplication;

import m.t.a.p_2;

public final class AppServiceDefinition extends m.t.b.g_2 implements p_2 {
    public static final AppServiceDefinition INSTANCE = new AppServiceDefinition();

    public AppServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final r.a.b.p.a_2 $receiver = (r.a.b.p.a_2) receiver;
        final r.a.b.m.a_2 p2 = (r.a.b.m.a_2) argument;
        m.t.b.f_2.e($receiver, "$receiver");
        m.t.b.f_2.e(p2, "it");
        // The trailing 30 is passed as given alongside four nulls; its meaning is not shown here.
        return new f.f.a.a.a_2(LetsFlixApplication.getAppContext(), null, null, null, null, 30);
    }
}

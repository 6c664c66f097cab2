package app.di2;

import java.util.concurrent.Executors;

import m.t.a.p_2;

public final class ExecutorDefinition extends m.t.b.g_2 implements p_2 {
    public static final ExecutorDefinition INSTANCE = new ExecutorDefinition();

    public ExecutorDefinition() {
        // Two-argument function: the scope receiver and the parameters.
        super(2);
    }

    @Override
    public Object invoke(final Object receiver, final Object argument) {
        final r.a.b.p.a_2 $receiver = (r.a.b.p.a_2) receiver;
        final r.a.b.m.a_2 p2 = (r.a.b.m.a_2) argument;
        m.t.b.f_2.e($receiver, "$receiver");
        m.t.b.f_2.e(p2, "it");
        // Pool size equals the processor count at creation, for example 8 threads on an 8-core
        // device.
        return  Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }
}

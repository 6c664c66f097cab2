package app.util;

import java.util.Objects;

import k.d.e.b.g_2;

public final class DefaultSchedulerProvider implements SchedulerProvider {

    public DefaultSchedulerProvider() {
    }

    @Override
    public g_2 io() {
        // Checked for null so a missing scheduler fails here with a clear message instead of
        // later.
        g_2 scheduler = k.d.e.a.a.b.a;
        Objects.requireNonNull(scheduler, "scheduler == null");
        return scheduler;
    }

    @Override
    public g_2 mainThread() {
        // Returned without a null check, unlike io().
        return k.d.e.i.a_2.b_3;
    }
}

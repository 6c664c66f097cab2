package app.util;

import k.d.e.b.g_2;

/**
 * A helper class to inject the appropriate schedulers into any application layer.
 */
public interface SchedulerProvider {

    /**
     * Scheduler intended for blocking or background work.
     */
    g_2 io();

    /**
     * Scheduler intended for work that must run on the main thread.
     */
    g_2 mainThread();
}

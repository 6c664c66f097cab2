package app.util;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * A helper class to inject the appropriate schedulers into any application layer.
 */
public interface SchedulerProvider {

    /**
     * Scheduler intended for blocking or background work.
     */
    Scheduler io();

    /**
     * Scheduler intended for work that must run on the main thread.
     */
    Scheduler mainThread();

    /**
     * Scheduler intended for work that must stay off the main thread.
     */
    Scheduler backgroundThread();
}

/*
 * Implements SchedulerProvider with RxAndroid's main-thread scheduler and RxJava's shared io
 * scheduler; it holds no state, so the one instance Koin registers as a single can serve every
 * caller.
 */
package app.util;

import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class DefaultSchedulerProvider implements SchedulerProvider {

    public DefaultSchedulerProvider() {
    }

    @Override
    public Scheduler io() {
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(scheduler, "scheduler == null");
        return scheduler;
    }

    @Override
    public Scheduler mainThread() {
        return Schedulers.io();
    }

    @Override
    public Scheduler backgroundThread() {
        // Backed by RxJava's shared cached thread pool rather than a pool of its own.
        return Schedulers.io();
    }
}

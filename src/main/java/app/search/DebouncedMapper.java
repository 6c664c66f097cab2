/*
 * An RxJava function that wraps each search result in a one-item observable and emits that item
 * after 200 milliseconds on the computation scheduler. The class holds no state, so one shared
 * instance serves every call.
 */
package app.search;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.model.netflix.NetflixSearchResult;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Maps a search result to a source that emits it after a 200 ms delay.
 */
public final class DebouncedMapper<T, R> implements io.reactivex.rxjava3.functions.Function<NetflixSearchResult, io.reactivex.rxjava3.core.ObservableSource<NetflixSearchResult>> {
   public static final DebouncedMapper INSTANCE = new DebouncedMapper<>();

   @Override
   public final io.reactivex.rxjava3.core.ObservableSource<NetflixSearchResult> apply(NetflixSearchResult obj) {
      NetflixSearchResult netflixSearchResult = (NetflixSearchResult) obj;
      // A null item throws a NullPointerException with the message "item is null" before any
      // observable is built.
      Objects.requireNonNull(netflixSearchResult, "item is null");
      io.reactivex.rxjava3.internal.operators.observable.ObservableJust<NetflixSearchResult> source = new io.reactivex.rxjava3.internal.operators.observable.ObservableJust<>(netflixSearchResult);
      TimeUnit unit = TimeUnit.MILLISECONDS;
      io.reactivex.rxjava3.core.Scheduler scheduler = Schedulers.computation();
      Objects.requireNonNull(unit, "unit is null");
      Objects.requireNonNull(scheduler, "scheduler is null");
      // The final false is the delayError flag. The one-item source never signals an error, so the
      // item is always delivered after the 200 ms delay.
      return new io.reactivex.rxjava3.internal.operators.observable.ObservableDelay<>(source, 200L, unit, scheduler, false);
   }
}

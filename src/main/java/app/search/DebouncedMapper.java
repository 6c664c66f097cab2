package app.search;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.model.netflix.NetflixSearchResult;
import k.d.e.i.a_2;

/**
 * Maps a search result to a source that emits it after a 200 ms delay.
 */
public final class DebouncedMapper<T, R> implements k.d.e.e.d {
   public static final DebouncedMapper INSTANCE = new DebouncedMapper<>();

   /**
    * Null items fail fast with a message instead of later in the pipeline.
    */
   @Override
   public final Object a(Object obj) {
      NetflixSearchResult netflixSearchResult = (NetflixSearchResult) obj;
      Objects.requireNonNull(netflixSearchResult, "item is null");
      k.d.e.f.e.b.g_2 source = new k.d.e.f.e.b.g_2<>(netflixSearchResult);
      TimeUnit unit = TimeUnit.MILLISECONDS;
      k.d.e.b.g_2 scheduler = a_2.a;
      Objects.requireNonNull(unit, "unit is null");
      Objects.requireNonNull(scheduler, "scheduler is null");
      // The item is emitted 200 ms later on the scheduler from a_2.a; false is passed as the last
      // constructor flag.
      return new k.d.e.f.e.b.c<>(source, 200L, unit, scheduler, false);
   }
}

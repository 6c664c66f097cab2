package app.event;

import android.util.Log;

import i.q.k_2;
import i.q.r_2;

public final class ObserveOnce implements Runnable {

  public final ResourceLiveData liveEvent;
  public final k_2 lifecycleOwner;
  public final r_2 observer;

  @Override
  public final void run() {
    // Only one wrapped observer consumes the pending flag, so extra observers see nothing; this
    // warns instead of failing.
    if (liveEvent.c_3 > 0) Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
    ResourceLiveData.observeInternal(liveEvent, lifecycleOwner, new r_2() {
      @Override
      public final void a(final Object value) {
        // Null values are dropped and leave the pending flag untouched.
        if (value == null) return;
        // The flag is cleared atomically, so each value set through SetAndDispatch reaches at most
        // one observer once.
        if (liveEvent.pending.compareAndSet(true, false)) {
          observer.a(value);
        }
      }
    });

  }

  public ObserveOnce(ResourceLiveData liveEvent, k_2 lifecycleOwner,
      r_2 observer) {
    this.liveEvent = liveEvent;
    this.lifecycleOwner = lifecycleOwner;
    this.observer = observer;
  }
}

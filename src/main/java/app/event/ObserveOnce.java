/*
 * Registers an observer so that each value marked pending reaches it only once. The wrapper
 * consumes the shared pending flag that SetAndDispatch sets, so other observers, and redeliveries
 * of the same value, find the flag false and skip.
 */
package app.event;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public final class ObserveOnce implements Runnable {

  public final ResourceLiveData liveEvent;
  public final LifecycleOwner lifecycleOwner;
  public final Observer observer;

  @Override
  public final void run() {
    if (liveEvent.hasActiveObservers()) Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
    ResourceLiveData.observeInternal(liveEvent, lifecycleOwner, new Observer() {
      @Override
      public final void onChanged(final Object value) {
        // Nulls return before the flag check, so they leave a pending value unconsumed.
        if (value == null) return;
        if (liveEvent.pending.compareAndSet(true, false)) {
          observer.onChanged(value);
        }
      }
    });

  }

  public ObserveOnce(ResourceLiveData liveEvent, LifecycleOwner lifecycleOwner,
      Observer observer) {
    this.liveEvent = liveEvent;
    this.lifecycleOwner = lifecycleOwner;
    this.observer = observer;
  }
}

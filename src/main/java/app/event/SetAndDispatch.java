/*
 * Marks a value pending, then applies it to the live data.
 */
package app.event;

public final class SetAndDispatch implements Runnable {

  public final ResourceLiveData liveData;
  public final Object value;

  public SetAndDispatch(ResourceLiveData liveData, Object value) {
    this.liveData = liveData;
    this.value = value;
  }

  @Override
  public final void run() {
    // The flag is set before applying the value, so an observer notified during applyValue finds
    // it true and consumes it.
    liveData.pending.set(true);
    ResourceLiveData.applyValue(liveData, value);
  }
}

package app.event;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live data whose values each reach one observer once: setting a value marks it pending, and the
 * observer registered through observeOnce takes a pending value and clears the mark.
 */
public class ResourceLiveData<T> extends MutableLiveData<T> {

  public final Handler handler = new Handler(Looper.getMainLooper());
  public final AtomicBoolean pending = new AtomicBoolean(false);

  /**
   * Registers the observer on the main thread, at once when called there, else through handler.
   */
  public final void observeOnce(LifecycleOwner owner, Observer<? super T> observer) {
    ObserveOnce register = new ObserveOnce(this, owner, observer);
    // observe may only be called on the main thread, so calls from other threads are deferred to
    // it.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      register.run();
    } else {
      handler.post(register);
    }
  }

  @Override
  public void setValue(T value) {
    // The mark is set before super.setValue because active observers are dispatched inside that
    // call and must see it.
    pending.set(true);
    super.setValue(value);
  }

  /**
   * Unlike setValue, this leaves pending as it is.
   */
  private void setPlainValue(T value) {
    super.setValue(value);
  }

  public static void observeInternal(ResourceLiveData liveData, LifecycleOwner owner, Observer observer) {
    liveData.observe(owner, observer);
  }

  public static void applyValue(ResourceLiveData liveData, Object value) {
    // Raw types let callers outside the class pass any value; it must match T, or observers fail
    // on the cast.
    liveData.setPlainValue(value);
  }
}

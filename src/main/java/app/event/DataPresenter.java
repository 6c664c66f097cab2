package app.event;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * Live data that repositories fill from background threads by posting a ValueDispatch on handler.
 */
public class DataPresenter<T> extends MutableLiveData<T> {

  /**
   * Bound to the main looper, so a posted ValueDispatch runs on the thread where setValue is
   * allowed.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Calls setValue, so it must run on the main thread; from elsewhere, post a ValueDispatch on
   * handler.
   */
  public static void dispatchValue(DataPresenter presenter, Object value) {
    presenter.setValue(value);
  }

  /**
   * The dispatch runnable as the repositories name it; it runs the top-level ValueDispatch.
   */
  public static final class ValueDispatch implements Runnable {

    private final Runnable dispatch;

    public ValueDispatch(DataPresenter presenter, Object value) {
      this.dispatch = new app.event.ValueDispatch(presenter, value);
    }

    @Override
    public void run() {
      dispatch.run();
    }
  }
}

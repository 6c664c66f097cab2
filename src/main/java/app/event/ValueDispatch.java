/*
 * Pairs a presenter with a value so that DataPresenter.dispatchValue can run later as a Runnable.
 */
package app.event;

public final class ValueDispatch implements Runnable {

  public final Object value;
  public final DataPresenter presenter;

  public ValueDispatch(DataPresenter presenter, Object value) {
    this.presenter = presenter;
    this.value = value;
  }

  @Override
  public final void run() {
    DataPresenter.dispatchValue(presenter, value);
  }
}

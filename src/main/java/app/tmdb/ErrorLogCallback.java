package app.tmdb;

import android.util.Log;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Stateless error sink; it only logs, so callers using it never see a failure.
 */
public final class ErrorLogCallback<T> implements Consumer {

  public static final ErrorLogCallback INSTANCE = new ErrorLogCallback<>();

  @Override
  public void accept(Object o) {
    String message = ((Throwable) o).getMessage();
    // A throwable with a null message is logged by its class name instead.
    if (message == null) {
      message = o.toString();
    }
    Objects.requireNonNull(message);
    Log.i(TmdbRepository.class.getSimpleName(), message);
  }

}

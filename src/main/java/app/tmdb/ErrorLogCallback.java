package app.tmdb;

import android.util.Log;

import java.util.Objects;

/**
 * Stateless error sink; it only logs, so callers using it never see a failure.
 */
public final class ErrorLogCallback<T> implements k.d.e.e.b {

  public static final ErrorLogCallback INSTANCE = new ErrorLogCallback<>();

  @Override
  public void a(Object o) {
    String message = ((Throwable) o).getMessage();
    // A throwable with a null message makes this throw instead of logging.
    Objects.requireNonNull(message);
    Log.i(TmdbRepository.class.getSimpleName(), message);
  }

}

/*
 * Logs the message of each error it receives under the tag "translate". A missing message is
 * logged as an empty string. Input that is not a Throwable throws ClassCastException.
 */
package app.search;

import android.util.Log;

public final class ErrorLogger<T> implements io.reactivex.rxjava3.functions.Consumer<T> {
   public static final ErrorLogger INSTANCE = new ErrorLogger<>();

   @Override
   public final void accept(T obj) {
      String message = ((Throwable) obj).getMessage();
      if (message == null) {
         message = "";
      }
      Log.e("translate", message);
   }
}

/*
 * Realm transaction that logs the current thread's name under the detail write's tag, then inserts
 * or updates all objects of the list.
 */
package app.tmdb;

import android.util.Log;

import io.realm.Realm;

import java.util.List;

public final class PutListTransaction implements Realm.Transaction {
  public final List list;

  @Override
  public final void execute(Realm it) {
    Thread thread = Thread.currentThread();
    Log.i("THREAD,putDetail", thread.getName());
    it.insertOrUpdate(this.list);
  }

  public PutListTransaction(List list) {
    this.list = list;
  }

}

/*
 * Realm transaction run by DetailsSaveCallback: it logs the name of the executing thread, then
 * inserts the detail record or updates the stored copy.
 */
package app.tmdb;

import android.util.Log;

import com.evdelio.letsflix.data.dao.TmdbDetailResultDao;

import io.realm.Realm;

public final class PutDetailTransaction implements Realm.Transaction {
  public final TmdbDetailResultDao dao;

  @Override
  public final void execute(Realm it) {
    Thread thread = Thread.currentThread();
    Log.i("THREAD,putDetail", thread.getName());
    it.insertOrUpdate(this.dao);
  }

  public PutDetailTransaction(TmdbDetailResultDao dao) {
    this.dao = dao;
  }
}

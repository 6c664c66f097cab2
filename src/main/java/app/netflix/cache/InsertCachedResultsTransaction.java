/*
 * Writes a list of cached results into Realm inside a transaction. Each one is inserted, or it
 * overwrites the stored row that has the same primary key.
 */
package app.netflix.cache;

import android.util.Log;

import com.evdelio.letsflix.data.dao.NetflixCachedResultDao;

import io.realm.Realm;

import java.util.List;

public final class InsertCachedResultsTransaction implements Realm.Transaction {

   public final List cachedResults;

   @Override
   public final void execute(Realm it) {
      // Elements are cast to NetflixCachedResultDao, so a list holding anything else fails with
      // ClassCastException partway through the transaction.
      for (NetflixCachedResultDao element : (List<NetflixCachedResultDao>) this.cachedResults) {
         Thread thread = Thread.currentThread();
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thread, "Thread.currentThread()");
         Log.i("THREAD,putResultForSe", thread.getName());
         it.insertOrUpdate(element);
      }

   }

   public InsertCachedResultsTransaction(List cachedResults) {
      this.cachedResults = cachedResults;
   }


}

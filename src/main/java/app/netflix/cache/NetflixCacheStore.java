/*
 * Reads and writes cached search results in the default Realm, keyed by SearchParams.hashCode().
 * findCachedResult looks up one entry, and saveCachedResults writes a batch through
 * InsertCachedResultsTransaction.
 */
package app.netflix.cache;

import android.util.Log;

import com.evdelio.letsflix.data.dao.NetflixCachedResultDao;

import app.model.netflix.SearchParams;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

public final class NetflixCacheStore {
    public NetflixCacheStore() {
    }

    public final NetflixCachedResultDao findCachedResult(SearchParams searchParams) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchParams, "searchParams");
        Thread thread = Thread.currentThread();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thread, "Thread.currentThread()");
        Log.i("THREAD,getResultForSea", thread.getName());
        Realm realm = Realm.getDefaultInstance();
        // refresh moves this thread's Realm to the latest committed state, so the query can see
        // entries written from other threads.
        realm.refresh();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(realm, "Realm.getDefaultInstance\u2026      refresh()\n        }");
        RealmQuery query = realm.where(NetflixCachedResultDao.class);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(query, "this.where(T::class.java)");
        // Params with equal hashCode share one entry; for example, params hashing to 42 match the
        // row whose id is 42. The method returns null when no row matches.
        return (NetflixCachedResultDao)query.equalTo("id", Integer.valueOf(searchParams.hashCode())).findFirst();
    }

    /**
     * Writes the given cached results in one Realm transaction; an entry with the same id is
     * replaced.
     */
    public final void saveCachedResults(List<NetflixCachedResultDao> cachedResults) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cachedResults, "cachedResults");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new InsertCachedResultsTransaction(cachedResults));
        realm.close();
    }
}

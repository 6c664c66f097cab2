package app.netflix.cache;

import android.util.Log;

import com.evdelio.letsflix.data.dao.NetflixCachedResultDao;

import app.model.netflix.SearchParams;

import io.realm.Realm;
import io.realm.RealmQuery;

public final class NetflixCacheStore {
    public NetflixCacheStore() {
    }

    /**
     * Looks up the cached result for these parameters by hashCode id; returns null when none is
     * stored.
     */
    public final NetflixCachedResultDao findCachedResult(SearchParams searchParams) {
        m.t.b.f_2.e(searchParams, "searchParams");
        Thread thread = Thread.currentThread();
        m.t.b.f_2.d(thread, "Thread.currentThread()");
        Log.i("THREAD,getResultForSea", thread.getName());
        Realm realm = Realm.getDefaultInstance();
        // Refresh so the read sees writes committed from other threads since this Realm instance
        // was last updated.
        realm.refresh();
        m.t.b.f_2.d(realm, "Realm.getDefaultInstance\u2026      refresh()\n        }");
        RealmQuery query = realm.where(NetflixCachedResultDao.class);
        m.t.b.f_2.b(query, "this.where(T::class.java)");
        // Only the first match is returned; the Realm instance is not closed here.
        return (NetflixCachedResultDao)query.equalTo("id", Integer.valueOf(searchParams.hashCode())).findFirst();
    }
}

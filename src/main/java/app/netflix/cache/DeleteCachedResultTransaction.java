/*
 * Deletes the cached search entry for one SearchParams inside a Realm write transaction, matching
 * the row whose id equals the params' hashCode; Realm.executeTransaction calls execute with its
 * Realm and commits afterward.
 */
package app.netflix.cache;

import com.evdelio.letsflix.data.dao.NetflixCachedResultDao;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

public final class DeleteCachedResultTransaction implements Realm.Transaction {

    public final app.model.netflix.SearchParams searchParams;

    @Override
    public final void execute(Realm bgRealm) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bgRealm, "bgRealm");
        RealmQuery query = bgRealm.where(NetflixCachedResultDao.class);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(query, "this.where(T::class.java)");
        // When no row matches, such as when nothing was cached yet, the Realm is left unchanged.
        RealmObject resultDao = (NetflixCachedResultDao)query.equalTo("id", Integer.valueOf(this.searchParams.hashCode())).findFirst();
        if (resultDao != null) {
            resultDao.deleteFromRealm();
        }

    }

    public DeleteCachedResultTransaction(app.model.netflix.SearchParams searchParams) {
        this.searchParams = searchParams;
    }
}

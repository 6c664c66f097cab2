/*
 * A Realm transaction that writes a list of translation objects, inserting new ones and updating
 * existing ones by primary key, and logs the current thread's name for each item.
 */
package app.data.translation;

import android.util.Log;

import com.evdelio.letsflix.data.dao.NetflixTranslationDao;

import io.realm.Realm;

import java.util.List;

public final class TranslationInsertTransaction implements Realm.Transaction {
    public final List<NetflixTranslationDao> daos;

    public TranslationInsertTransaction(List<NetflixTranslationDao> list) {
        this.daos = list;
    }

    @Override
    public final void execute(Realm realm) {
        List<NetflixTranslationDao> list = this.daos;
        for (NetflixTranslationDao netflixTranslationDao : list) {
            Thread currentThread = Thread.currentThread();
            Log.i("THREAD,putTrans", currentThread.getName());
            realm.insertOrUpdate(netflixTranslationDao);
        }
    }
}

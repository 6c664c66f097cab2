/*
 * Looks up one stored translation by title id and language in the default Realm, returning a
 * detached copy or null.
 */
package app.data.translation;

import com.evdelio.letsflix.data.dao.NetflixTranslationDao;

import io.realm.Realm;

public final class TranslationHelper {

    /**
     * The stored translation of a title into a language, detached from Realm, or null.
     */
    public NetflixTranslationDao getCachedTranslation(String netflixId, String language) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // refresh makes writes committed on other threads visible before the query.
            realm.refresh();
            NetflixTranslationDao found = realm.where(NetflixTranslationDao.class)
                    .equalTo("nfid", netflixId)
                    .equalTo("language", language)
                    .findFirst();
            // copyFromRealm detaches the result so it stays readable after the finally block
            // closes the instance.
            return found != null ? realm.copyFromRealm(found) : null;
        } finally {
            realm.close();
        }
    }
}

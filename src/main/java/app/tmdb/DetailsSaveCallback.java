/*
 * Handles the combined details result for one IMDb id. It stores the result in the local Realm
 * cache, queues a Firestore copy on the repository's executor, then posts a success Resource to
 * the repository's presenter. The Realm write runs synchronously before the success is posted, so
 * a later fetchDetails for the same id finds it cached.
 */
package app.tmdb;

import android.util.Log;

import com.evdelio.letsflix.data.dao.TmdbDetailResultDao;
import com.evdelio.letsflix.data.helper.Resource;

import app.event.DataPresenter;
import app.event.DataPresenter.ValueDispatch;
import app.model.netflix.MovieInfo;

import io.realm.Realm;
import io.realm.RealmList;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class DetailsSaveCallback<T> implements Consumer {

  public final TmdbRepository repository;
  public final String imdbId;

  @Override
  public void accept(Object o) {
    MovieInfo detailsModel = (MovieInfo) o;
    DetailsCacheMarker detailsCache = (DetailsCacheMarker) this.repository.detailsCacheLazy.getValue();
    // The DAO constructor takes RealmLists, so the plain backdrop and genre lists are copied into
    // new ones.
    RealmList<String> realmList = new RealmList<>();
    realmList.addAll(detailsModel.backdrops);
    RealmList realmList2 = realmList;
    String str = detailsModel.imdbId;
    String str2 = detailsModel.tmdbId;
    Integer num = detailsModel.rating;
    String str3 = detailsModel.plot;
    RealmList<Integer> realmList3 = new RealmList<>();
    realmList3.addAll(detailsModel.genreIds);

    TmdbDetailResultDao detailsDao =
      new TmdbDetailResultDao(realmList2, str, str2, num, str3, realmList3);
    Objects.requireNonNull(detailsCache);
    // Realm instances belong to one thread, so a default instance is opened here and closed after
    // the synchronous transaction.
    Realm realm = Realm.getDefaultInstance();
    realm.executeTransaction(new PutDetailTransaction(detailsDao));
    realm.close();
    TmdbRepository tmdbRepository = this.repository;
    ExecutorService detailsSaveTask = (ExecutorService) tmdbRepository.executorLazy.getValue();
    // Without an executor the Firestore copy is skipped, but the cache write and success post
    // still happen.
    if (detailsSaveTask != null) {
      detailsSaveTask.execute(new DetailsSaveTask(tmdbRepository, detailsModel));
    }
    Log.i(
      TmdbRepository.class.getSimpleName(),
      "Saving Result to cache for " + this.imdbId);
    DataPresenter resultLiveData = this.repository.resultLiveData;
    Resource resource = Resource.Companion.success(detailsModel);
    // Posting through the handler delivers the result on that handler's thread, not the emitting
    // one.
    resultLiveData.handler.post(new ValueDispatch(resultLiveData, resource));
  }

  public DetailsSaveCallback(TmdbRepository repository, String imdbId) {
    this.repository = repository;
    this.imdbId = imdbId;
  }

}

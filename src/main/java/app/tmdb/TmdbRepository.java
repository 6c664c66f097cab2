/*
 * Loads TMDB details for an IMDb id and publishes the outcome as a Resource through
 * resultLiveData. A lookup first checks the local Realm cache on the Koin-provided executor. On a
 * miss it asks TMDB for the entry matching the IMDb id, then fetches details, images and videos
 * for that movie or TV entry and zips them through DetailsCombiner. DetailsSaveCallback caches and
 * publishes the combined result, while failed requests and a missing TMDB id post an error
 * Resource instead. The executor, cache marker and analytics come from Koin through lazies that
 * resolve on first use.
 */
package app.tmdb;

import android.util.Log;

import app.event.DataPresenter;
import app.event.DataPresenter.ValueDispatch;
import app.model.netflix.MediaType;
import app.model.netflix.MovieInfo;
import app.util.SchedulerProvider;

import com.google.firebase.firestore.FirebaseFirestore;
import com.evdelio.letsflix.data.dao.TmdbDetailResultDao;
import com.evdelio.letsflix.data.helper.Keys;
import com.evdelio.letsflix.data.helper.Resource;
import com.evdelio.letsflix.data.repository.tmdb.TmbdImagesResponse;
import com.evdelio.letsflix.data.repository.tmdb.TmdbDetailsResponse;
import com.evdelio.letsflix.data.repository.tmdb.TmdbExternalIdResponse;
import com.evdelio.letsflix.data.repository.tmdb.TmdbVideosResponse;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.functions.ObjectHelper;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import org.koin.core.Koin;
import org.koin.core.KoinComponent;

public final class TmdbRepository implements KoinComponent {

  public final SchedulerProvider schedulerProvider;
  public final TmdbApi tmdbClient;
  /**
   * Created with LazyThreadSafetyMode.NONE, so the first resolution of these lazies is not
   * synchronized.
   */
  public final Lazy detailsCacheLazy;
  public final Lazy executorLazy;
  public final Lazy analyticsLazy;
  /**
   * Set once in the constructor; DetailsSaveTask skips the upload when it is null.
   */
  public FirebaseFirestore firestore;

  /**
   * Every outcome, cached or fetched, success or error, is posted through this presenter's handler
   * rather than set directly.
   */
  public DataPresenter<Resource<MovieInfo>> resultLiveData = new DataPresenter<>();

  @Override
  public Koin getKoin() {
    return KoinComponent.DefaultImpls.getKoin(this);
  }

  /**
   * Starts an asynchronous lookup and returns at once; the result arrives only through
   * resultLiveData. If Koin yields no executor, nothing runs and nothing is posted. The media type
   * picks the endpoints: MOVIE uses the movie ones, any other value the TV ones.
   */
  public final void fetchDetails(final String imdbId, final MediaType netflixType) {
    ExecutorService executor = (ExecutorService) executorLazy.getValue();
    if (executor != null) {
      executor.execute(new Runnable() {
        @Override
        public final void run() {
          DetailsCacheMarker detailsCache = (DetailsCacheMarker) detailsCacheLazy.getValue();
          String imdbIdValue = imdbId;
          Objects.requireNonNull(detailsCache);
          Thread thread = Thread.currentThread();
          Log.i("THREAD,getDetails", thread.getName());
          Realm defaultInstance = Realm.getDefaultInstance();
          // Refresh brings this thread's Realm to the latest committed version, so records written
          // on other threads, such as by DetailsSaveCallback, are visible.
          defaultInstance.refresh();
          RealmQuery query = defaultInstance.where(TmdbDetailResultDao.class);
          TmdbDetailResultDao cached =
          (TmdbDetailResultDao)query.equalTo("imdbid", imdbIdValue).findFirst();
          TmdbDetailResultDao copied;
          if (cached != null) {
            copied = defaultInstance.copyFromRealm(cached);
          } else {
            copied = null;
          }
          // The copy is detached, so this thread's Realm is no longer needed.
          defaultInstance.close();

          TmdbDetailResultDao cachedResult = copied;
          // Cache hit: the stored record is converted back to the domain model and posted as
          // success, with no network call.
          if (cachedResult != null) {
            Log.i(
            TmdbRepository.class.getSimpleName(),
            "Successfully loaded Result from cache for " + imdbIdValue);
            Resource resource = Resource.Companion.success(cachedResult.toDomain());
            resultLiveData.handler.post(new ValueDispatch(resultLiveData, resource));
          } else {
                // Cache miss: asks TMDB for entries whose imdb_id external id matches, subscribing
                // on the provider's mainThread() scheduler.
                tmdbClient.findByExternalId(imdbIdValue, Keys.INSTANCE
                .tmdbApiKey(), "imdb_id")
                .subscribeOn(schedulerProvider.mainThread())
                .subscribe(new Consumer() {
                  @Override
                  public void accept(Object value) {
                    TmdbExternalIdResponse response = (TmdbExternalIdResponse) value;
                    Number tmdbId = null;
                    // Only the first match in the list for the requested type is used; for MOVIE,
                    // a response with empty movieResults but a TV match still yields no id.
                    if (netflixType == MediaType.MOVIE) {
                      Collection movieResults = response.movieResults;
                      if (movieResults != null && !movieResults.isEmpty()) {
                        tmdbId = response.movieResults.get(0).id;
                      }
                    } else {
                      Collection tvResults = response.tvResults;
                      if (tvResults != null && !tvResults.isEmpty()) {
                        tmdbId = response.tvResults.get(0).id;
                      }
                    }
                    if (tmdbId != null) {
                      int tmdbIdValue = tmdbId.intValue();
                      Observable<TmdbDetailsResponse> source1 =
                      netflixType == MediaType.MOVIE ? tmdbClient.getMovieDetails(
                      String.valueOf(tmdbIdValue), Keys.INSTANCE.tmdbApiKey()) : tmdbClient
                      .getTvDetails(String.valueOf(tmdbIdValue), Keys.INSTANCE.tmdbApiKey());
                      Observable<TmbdImagesResponse> source2 =
                      netflixType == MediaType.MOVIE ? tmdbClient.getMovieImages(
                      String.valueOf(tmdbIdValue), Keys.INSTANCE.tmdbApiKey()) : tmdbClient
                      .getTvImages(String.valueOf(tmdbIdValue), Keys.INSTANCE.tmdbApiKey());
                      Observable<TmdbVideosResponse> source3 =
                      netflixType == MediaType.MOVIE ? tmdbClient.getMovieVideos(
                      String.valueOf(tmdbIdValue), Keys.INSTANCE.tmdbApiKey()) : tmdbClient
                      .getTvVideos(String.valueOf(tmdbIdValue), Keys.INSTANCE.tmdbApiKey());
                      // DetailsCombiner gets the numeric TMDB id plus the original IMDb id and
                      // type, and produces the MovieInfo that DetailsSaveCallback receives.
                      DetailsCombiner combiner = new DetailsCombiner(tmdbIdValue, new CombineArgs(imdbId, netflixType));
                      Objects.requireNonNull(source1, "source1 is null");
                      Objects.requireNonNull(source2, "source2 is null");
                      Objects.requireNonNull(source3, "source3 is null");
                      // Combine the details, images and videos responses into one result
                      Function combineFunction = Functions.toFunction(combiner);
                      // Functions.toFunction adapts the combiner to the array form zipArray
                      // expects; the buffer size is Flowable's default.
                      int bufferSize = Flowable.bufferSize();
                      // With delayError false, zip stops at the first error of any request; if one
                      // completes without emitting, zip completes and nothing is posted.
                      ObservableSource[] sources = {source1, source2, source3};
                      ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                      // All three requests must emit before the combiner runs; if any fails,
                      // an error Resource is posted and ErrorLogCallback logs it.
                      Observable.zipArray(combineFunction, false, bufferSize, sources)
                      .subscribeOn(schedulerProvider.mainThread())
                      .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) {
                          Resource resource = Resource.Companion.error("Hot leider net chloppt",
                                                                       error);
                          resultLiveData.handler.post(new ValueDispatch(resultLiveData, resource));
                        }
                      })
                      .subscribe(new DetailsSaveCallback<>(TmdbRepository.this, imdbId),
                         ErrorLogCallback.INSTANCE);
                    }
                    // A response without a usable match for the requested type posts an error
                    // instead of ending silently.
                    if (tmdbId == null) {
                      Resource resource = Resource.Companion.error("TmdbId is null",
                                                                   new Throwable());
                      resultLiveData.handler.post(new ValueDispatch(resultLiveData, resource));
                    }
                  }
                }, new Consumer() {
                  @Override
                  public void accept(Object value) {
                    // Failure of the external-id request itself, such as a network error, posts an
                    // error Resource.
                    Throwable error = (Throwable)value;
                    Resource resource = Resource.Companion.error("Hot leider net chloppt",
                                                                 error);
                    resultLiveData.handler.post(new ValueDispatch(resultLiveData, resource));
                  }
                });
          }
        }
      });
    }
  }

  /** Media type of each title last listed, by IMDb id, for the detail lookups that follow. */
  public static final Map<String, MediaType> imdbTypes = new ConcurrentHashMap<>();

  /**
   * Later pairs overwrite earlier ones with the same id and pairs with a null id are skipped; a
   * null type is not accepted, since ConcurrentHashMap rejects null values.
   */
  public final void updateImdbTypes(List<Pair<String, MediaType>> types) {
    for (Pair<String, MediaType> type : types) {
      if (type.getFirst() != null) {
        imdbTypes.put(type.getFirst(), type.getSecond());
      }
    }
  }

  /**
   * Koin lookups wait until first use through the lazies, while the Firestore instance is fetched
   * right away.
   */
  public TmdbRepository(TmdbApi retrofitClient, SchedulerProvider schedulerProvider) {
    tmdbClient = retrofitClient;
    this.schedulerProvider = schedulerProvider;

    detailsCacheLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new DetailsCacheProvider(this, null, null));
    executorLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ExecutorProvider(this, null, null));
    analyticsLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new AnalyticsProvider(this, null, null));
    firestore = FirebaseFirestore.getInstance();
  }
}

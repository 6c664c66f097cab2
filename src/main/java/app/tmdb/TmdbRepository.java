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

import k.d.e.f.e.b.o_2;

/**
 * Loads TMDB details for an IMDb id, preferring the local Realm cache, and publishes every outcome
 * as a Resource on resultLiveData.
 */
public final class TmdbRepository implements r.a.b.f_2 {

  public final SchedulerProvider schedulerProvider;
  public final TmdbApi tmdbClient;
  public final m.d detailsCacheLazy;
  public final m.d executorLazy;
  public final m.d analyticsLazy;
  public FirebaseFirestore firestore;

  public DataPresenter<Resource<MovieInfo>> resultLiveData = new DataPresenter<>();

  @Override
  public r.a.b.a_2 getKoin() {
    return k.d.e.h.a_2.A();
  }

  /**
   * Runs on the injected executor; if the executor resolves to null nothing is fetched and no
   * result is ever posted.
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
          // Refresh so a write committed on another thread just before this is visible to the
          // cache lookup.
          defaultInstance.refresh();
          RealmQuery query = defaultInstance.where(TmdbDetailResultDao.class);
          TmdbDetailResultDao cached =
          (TmdbDetailResultDao)query.equalTo("imdbid", imdbIdValue).findFirst();
          TmdbDetailResultDao copied;
          if (cached != null) {
            // Detach the row so it can be used after this Realm instance is left behind and on
            // other threads.
            copied = defaultInstance.copyFromRealm(cached);
          } else {
            copied = null;
          }

          TmdbDetailResultDao cachedResult = copied;
          if (cachedResult != null) {
            Log.i(
            TmdbRepository.class.getSimpleName(),
            "Successfully loaded Result from cache for " + imdbIdValue);
            Resource resource = Resource.Companion.success(cachedResult.toDomain());
            // Posts through the presenter's handler, so observers receive the value on that
            // handler's thread, not the executor thread.
            resultLiveData.handler.post(new ValueDispatch(resultLiveData, resource));
          } else {
                tmdbClient.findByExternalId(imdbIdValue, Keys.INSTANCE
                .tmdbApiKey(), "imdb_id")
                .g(schedulerProvider.mainThread())
                .d(new k.d.e.e.b() {
                  @Override
                  public void a(Object value) {
                    TmdbExternalIdResponse response = (TmdbExternalIdResponse) value;
                    Number tmdbId = null;
                    // Any type other than MOVIE is treated as TV, both here and for the detail,
                    // image and video calls below.
                    if (netflixType == MediaType.MOVIE) {
                      Collection movieResults = response.movieResults;
                      if (movieResults != null && !movieResults.isEmpty()) {
                        // Only the first match is used; further results for the same IMDb id are
                        // ignored.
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
                      k.d.e.b.d<TmdbDetailsResponse> source1 =
                      netflixType == MediaType.MOVIE ? tmdbClient.getMovieDetails(
                      String.valueOf(tmdbIdValue), Keys.INSTANCE.tmdbApiKey()) : tmdbClient
                      .getTvDetails(String.valueOf(tmdbIdValue), Keys.INSTANCE.tmdbApiKey());
                      k.d.e.b.d<TmbdImagesResponse> source2 =
                      netflixType == MediaType.MOVIE ? tmdbClient.getMovieImages(
                      String.valueOf(tmdbIdValue), Keys.INSTANCE.tmdbApiKey()) : tmdbClient
                      .getTvImages(String.valueOf(tmdbIdValue), Keys.INSTANCE.tmdbApiKey());
                      k.d.e.b.d<TmdbVideosResponse> source3 =
                      netflixType == MediaType.MOVIE ? tmdbClient.getMovieVideos(
                      String.valueOf(tmdbIdValue), Keys.INSTANCE.tmdbApiKey()) : tmdbClient
                      .getTvVideos(String.valueOf(tmdbIdValue), Keys.INSTANCE.tmdbApiKey());
                      // The combiner receives the resolved TMDB id and the original IMDb id.
                      DetailsCombiner combiner = new DetailsCombiner<>(tmdbIdValue, imdbId);
                      Objects.requireNonNull(source1, "source1 is null");
                      Objects.requireNonNull(source2, "source2 is null");
                      Objects.requireNonNull(source3, "source3 is null");
                      // Combine the details, images and videos responses into one result
                      k.d.e.f.b.a_2.a_3 combineFunction = new k.d.e.f.b.a_2.a_3<>(combiner);
                      int bufferSize = k.d.e.b.b.a;
                      k.d.e.b.e[] sources = {source1, source2, source3};
                      k.d.e.f.b.b.a(bufferSize, "bufferSize");
                      // All three requests must emit before the combiner runs; if any fails,
                      // ErrorLogCallback only logs it and no error Resource is posted.
                      new o_2<>(sources, null, combineFunction, bufferSize, false)
                      .g(schedulerProvider.mainThread())
                      .d(new DetailsSaveCallback<>(TmdbRepository.this, imdbId),
                         ErrorLogCallback.INSTANCE);
                    }
                    // Covers both an empty match list and a missing list, so the caller always
                    // gets a result.
                    if (tmdbId == null) {
                      Resource resource = Resource.Companion.error("TmdbId is null",
                                                                   new Throwable());
                      resultLiveData.handler.post(new ValueDispatch(resultLiveData, resource));
                    }
                  }
                }, new k.d.e.e.b() {
                  @Override
                  public void a(Object value) {
                    Throwable error = (Throwable)value;
                    // Any failure of the id lookup is reported as an error Resource carrying the
                    // original throwable.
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

  public TmdbRepository(TmdbApi retrofitClient, SchedulerProvider schedulerProvider) {
    tmdbClient = retrofitClient;
    this.schedulerProvider = schedulerProvider;

    // Dependencies are resolved lazily, on first getValue, through Koin.
    detailsCacheLazy = k.d.e.h.a_2.L(m.e.NONE, new DetailsCacheProvider(this, null, null));
    executorLazy = k.d.e.h.a_2.L(m.e.NONE, new ExecutorProvider(this, null, null));
    analyticsLazy = k.d.e.h.a_2.L(m.e.NONE, new AnalyticsProvider(this, null, null));
    firestore = f.j.b.c.a_2.o0(f.j.d.c0.a_2.a);
  }
}

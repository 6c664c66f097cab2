/*
 * Handles one search on the repository's executor. It serves a still-valid cached result from
 * Realm when it can; otherwise it deletes the cached entry and queues a SearchTask for a fresh
 * search. A cache hit is converted to domain results and handed to resultLiveData through its
 * handler. Analytics events record which path was taken when the user has enabled analytics. The
 * delete runs synchronously in its own Realm transaction before SearchTask is queued.
 */
package app.netflix.cache;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evdelio.letsflix.data.dao.NetflixCachedResultDao;
import com.evdelio.letsflix.data.dao.NetflixSearchResultDao;
import com.evdelio.letsflix.data.helper.Resource;

import app.event.ResourceLiveData;
import app.event.SetAndDispatch;
import app.model.netflix.NetflixSearchResponse;
import app.model.netflix.SearchParams;
import app.prefs.PrefsStore;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class SearchNetflixTask implements Runnable {
    public final NetflixRepository repository;
    public final SearchParams searchParams;

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thread, "Thread.currentThread()");
        Log.i("THREAD,searchNetflix", thread.getName());
        NetflixCachedResultDao cachedResults = this.repository.getCacheStore().findCachedResult(this.searchParams);
        // An entry counts only if it exists, is still valid and holds more than one result; an
        // entry with exactly one result falls to the else branch and is deleted.
        if (cachedResults != null && cachedResults.isStillValid() && cachedResults.getResults().size() > 1) {
            FirebaseAnalytics analytics = NetflixRepository.getAnalytics(this.repository);
            if (analytics != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analytics, "$this$returnCachedResultsOnSearch");
                SharedPreferences prefs = PrefsStore.prefs;
                if (prefs != null && prefs.getBoolean("enableAnalytics", false)) {
                    analytics.logEvent("returnCachedResultsOnSearch", Bundle.EMPTY);
                }
            }

            ResourceLiveData liveData = this.repository.resultLiveData;
            Resource.Companion companion = Resource.Companion;
            List results = cachedResults.getResults();
            // The list is presized to the result count, or to 10 if the results do not report a
            // size.
            ArrayList domainResults = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(results, 10));
            for (NetflixSearchResultDao it : (Iterable<NetflixSearchResultDao>) results) {
                domainResults.add(it.toDomain());
            }
            // toList makes a separate list, so the response does not share the ArrayList built
            // here.
            List resultList = kotlin.collections.CollectionsKt.toList(domainResults);

            Resource resource = companion.success(new NetflixSearchResponse(resultList, cachedResults.getTotalResultsForThisQuery()));
            // Deliver the cached result on the live data's handler
            liveData.handler.post(new SetAndDispatch(liveData, resource));
        } else {
            FirebaseAnalytics analytics = NetflixRepository.getAnalytics(this.repository);
            if (analytics != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analytics, "$this$deleteNetflixCacheAndDoNewSearchEvent");
                SharedPreferences prefs = PrefsStore.prefs;
                if (prefs != null && prefs.getBoolean("enableAnalytics", false)) {
                    analytics.logEvent("deleteNetflixCacheAndDoNewSearch", Bundle.EMPTY);
                }
            }

            // The delete also runs when no entry was found; the transaction then matches nothing.
            NetflixCacheStore cacheStore = this.repository.getCacheStore();
            SearchParams params = this.searchParams;
            // Throws NullPointerException if the Koin lookup produced no cache store.
            Objects.requireNonNull(cacheStore);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "searchParams");
            Thread deleteThread = Thread.currentThread();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(deleteThread, "Thread.currentThread()");
            Log.i("THREAD,deleteResultFor", deleteThread.getName());
            Realm realm = Realm.getDefaultInstance();
            // Refreshing first lets the delete see entries committed by other threads.
            realm.refresh();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(realm, "Realm.getDefaultInstance\u2026      refresh()\n        }");
            realm.executeTransaction(new DeleteCachedResultTransaction(params));
            realm.close();

            NetflixRepository repository = this.repository;
            SearchParams searchParams = this.searchParams;
            // Queuing happens while holding the repository's monitor; if the executor lookup
            // yields null, no new search is queued.
            synchronized (repository) {
                ExecutorService executor = repository.getExecutor();
                if (executor != null) {
                    executor.execute(new SearchTask(repository, searchParams));
                }
            }
        }
        Objects.requireNonNull(this.repository);
    }

    public SearchNetflixTask(NetflixRepository repository, SearchParams searchParams) {
        this.repository = repository;
        this.searchParams = searchParams;
    }
}

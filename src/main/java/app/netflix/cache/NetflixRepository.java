/*
 * Coordinates Netflix searches by holding the search API client, the scheduler provider, a
 * Firestore handle and the ResourceLiveData that receives results. Each search is handed to a
 * Koin-provided executor as a SearchNetflixTask. The cache store, analytics and executor are
 * looked up from Koin only on first use, and the tasks reach them through getCacheStore,
 * getExecutor and the static getAnalytics. SearchNetflixTask and SaveCachedResultsTask keep a
 * reference to this repository and read its resultLiveData and firestore fields directly.
 */
package app.netflix.cache;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.evdelio.letsflix.data.helper.Resource;

import app.event.ResourceLiveData;
import app.model.netflix.NetflixSearchResponse;
import app.model.netflix.SearchParams;
import app.util.SchedulerProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;

public final class NetflixRepository implements KoinComponent {
    /**
     * Each Lazy below holds a Koin lookup that runs on the first getValue; later calls reuse the
     * object it returned.
     */
    private final kotlin.Lazy cacheStore;
    private final kotlin.Lazy analytics;
    private final kotlin.Lazy executor;
    public AtomicBoolean running;
    public FirebaseFirestore firestore;
    public final SearchApi retrofitClient;
    public final SchedulerProvider schedulerProvider;
    public ResourceLiveData<Resource<NetflixSearchResponse>> resultLiveData;


    public final ExecutorService getExecutor() {
        return (ExecutorService)this.executor.getValue();
    }

    public final NetflixCacheStore getCacheStore() {
        return (NetflixCacheStore)this.cacheStore.getValue();
    }

    /**
     * Static accessor used by the task classes; the first call runs the Koin lookup for
     * FirebaseAnalytics.
     */
    public static final FirebaseAnalytics getAnalytics(NetflixRepository repository) {
        return (FirebaseAnalytics) repository.analytics.getValue();
    }

    public NetflixRepository(SearchApi retrofitClient, SchedulerProvider schedulerProvider) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(retrofitClient, "retrofitClient");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        this.retrofitClient = retrofitClient;
        this.schedulerProvider = schedulerProvider;

        this.resultLiveData = new ResourceLiveData<>();
        // With NONE the lazies do no locking, so a first access from several threads at once is
        // not coordinated.
        kotlin.LazyThreadSafetyMode mode = kotlin.LazyThreadSafetyMode.NONE;
        // Dependencies are resolved lazily from Koin
        this.cacheStore = kotlin.LazyKt.lazy(mode, new kotlin.jvm.functions.Function0() {
            @Override
            public final Object invoke() {
                return NetflixRepository.this.getKoin().get(Reflection.getOrCreateKotlinClass(NetflixCacheStore.class), null, null);
            }
        });
        this.analytics = kotlin.LazyKt.lazy(mode, new kotlin.jvm.functions.Function0() {
            @Override
            public final Object invoke() {
                return NetflixRepository.this.getKoin().get(Reflection.getOrCreateKotlinClass(FirebaseAnalytics.class), null, null);
            }
        });
        this.executor = kotlin.LazyKt.lazy(mode, new kotlin.jvm.functions.Function0() {
            @Override
            public final Object invoke() {
                return NetflixRepository.this.getKoin().get(Reflection.getOrCreateKotlinClass(ExecutorService.class), null, null);
            }
        });
        this.running = new AtomicBoolean(false);
        // Firestore for the default Firebase app is taken at construction; SaveCachedResultsTask
        // skips its upload while this field is null.
        this.firestore = FirestoreKt.getFirestore(Firebase.INSTANCE);
    }

    /**
     * Runs a search off the calling thread: the cache is tried first, then the API; the outcome is
     * posted to resultLiveData.
     */
    public final void search(SearchParams params) {
        // The first search runs the Koin lookup for the executor; params are passed to the task
        // unchanged.
        getExecutor().execute(new SearchNetflixTask(this, params));
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

}

package app.netflix.cache;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.evdelio.letsflix.data.helper.Resource;

import app.event.ResourceLiveData;
import app.model.netflix.NetflixSearchResponse;
import app.util.SchedulerProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import m.t.b.l_2;

/**
 * Holds a result live data and resolves the cache store, analytics and executor lazily through
 * Koin on first use, not at construction.
 */
public final class NetflixRepository implements r.a.b.f_2 {
    public final m.d cacheStore;
    public final m.d analytics;
    public final m.d executor;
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
     * Static accessor so tasks holding a repository reference can reach the lazily resolved
     * analytics instance.
     */
    public static final FirebaseAnalytics getAnalytics(NetflixRepository repository) {
        return (FirebaseAnalytics) repository.analytics.getValue();
    }

    /**
     * Both arguments are checked for null before being stored; the Firestore instance is obtained
     * eagerly, unlike the three lazy dependencies.
     */
    public NetflixRepository(SearchApi retrofitClient, SchedulerProvider schedulerProvider) {
        m.t.b.f_2.e(retrofitClient, "retrofitClient");
        m.t.b.f_2.e(schedulerProvider, "schedulerProvider");
        this.retrofitClient = retrofitClient;
        this.schedulerProvider = schedulerProvider;

        this.resultLiveData = new ResourceLiveData<>();
        m.e mode = m.e.NONE;
        // Dependencies are resolved lazily from Koin
        this.cacheStore = k.d.e.h.a_2.L(mode, new m.t.a.a_2() {
            @Override
            public final Object invoke() {
                return NetflixRepository.this.getKoin().a.c().a(l_2.a(NetflixCacheStore.class), null, null);
            }
        });
        this.analytics = k.d.e.h.a_2.L(mode, new m.t.a.a_2() {
            @Override
            public final Object invoke() {
                return NetflixRepository.this.getKoin().a.c().a(l_2.a(FirebaseAnalytics.class), null, null);
            }
        });
        this.executor = k.d.e.h.a_2.L(mode, new m.t.a.a_2() {
            @Override
            public final Object invoke() {
                return NetflixRepository.this.getKoin().a.c().a(l_2.a(ExecutorService.class), null, null);
            }
        });
        // Starts false; nothing in this class sets it.
        this.running = new AtomicBoolean(false);
        this.firestore = f.j.b.c.a_2.o0(f.j.d.c0.a_2.a);
    }

    @Override
    public r.a.b.a_2 getKoin() {
        return k.d.e.h.a_2.A();
    }

}

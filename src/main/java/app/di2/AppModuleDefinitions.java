package app.di2;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.ExecutorService;

import app.data.translation.TranslationHelper;
import app.data.translation.TranslationsRepository;
import app.firestore.cache.sync.SyncRepository;
import app.netflix.cache.NetflixCacheStore;
import app.netflix.cache.NetflixRepository;
import app.tmdb.DetailsCacheMarker;
import app.tmdb.TmdbRepository;
import app.util.SchedulerProvider;

import m.n_2;

/**
 * Registers every app dependency with the module; registration order does not affect resolution
 * but kind does.
 */
public final class AppModuleDefinitions extends m.t.b.g_2 implements m.t.a.l_2 {
    public static final AppModuleDefinitions INSTANCE = new AppModuleDefinitions();

    public AppModuleDefinitions() {
        super(1);
    }

    @Override
    public Object e(final Object receiver) {
        final r.a.b.l.a_2 $receiver = (r.a.b.l.a_2) receiver;
        m.t.b.f_2.e($receiver, "$receiver");

        MainRepositoryDefinition mainRepositoryDefinition = MainRepositoryDefinition.INSTANCE;
        r.a.b.p.b registry1 = $receiver.a;
        r.a.b.h.d options1 = $receiver.a(false, false);
        m.p.h_2 secondaryTypes = m.p.h_2.o;
        // Kind is reused by later registrations until reassigned, so check it before inserting a
        // definition.
        r.a.b.h.c kind = r.a.b.h.c.Single;
        r.a.b.p.b.a(registry1, new r.a.b.h.a_2
                (registry1, m.t.b.l_2.a(NetflixRepository.class), null, mainRepositoryDefinition, kind, secondaryTypes, options1, null, null, 384), false, 2);

        AnalyticsDefinition analyticsDefinition = AnalyticsDefinition.INSTANCE;
        registry1 = $receiver.a;
        options1 = $receiver.a(false, false);
        r.a.b.p.b.a(registry1, new r.a.b.h.a_2
                (registry1, m.t.b.l_2.a(FirebaseAnalytics.class), null, analyticsDefinition, kind, secondaryTypes, options1, null, null, 384), false, 2);

        CacheRepositoryDefinition cacheRepositoryDefinition = CacheRepositoryDefinition.INSTANCE;
        registry1 = $receiver.a;
        options1 = $receiver.a(false, false);
        // From here TranslationsRepository, SyncRepository and TmdbRepository all inherit Factory
        // kind and get a new instance per lookup.
        kind = r.a.b.h.c.Factory;
        r.a.b.p.b.a(registry1, new r.a.b.h.a_2<TranslationsRepository>
                (registry1, m.t.b.l_2.a(TranslationsRepository.class), null, cacheRepositoryDefinition, kind, secondaryTypes, options1, null, null, 384), false, 2);

        BasicDefinition basicDefinition = BasicDefinition.INSTANCE;
        registry1 = $receiver.a;
        options1 = $receiver.a(false, false);
        r.a.b.p.b.a(registry1, new r.a.b.h.a_2<SyncRepository>
                (registry1, m.t.b.l_2.a(SyncRepository.class), null, basicDefinition, kind, secondaryTypes, options1, null, null, 384), false, 2);

        DetailRepositoryDefinition detailRepositoryDefinition = DetailRepositoryDefinition.INSTANCE;
        registry1 = $receiver.a;
        options1 = $receiver.a(false, false);

        r.a.b.p.b.a(registry1, new r.a.b.h.a_2<TmdbRepository>
                (registry1, m.t.b.l_2.a(TmdbRepository.class), null, detailRepositoryDefinition, kind, secondaryTypes, options1, null, null, 384), false, 2);

        StateDefinition stateDefinition = StateDefinition.INSTANCE;
        registry1 = $receiver.a;
        options1 = $receiver.a(false, false);
        // Kind is named explicitly from here on, so these registrations are Single regardless of
        // the variable.
        r.a.b.p.b.a(registry1, new r.a.b.h.a_2<NetflixCacheStore>
                (registry1, m.t.b.l_2.a(NetflixCacheStore.class), null, stateDefinition, r.a.b.h.c.Single, secondaryTypes, options1, null, null, 384), false, 2);

        SearchDefinition searchDefinition = SearchDefinition.INSTANCE;
        registry1 = $receiver.a;
        options1 = $receiver.a(false, false);
        r.a.b.p.b.a(registry1, new r.a.b.h.a_2<TranslationHelper>
                (registry1, m.t.b.l_2.a(TranslationHelper.class), null, searchDefinition, r.a.b.h.c.Single, secondaryTypes, options1, null, null, 384), false, 2);

        FilterDefinition filterDefinition = FilterDefinition.INSTANCE;
        registry1 = $receiver.a;
        options1 = $receiver.a(false, false);
        r.a.b.p.b.a(registry1, new r.a.b.h.a_2<DetailsCacheMarker>
                (registry1, m.t.b.l_2.a(DetailsCacheMarker.class), null, filterDefinition, r.a.b.h.c.Single, secondaryTypes, options1, null, null, 384), false, 2);

        SchedulerDefinition schedulerDefinition = SchedulerDefinition.INSTANCE;
        registry1 = $receiver.a;
        options1 = $receiver.a(false, false);
        r.a.b.p.b.a(registry1, new r.a.b.h.a_2<SchedulerProvider>
                (registry1, m.t.b.l_2.a(SchedulerProvider.class), null, schedulerDefinition, r.a.b.h.c.Single, secondaryTypes, options1, null, null, 384), false, 2);

        ExecutorDefinition executorDefinition = ExecutorDefinition.INSTANCE;
        registry1 = $receiver.a;
        options1 = $receiver.a(false, false);
        // Single, so one fixed pool lives for the process; a Factory here would leak a new pool
        // per lookup.
        r.a.b.p.b.a(registry1, new r.a.b.h.a_2<ExecutorService>
                (registry1, m.t.b.l_2.a(ExecutorService.class), null, executorDefinition, r.a.b.h.c.Single, secondaryTypes, options1, null, null, 384), false, 2);

        AppServiceDefinition appServiceDefinition = AppServiceDefinition.INSTANCE;
        registry1 = $receiver.a;
        options1 = $receiver.a(false, false);
        r.a.b.p.b.a(registry1, new r.a.b.h.a_2<f.f.a.a.a_2>
                (registry1, m.t.b.l_2.a(f.f.a.a.a_2.class), null, appServiceDefinition, r.a.b.h.c.Single, secondaryTypes, options1, null, null, 384), false, 2);

        // Returns the unit value; the definitions are registered as side effects.
        return n_2.a;
    }
}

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

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.scope.ScopeDefinition;

/**
 * Registers every app dependency with the module; registration order does not affect resolution
 * but kind does.
 */
public final class AppModuleDefinitions extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final AppModuleDefinitions INSTANCE = new AppModuleDefinitions();

    public AppModuleDefinitions() {
        super(1);
    }

    @Override
    public Object invoke(final Object receiver) {
        final Module $receiver = (Module) receiver;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$receiver");

        MainRepositoryDefinition mainRepositoryDefinition = MainRepositoryDefinition.INSTANCE;
        ScopeDefinition registry1 = $receiver.getRootScope();
        Options options1 = $receiver.makeOptions(false, false);
        java.util.List secondaryTypes = kotlin.collections.CollectionsKt.emptyList();
        // Kind is reused by later registrations until reassigned, so check it before inserting a
        // definition.
        Kind kind = Kind.Single;
        registry1.save(new BeanDefinition
                (registry1, Reflection.getOrCreateKotlinClass(NetflixRepository.class), null, mainRepositoryDefinition, kind, secondaryTypes, options1, new Properties(), new Callbacks()), false);

        AnalyticsDefinition analyticsDefinition = AnalyticsDefinition.INSTANCE;
        registry1 = $receiver.getRootScope();
        options1 = $receiver.makeOptions(false, false);
        registry1.save(new BeanDefinition
                (registry1, Reflection.getOrCreateKotlinClass(FirebaseAnalytics.class), null, analyticsDefinition, kind, secondaryTypes, options1, new Properties(), new Callbacks()), false);

        CacheRepositoryDefinition cacheRepositoryDefinition = CacheRepositoryDefinition.INSTANCE;
        registry1 = $receiver.getRootScope();
        options1 = $receiver.makeOptions(false, false);
        // From here TranslationsRepository, SyncRepository and TmdbRepository all inherit Factory
        // kind and get a new instance per lookup.
        kind = Kind.Factory;
        registry1.save(new BeanDefinition<TranslationsRepository>
                (registry1, Reflection.getOrCreateKotlinClass(TranslationsRepository.class), null, cacheRepositoryDefinition, kind, secondaryTypes, options1, new Properties(), new Callbacks()), false);

        BasicDefinition basicDefinition = BasicDefinition.INSTANCE;
        registry1 = $receiver.getRootScope();
        options1 = $receiver.makeOptions(false, false);
        registry1.save(new BeanDefinition<SyncRepository>
                (registry1, Reflection.getOrCreateKotlinClass(SyncRepository.class), null, basicDefinition, kind, secondaryTypes, options1, new Properties(), new Callbacks()), false);

        DetailRepositoryDefinition detailRepositoryDefinition = DetailRepositoryDefinition.INSTANCE;
        registry1 = $receiver.getRootScope();
        options1 = $receiver.makeOptions(false, false);

        registry1.save(new BeanDefinition<TmdbRepository>
                (registry1, Reflection.getOrCreateKotlinClass(TmdbRepository.class), null, detailRepositoryDefinition, kind, secondaryTypes, options1, new Properties(), new Callbacks()), false);

        StateDefinition stateDefinition = StateDefinition.INSTANCE;
        registry1 = $receiver.getRootScope();
        options1 = $receiver.makeOptions(false, false);
        // Kind is named explicitly from here on, so these registrations are Single regardless of
        // the variable.
        registry1.save(new BeanDefinition<NetflixCacheStore>
                (registry1, Reflection.getOrCreateKotlinClass(NetflixCacheStore.class), null, stateDefinition, Kind.Single, secondaryTypes, options1, new Properties(), new Callbacks()), false);

        SearchDefinition searchDefinition = SearchDefinition.INSTANCE;
        registry1 = $receiver.getRootScope();
        options1 = $receiver.makeOptions(false, false);
        registry1.save(new BeanDefinition<TranslationHelper>
                (registry1, Reflection.getOrCreateKotlinClass(TranslationHelper.class), null, searchDefinition, Kind.Single, secondaryTypes, options1, new Properties(), new Callbacks()), false);

        FilterDefinition filterDefinition = FilterDefinition.INSTANCE;
        registry1 = $receiver.getRootScope();
        options1 = $receiver.makeOptions(false, false);
        registry1.save(new BeanDefinition<DetailsCacheMarker>
                (registry1, Reflection.getOrCreateKotlinClass(DetailsCacheMarker.class), null, filterDefinition, Kind.Single, secondaryTypes, options1, new Properties(), new Callbacks()), false);

        SchedulerDefinition schedulerDefinition = SchedulerDefinition.INSTANCE;
        registry1 = $receiver.getRootScope();
        options1 = $receiver.makeOptions(false, false);
        registry1.save(new BeanDefinition<SchedulerProvider>
                (registry1, Reflection.getOrCreateKotlinClass(SchedulerProvider.class), null, schedulerDefinition, Kind.Single, secondaryTypes, options1, new Properties(), new Callbacks()), false);

        ExecutorDefinition executorDefinition = ExecutorDefinition.INSTANCE;
        registry1 = $receiver.getRootScope();
        options1 = $receiver.makeOptions(false, false);
        // Single, so one fixed pool lives for the process; a Factory here would leak a new pool
        // per lookup.
        registry1.save(new BeanDefinition<ExecutorService>
                (registry1, Reflection.getOrCreateKotlinClass(ExecutorService.class), null, executorDefinition, Kind.Single, secondaryTypes, options1, new Properties(), new Callbacks()), false);

        AppServiceDefinition appServiceDefinition = AppServiceDefinition.INSTANCE;
        registry1 = $receiver.getRootScope();
        options1 = $receiver.makeOptions(false, false);
        registry1.save(new BeanDefinition<com.chuckerteam.chucker.api.ChuckerInterceptor>
                (registry1, Reflection.getOrCreateKotlinClass(com.chuckerteam.chucker.api.ChuckerInterceptor.class), null, appServiceDefinition, Kind.Single, secondaryTypes, options1, new Properties(), new Callbacks()), false);

        // Returns the unit value; the definitions are registered as side effects.
        return Unit.INSTANCE;
    }
}

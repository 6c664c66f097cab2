/*
 * Fills the Koin module handed in by AppModule: for each of ten classes it saves a BeanDefinition
 * into the module's root scope that pairs the class key with a definition lambda and a kind,
 * single or factory. Koin calls the lambda later, when that class is requested, so the order of
 * saves does not limit which bindings a lambda may look up. The definition class names don't match
 * their keys; the key is always the class passed to getOrCreateKotlinClass.
 */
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

public final class AppModuleDefinitions extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final AppModuleDefinitions INSTANCE = new AppModuleDefinitions();

    public AppModuleDefinitions() {
        super(1);
    }

    @Override
    public Object invoke(final Object receiver) {
        final Module module = (Module) receiver;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "$receiver");

        // NetflixRepository is a single: Koin builds it once, on first request, and returns that
        // instance afterwards.
        MainRepositoryDefinition mainRepositoryDefinition = MainRepositoryDefinition.INSTANCE;
        ScopeDefinition rootScope = module.getRootScope();
        // With both flags false, createdAtStart and override come from the module, which AppModule
        // creates with both off, so singles here are built lazily rather than at start.
        Options options = module.makeOptions(false, false);
        // One empty list serves every definition: no key is registered under an extra type, so
        // each binding resolves only by its own class.
        java.util.List secondaryTypes = kotlin.collections.CollectionsKt.emptyList();
        Kind kind = Kind.Single;
        // No qualifier is given (null), and the false flag does not force replacing an existing
        // binding for the same class.
        rootScope.save(new BeanDefinition
                (rootScope, Reflection.getOrCreateKotlinClass(NetflixRepository.class), null, mainRepositoryDefinition, kind, secondaryTypes, options, new Properties(), new Callbacks()), false);

        AnalyticsDefinition analyticsDefinition = AnalyticsDefinition.INSTANCE;
        rootScope = module.getRootScope();
        options = module.makeOptions(false, false);
        // kind is still Single here, so FirebaseAnalytics is one shared instance.
        rootScope.save(new BeanDefinition
                (rootScope, Reflection.getOrCreateKotlinClass(FirebaseAnalytics.class), null, analyticsDefinition, kind, secondaryTypes, options, new Properties(), new Callbacks()), false);

        CacheRepositoryDefinition cacheRepositoryDefinition = CacheRepositoryDefinition.INSTANCE;
        rootScope = module.getRootScope();
        options = module.makeOptions(false, false);
        // From here kind is Factory, which TranslationsRepository, SyncRepository and
        // TmdbRepository pick up, so each request to them builds a new object; moving this line
        // changes which bindings are singles.
        kind = Kind.Factory;
        rootScope.save(new BeanDefinition<TranslationsRepository>
                (rootScope, Reflection.getOrCreateKotlinClass(TranslationsRepository.class), null, cacheRepositoryDefinition, kind, secondaryTypes, options, new Properties(), new Callbacks()), false);

        BasicDefinition basicDefinition = BasicDefinition.INSTANCE;
        rootScope = module.getRootScope();
        options = module.makeOptions(false, false);
        rootScope.save(new BeanDefinition<SyncRepository>
                (rootScope, Reflection.getOrCreateKotlinClass(SyncRepository.class), null, basicDefinition, kind, secondaryTypes, options, new Properties(), new Callbacks()), false);

        DetailRepositoryDefinition detailRepositoryDefinition = DetailRepositoryDefinition.INSTANCE;
        rootScope = module.getRootScope();
        options = module.makeOptions(false, false);

        rootScope.save(new BeanDefinition<TmdbRepository>
                (rootScope, Reflection.getOrCreateKotlinClass(TmdbRepository.class), null, detailRepositoryDefinition, kind, secondaryTypes, options, new Properties(), new Callbacks()), false);

        StateDefinition stateDefinition = StateDefinition.INSTANCE;
        rootScope = module.getRootScope();
        options = module.makeOptions(false, false);
        // The remaining saves pass Kind.Single directly, so the Factory value left in kind does
        // not reach them.
        rootScope.save(new BeanDefinition<NetflixCacheStore>
                (rootScope, Reflection.getOrCreateKotlinClass(NetflixCacheStore.class), null, stateDefinition, Kind.Single, secondaryTypes, options, new Properties(), new Callbacks()), false);

        SearchDefinition searchDefinition = SearchDefinition.INSTANCE;
        rootScope = module.getRootScope();
        options = module.makeOptions(false, false);
        rootScope.save(new BeanDefinition<TranslationHelper>
                (rootScope, Reflection.getOrCreateKotlinClass(TranslationHelper.class), null, searchDefinition, Kind.Single, secondaryTypes, options, new Properties(), new Callbacks()), false);

        FilterDefinition filterDefinition = FilterDefinition.INSTANCE;
        rootScope = module.getRootScope();
        options = module.makeOptions(false, false);
        rootScope.save(new BeanDefinition<DetailsCacheMarker>
                (rootScope, Reflection.getOrCreateKotlinClass(DetailsCacheMarker.class), null, filterDefinition, Kind.Single, secondaryTypes, options, new Properties(), new Callbacks()), false);

        SchedulerDefinition schedulerDefinition = SchedulerDefinition.INSTANCE;
        rootScope = module.getRootScope();
        options = module.makeOptions(false, false);
        rootScope.save(new BeanDefinition<SchedulerProvider>
                (rootScope, Reflection.getOrCreateKotlinClass(SchedulerProvider.class), null, schedulerDefinition, Kind.Single, secondaryTypes, options, new Properties(), new Callbacks()), false);

        ExecutorDefinition executorDefinition = ExecutorDefinition.INSTANCE;
        rootScope = module.getRootScope();
        options = module.makeOptions(false, false);
        // As a single, all requesters share one thread pool rather than each creating its own.
        rootScope.save(new BeanDefinition<ExecutorService>
                (rootScope, Reflection.getOrCreateKotlinClass(ExecutorService.class), null, executorDefinition, Kind.Single, secondaryTypes, options, new Properties(), new Callbacks()), false);

        AppServiceDefinition appServiceDefinition = AppServiceDefinition.INSTANCE;
        rootScope = module.getRootScope();
        options = module.makeOptions(false, false);
        // The Chucker interceptor is a single too, so every client that asks for it gets the same
        // instance.
        rootScope.save(new BeanDefinition<com.chuckerteam.chucker.api.ChuckerInterceptor>
                (rootScope, Reflection.getOrCreateKotlinClass(com.chuckerteam.chucker.api.ChuckerInterceptor.class), null, appServiceDefinition, Kind.Single, secondaryTypes, options, new Properties(), new Callbacks()), false);

        // Function1 must return a value; Unit marks that the module was filled for its side
        // effects only.
        return Unit.INSTANCE;
    }
}

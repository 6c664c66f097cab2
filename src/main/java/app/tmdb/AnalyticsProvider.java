/*
 * Resolves the FirebaseAnalytics instance from the Koin container of the given component, with no
 * qualifier or parameters. TmdbRepository wraps it in a lazy so the lookup happens on first use.
 * The constructor's qualifier and parameters are not stored.
 */
package app.tmdb;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.KoinComponent;
import org.koin.core.qualifier.Qualifier;

public final class AnalyticsProvider extends Lambda implements Function0 {

  public final KoinComponent repository;

  @Override
  public final Object invoke() {
    return repository.getKoin().get(Reflection.getOrCreateKotlinClass(FirebaseAnalytics.class), null, null);
  }

  public AnalyticsProvider(KoinComponent component, Qualifier qualifier, Function0 parameters) {
    super(0);
    this.repository = component;
  }
}

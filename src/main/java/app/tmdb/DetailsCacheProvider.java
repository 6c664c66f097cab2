/*
 * Resolves the DetailsCacheMarker instance from the Koin container of the given component, with no
 * qualifier or parameters. TmdbRepository holds it in a lazy that resolves on first use. The
 * constructor's qualifier and parameters are not kept.
 */
package app.tmdb;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.KoinComponent;
import org.koin.core.qualifier.Qualifier;

public final class DetailsCacheProvider extends Lambda implements Function0 {

  public final KoinComponent repository;

  @Override
  public final Object invoke() {
    return repository.getKoin().get(Reflection.getOrCreateKotlinClass(DetailsCacheMarker.class), null, null);
  }

  public DetailsCacheProvider(KoinComponent component, Qualifier qualifier, Function0 parameters) {
    super(0);
    this.repository = component;
  }
}

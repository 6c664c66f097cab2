/*
 * Resolves the ExecutorService from the Koin container of the given component, with no qualifier
 * or parameters. TmdbRepository holds it in a lazy and runs cache lookups and Firestore saves on
 * it. The constructor's qualifier and parameters are not kept.
 */
package app.tmdb;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.KoinComponent;
import org.koin.core.qualifier.Qualifier;

public final class ExecutorProvider extends Lambda implements Function0 {

  public final KoinComponent repository;

  @Override
  public final Object invoke() {
    return repository.getKoin().get(Reflection.getOrCreateKotlinClass(ExecutorService.class), null, null);
  }

  public ExecutorProvider(KoinComponent component, Qualifier qualifier, Function0 parameters) {
    super(0);
    this.repository = component;
  }

}

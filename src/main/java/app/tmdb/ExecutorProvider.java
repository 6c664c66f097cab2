package app.tmdb;

import java.util.concurrent.ExecutorService;

import m.t.b.l_2;

/**
 * Lazily resolves the ExecutorService used for background fetching and Firestore saves from Koin.
 */
public final class ExecutorProvider extends m.t.b.g_2 implements m.t.a.a_2 {

  public final r.a.b.f_2 repository;

  @Override
  public final Object invoke() {
    return repository.getKoin().a.c().a(l_2.a(ExecutorService.class), null, null);
  }

  public ExecutorProvider(r.a.b.f_2 component, r.a.b.n.a_2 qualifier, m.t.a.a_2 parameters) {
    super(0);
    this.repository = component;
  }

}

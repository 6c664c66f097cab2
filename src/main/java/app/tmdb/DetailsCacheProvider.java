package app.tmdb;

import m.t.b.l_2;

/**
 * Lazily resolves DetailsCacheMarker from the repository's Koin container.
 */
public final class DetailsCacheProvider extends m.t.b.g_2 implements m.t.a.a_2 {

  public final r.a.b.f_2 repository;

  @Override
  public final Object invoke() {
    return repository.getKoin().a.c().a(l_2.a(DetailsCacheMarker.class), null, null);
  }

  public DetailsCacheProvider(r.a.b.f_2 component, r.a.b.n.a_2 qualifier, m.t.a.a_2 parameters) {
    super(0);
    this.repository = component;
  }
}

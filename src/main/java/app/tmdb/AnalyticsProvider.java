package app.tmdb;

import com.google.firebase.analytics.FirebaseAnalytics;

import m.t.b.l_2;

/**
 * Lazily resolves FirebaseAnalytics from Koin for reporting failed Firestore saves.
 */
public final class AnalyticsProvider extends m.t.b.g_2 implements m.t.a.a_2 {

  public final r.a.b.f_2 repository;

  @Override
  public final Object invoke() {
    return repository.getKoin().a.c().a(l_2.a(FirebaseAnalytics.class), null, null);
  }

  public AnalyticsProvider(r.a.b.f_2 component, r.a.b.n.a_2 qualifier, m.t.a.a_2 parameters) {
    super(0);
    this.repository = component;
  }
}

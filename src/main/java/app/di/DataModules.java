package app.di;

public final class DataModules {

  /**
   * Network module whose bindings are declared by DataModuleDefinition.
   */
  public static final r.a.b.l.a_2 networkModule = k.d.e.h.a_2.R(
      false, false, DataModuleDefinition.INSTANCE, 3);
}

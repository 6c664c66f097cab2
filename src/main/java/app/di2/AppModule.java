package app.di2;

public final class AppModule {

    /**
     * Builds the module from AppModuleDefinitions; the two false flags match the per-definition
     * options.
     */
    public static final r.a.b.l.a_2 appModule = k.d.e.h.a_2.R(false, false, AppModuleDefinitions.INSTANCE, 3);
}

/*
 * Holds the Koin module filled by AppModuleDefinitions, built with both module flags off.
 */
package app.di2;

public final class AppModule {

    public static final org.koin.core.module.Module appModule = org.koin.dsl.ModuleKt.module(false, false, AppModuleDefinitions.INSTANCE);
}

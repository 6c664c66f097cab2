/*
 * Holds the data-layer Koin module, filled by running DataModuleDefinition when this class
 * initializes.
 */
package app.di;

public final class DataModules {

  public static final org.koin.core.module.Module networkModule = org.koin.dsl.ModuleKt.module(
      false, false, DataModuleDefinition.INSTANCE);
}

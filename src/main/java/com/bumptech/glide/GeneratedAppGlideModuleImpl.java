package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.evdelio.letsflix.CustomGlideModuleV4;

import java.util.Collections;
import java.util.Set;

import app.client.main.ImageRequestManager;

/**
 * Written by hand in place of what Glide's annotation processor generates for the app's
 * {@code @GlideModule} (CustomGlideModuleV4): Glide finds this class by name, applies the module's
 * options, and builds every request manager as an {@link ImageRequestManager}.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final CustomGlideModuleV4 appGlideModule;

    /**
     * Glide creates this class by reflection and passes a Context, so the signature must stay,
     * even though context goes unused.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new CustomGlideModuleV4();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whether Glide also reads modules from the manifest is left to CustomGlideModuleV4.
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // No modules are excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Makes every request manager an ImageRequestManager, which the cast in ImageLoader.with
        // depends on.
        return ImageRequestManager::new;
    }
}

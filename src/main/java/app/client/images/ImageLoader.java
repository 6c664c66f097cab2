package app.client.images;

import android.view.View;

import com.bumptech.glide.Glide;

import app.client.main.ImageRequestManager;

/**
 * The app's entry to Glide (what Glide's annotation processor names GlideApp): its request
 * managers are ImageRequestManagers, handed out by GeneratedAppGlideModuleImpl's factory.
 */
public final class ImageLoader {

    /**
     * Only static access; there is never an instance.
     */
    private ImageLoader() {
    }

    /** The request manager for the view's lifecycle (its fragment's or activity's). */
    public static ImageRequestManager with(View view) {
        // The cast holds only because GeneratedAppGlideModuleImpl's factory builds every request
        // manager as an ImageRequestManager.
        return (ImageRequestManager) Glide.with(view);
    }
}

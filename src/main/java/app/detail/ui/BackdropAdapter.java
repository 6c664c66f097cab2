/*
 * Shows a list of image URLs in a RecyclerView, loading each into its holder's image view with
 * Glide and sending any tap or touch on an image to the DetailListener passed in.
 */
package app.detail.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.client.main.ImageRequestBuilder;
import app.client.main.ImageRequestManager;

import com.evdelio.letsflix.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BackdropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final DetailListener detailListener;
    /**
     * Kept as passed, not copied; the item count follows its size, so later changes need a notify
     * call to show.
     */
    public final List<String> urls;

    @Override
    public int getItemCount() {
        return this.urls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DetailImageHolder detailImageHolder = (DetailImageHolder) viewHolder;
        Intrinsics.checkParameterIsNotNull(detailImageHolder, "holder");
        String str = this.urls.get(i);
        // relative paths are resolved against the TMDB image host
        if (!StringsKt.startsWith(str, "https", false)) {
            // The base comes from the "letsflix.tmdb.image.url" system property when it is set,
            // and otherwise from the built-in default.
            str = System.getProperty("letsflix.tmdb.image.url", "https://image.tmdb.org/t/p/w780") + str;
        }
        ImageRequestBuilder<Drawable> request = ((ImageRequestManager) com.bumptech.glide.Glide.with(this.context)).loadUrl(str);
        // A thumbnail at 0.3 of full size shows first; the full request then uses memory and disk
        // caches at IMMEDIATE priority without a fade.
        request.thumbnail(0.3f);
        request.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().priority(com.bumptech.glide.Priority.IMMEDIATE).into((ImageView) detailImageHolder.itemView.findViewById(R.id.detailImageView));
        ((ImageView) detailImageHolder.itemView.findViewById(R.id.detailImageView)).setOnClickListener(new DetailClickListener(this));
        ((ImageView) detailImageHolder.itemView.findViewById(R.id.detailImageView)).setOnTouchListener(new DetailTouchListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the view itself; the view type is
        // ignored because there is one layout.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.detail_image_holder, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
        return new DetailImageHolder(inflate);
    }

    public static final class DetailImageHolder extends RecyclerView.ViewHolder {
        /**
         * The same view that was passed to the superclass constructor.
         */
        public final View itemView;

        public DetailImageHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.itemView = view;
        }
    }

    public BackdropAdapter(Context context, List<String> list, DetailListener detailListener) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "urls");
        Intrinsics.checkParameterIsNotNull(detailListener, "detailListener");
        this.context = context;
        this.urls = list;
        this.detailListener = detailListener;
    }
}

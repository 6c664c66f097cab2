/*
 * Feeds a list of search results into a grid, one GridViewHolder per cell. getView binds each
 * holder to its result, host listener and a new ad manager. It then starts a Glide load of the
 * preview image, with a thumbnail request shown until the main image arrives. It fills in the
 * title and rating text, sets a transition name from the result's netflixId, and attaches the
 * click action that opens the detail screen. updateResults swaps the list and asks the grid to
 * redraw.
 */
package app.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdelio.letsflix.R;

import app.client.images.ImageLoader;
import app.client.main.ImageRequestBuilder;
import app.utils.ViewUtils;
import app.model.netflix.NetflixSearchResult;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class SearchResultsAdapter extends BaseAdapter {
   public final Activity activity;
   public List<NetflixSearchResult> results;
   public final SuggestionListener pagerListener;

   public SearchResultsAdapter(Activity activity, List<NetflixSearchResult> list, SuggestionListener pagerListener) {
      Intrinsics.checkNotNullParameter(activity, "context");
      Intrinsics.checkNotNullParameter(list, "searchResults");
      Intrinsics.checkNotNullParameter(pagerListener, "pagerListener");
      this.activity = activity;
      this.results = list;
      this.pagerListener = pagerListener;
   }

   /**
    * Shows a new result list in the grid.
    */
   public final void updateResults(List<NetflixSearchResult> newResults) {
      // Keeps the given list by reference without copying it. Later changes to that list show up
      // on the next redraw.
      results = newResults;
      notifyDataSetChanged();
   }

   public final int getCount() {
      return results.size();
   }

   public final Object getItem(int i) {
      return null;
   }

   public final long getItemId(int i) {
      // A result with a null id maps to 0, so several such results share the same id.
      Long l = results.get(i).id;
      if (l != null) {
         return l.longValue();
      }
      return 0;
   }

   public final boolean hasStableIds() {
      // Tells the grid that ids come from the results' ids rather than from positions.
      return true;
   }

   public final View getView(int n, View view, ViewGroup viewGroup) {
      NetflixSearchResult netflixSearchResult = results.get(n);
      // Recycled views are reused. Any view passed back in must be a GridViewHolder for the cast
      // below to succeed.
      if (view == null) {
         view = new GridViewHolder(this.activity);
      }
      GridViewHolder imdbSearchResultHolder = (GridViewHolder) view;
      Activity activity = this.activity;
      SuggestionListener pagerListener = this.pagerListener;
      Intrinsics.checkNotNullParameter(activity, "context");
      Intrinsics.checkNotNullParameter(pagerListener, "pagerListener");
      imdbSearchResultHolder.item = netflixSearchResult;
      imdbSearchResultHolder.host = pagerListener;
      // A new ad manager is created on every bind, including for recycled views.
      imdbSearchResultHolder.callback = new InterstitialAdManager(activity);
      ImageView imageView = (ImageView) imdbSearchResultHolder._$_findCachedViewById(R.id.imageViewPreviewGrid);
      Intrinsics.checkNotNullExpressionValue(imageView, "imageViewPreviewGrid");
      // 0 is View.VISIBLE. The image is made visible on every bind.
      imageView.setVisibility(0);
      ImageLoadListener loadListener = new ImageLoadListener();
      NetflixSearchResult item = imdbSearchResultHolder.item;
      // The item was just set from the list, so this is null only when the list holds a null
      // entry. In that case the view is returned with only its listener and ad manager updated.
      if (item != null) {
         String kind = item.kind;
         // The main image URL is taken from item.kind.
         ImageRequestBuilder request = ImageLoader.with(imdbSearchResultHolder).loadUrl(kind);
         // Adds a half-size thumbnail. For a 400 by 600 pixel cell it is loaded at 200 by 300.
         request.setSizeMultiplier(0.5F);
         // Clearing listeners first leaves loadListener as the only listener on this request.
         request.listener(null);
         request.addListener(loadListener);
         ImageRequestBuilder cachedRequest = request.skipMemoryCache(false);
         DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
         // The DiskCacheStrategy overload caches on disk with ALL. h() center-crops, and
         // dontTransition sets the GIF option.
         ImageRequestBuilder preparedRequest = cachedRequest.downsample(strategy).h().dontTransition();
         Priority priority = Priority.IMMEDIATE;
         ImageRequestBuilder prioritizedRequest = preparedRequest.priority(priority);
         // The separate request for item.img supplies the image shown while the main load runs.
         prioritizedRequest.thumbnail(ImageLoader.with(imdbSearchResultHolder).loadUrl(item.img));
         // into starts the load, and Glide shows the result in the preview ImageView.
         prioritizedRequest.dontTransition().downsample(strategy).h().skipMemoryCache(false).priority(priority).into((ImageView) imdbSearchResultHolder._$_findCachedViewById(R.id.imageViewPreviewGrid));
         ImageView imageView2 = (ImageView) imdbSearchResultHolder._$_findCachedViewById(R.id.imageViewPreviewGrid);
         Intrinsics.checkNotNullExpressionValue(imageView2, "imageViewPreviewGrid");
         // Uses the netflixId as the view's transition name.
         imageView2.setTransitionName(String.valueOf(item.netflixId));
         TextView textView = (TextView) imdbSearchResultHolder._$_findCachedViewById(R.id.titleGrid);
         Intrinsics.checkNotNullExpressionValue(textView, "titleGrid");
         String kind2 = null;
         String str2 = item.title;
         // A null title leaves the text empty. Otherwise the holder's formatTitle shapes it.
         if (str2 != null) {
            kind2 = imdbSearchResultHolder.formatTitle(str2);
         }
         textView.setText(kind2);
         TextView textView2 = (TextView) imdbSearchResultHolder._$_findCachedViewById(R.id.imdbRatingGrid);
         Intrinsics.checkNotNullExpressionValue(textView2, "imdbRatingGrid");
         textView2.setText(String.valueOf(item.imdbRating));
         ImageView imageView3 = (ImageView) imdbSearchResultHolder._$_findCachedViewById(R.id.imageViewPreviewGrid);
         Intrinsics.checkNotNullExpressionValue(imageView3, "imageViewPreviewGrid");
         // Passes the same loadListener to the click action as the one attached to the image
         // request.
         ViewUtils.setOnClick(imageView3, new PreviewClickAction(imdbSearchResultHolder, loadListener));
      }
      return view;
   }
}

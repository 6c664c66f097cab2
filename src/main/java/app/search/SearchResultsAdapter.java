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
import app.client.main.common.util.ViewUtils;
import app.model.netflix.NetflixSearchResult;

import java.util.List;

public final class SearchResultsAdapter extends BaseAdapter {
   public final Activity activity;
   public List<NetflixSearchResult> results;
   public final SuggestionListener pagerListener;

   public SearchResultsAdapter(Activity activity, List<NetflixSearchResult> list, SuggestionListener pagerListener) {
      m.t.b.f_2.e(activity, "context");
      m.t.b.f_2.e(list, "searchResults");
      m.t.b.f_2.e(pagerListener, "pagerListener");
      this.activity = activity;
      this.results = list;
      this.pagerListener = pagerListener;
   }

   /**
    * The list is read live, so replacing results changes the count without a new adapter.
    */
   public final int getCount() {
      return results.size();
   }

   /**
    * Returns no item; callers must read results directly.
    */
   public final Object getItem(int i) {
      return null;
   }

   /**
    * Results without a recordId all get id 0, so stable ids only hold when every record has one.
    */
   public final long getItemId(int i) {
      Long l = results.get(i).recordId;
      if (l != null) {
         return l.longValue();
      }
      return 0;
   }

   public final boolean hasStableIds() {
      return true;
   }

   public final View getView(int n, View view, ViewGroup viewGroup) {
      NetflixSearchResult netflixSearchResult = results.get(n);
      // Only a GridViewHolder can be recycled here; any other view type makes the cast below
      // throw.
      if (view == null) {
         view = new GridViewHolder(this.activity, null, 0, 6);
      }
      GridViewHolder imdbSearchResultHolder = (GridViewHolder) view;
      Activity activity = this.activity;
      SuggestionListener pagerListener = this.pagerListener;
      m.t.b.f_2.e(activity, "context");
      m.t.b.f_2.e(pagerListener, "pagerListener");
      // The holder is rebound on every call, so recycled views never keep the previous item,
      // listener or ad manager.
      imdbSearchResultHolder.item = netflixSearchResult;
      imdbSearchResultHolder.host = pagerListener;
      imdbSearchResultHolder.callback = new InterstitialAdManager(activity);
      ImageView imageView = (ImageView) imdbSearchResultHolder._$_findCachedViewById(R.id.imageViewPreviewGrid);
      m.t.b.f_2.d(imageView, "imageViewPreviewGrid");
      imageView.setVisibility(0);
      ImageLoadListener loadListener = new ImageLoadListener();
      NetflixSearchResult item = imdbSearchResultHolder.item;
      if (item != null) {
         String kind = item.kind;
         ImageRequestBuilder request = ImageLoader.with(imdbSearchResultHolder).loadUrl(kind);
         // Half-size decoding is within the 0 to 1 range that setSizeMultiplier enforces.
         request.setSizeMultiplier(0.5F);
         request.U = null;
         request.B(loadListener);
         ImageRequestBuilder cachedRequest = request.skipMemoryCache(false);
         f.e.a.n.u.k_2 strategy = f.e.a.n.u.k_2.a;
         ImageRequestBuilder preparedRequest = cachedRequest.downsample(strategy).h().dontTransition();
         f.e.a.g_2 priority = f.e.a.g_2.IMMEDIATE;
         ImageRequestBuilder prioritizedRequest = preparedRequest.priority(priority);
         // Assigns to V a second request for imageUrl from the same holder; the kind request
         // configured above is what is finally loaded into the view.
         prioritizedRequest.V = ImageLoader.with(imdbSearchResultHolder).loadUrl(item.imageUrl);
         prioritizedRequest.dontTransition().downsample(strategy).h().skipMemoryCache(false).priority(priority).I((ImageView) imdbSearchResultHolder._$_findCachedViewById(R.id.imageViewPreviewGrid));
         ImageView imageView2 = (ImageView) imdbSearchResultHolder._$_findCachedViewById(R.id.imageViewPreviewGrid);
         m.t.b.f_2.d(imageView2, "imageViewPreviewGrid");
         // The transition name uses the id so a shared-element transition can match this image to
         // its detail view.
         imageView2.setTransitionName(String.valueOf(item.netflixId));
         TextView textView = (TextView) imdbSearchResultHolder._$_findCachedViewById(R.id.titleGrid);
         m.t.b.f_2.d(textView, "titleGrid");
         String kind2 = null;
         String str2 = item.title;
         if (str2 != null) {
            // The pattern in yearRegex is removed from the title before formatting; a null title
            // leaves the text empty.
            kind2 = ViewUtils.formatTitle(imdbSearchResultHolder.yearRegex.b(str2, ""));
         }
         textView.setText(kind2);
         TextView textView2 = (TextView) imdbSearchResultHolder._$_findCachedViewById(R.id.imdbRatingGrid);
         m.t.b.f_2.d(textView2, "imdbRatingGrid");
         textView2.setText(String.valueOf(item.imdbRating));
         ImageView imageView3 = (ImageView) imdbSearchResultHolder._$_findCachedViewById(R.id.imageViewPreviewGrid);
         m.t.b.f_2.d(imageView3, "imageViewPreviewGrid");
         ViewUtils.setOnClick(imageView3, new PreviewClickAction(imdbSearchResultHolder, loadListener));
      }
      return view;
   }
}

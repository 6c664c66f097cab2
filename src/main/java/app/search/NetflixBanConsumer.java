/*
 * Decides, for each search result it receives, whether to start a translation. It reads the time
 * of the last ban from shared preferences. If more than 900000 ms have passed since then, it asks
 * the fragment's view model to translate the result's details from the Netflix source. Otherwise
 * it reports an error for that result's id through the fragment.
 */
package app.search;

import android.content.Context;
import android.content.SharedPreferences;

import app.data.translation.TranslationsRepository.TranslationSource;
import app.prefs.PrefsStore;
import app.utils.ViewUtils;
import app.model.netflix.NetflixSearchResult;

import java.util.Date;
import java.util.Objects;

public final class NetflixBanConsumer<T> implements io.reactivex.rxjava3.functions.Consumer<T> {
   public final SuggestionFragment fragment;

   public NetflixBanConsumer(SuggestionFragment suggestionFragment) {
      fragment = suggestionFragment;
   }

   @Override
   public final void accept(T obj) {
      NetflixSearchResult result = (NetflixSearchResult) obj;
      SuggestionFragment suggestionFragment = fragment;
      int start = SuggestionFragment.START_INDEX;
      Objects.requireNonNull(suggestionFragment);
      // When the preference store is null or has no stored timestamp, 0 is used, so the ban window
      // has long expired.
      SharedPreferences preferences = PrefsStore.prefs;
      // Translation stays blocked for 15 minutes after the last ban.
      boolean banned = true;
      // The expiry is the stored time plus 900000 ms. For example, with a ban at time T and now at
      // T plus 10 minutes, the expiry is still in the future, compareTo is not negative, and the
      // result stays banned.
      if (new Date((preferences != null ? preferences.getLong("NetflixBanTimestamp", 0L) : 0L) + 900000).compareTo(new Date()) < 0) {
         banned = false;
      }
      if (!banned) {
         Context context = fragment.requireContext();
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
         // The netflixId is passed as a string along with the device language taken from the
         // context.
         fragment.getViewModel().translateDetails(TranslationSource.NETFLIX, ViewUtils.getLanguage(context), String.valueOf(result.netflixId));
      } else {
         SuggestionFragment.reportError(fragment, String.valueOf(result.netflixId));
      }
   }
}

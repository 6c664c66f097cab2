/*
 * Runnable that triggers a back press on the fragment's activity. It does nothing when getActivity
 * returns null.
 */
package app.search;

import androidx.activity.ComponentActivity;

public final class BackPressHandler implements Runnable {
   public final SuggestionFragment owner;

   public BackPressHandler(SuggestionFragment backPressTarget) {
      owner = backPressTarget;
   }

   @Override
   public final void run() {
      ComponentActivity activity = owner.getActivity();
      if (activity != null) {
         activity.onBackPressed();
      }
   }
}

package app.search;

import androidx.activity.ComponentActivity;

public final class BackPressHandler implements Runnable {
   public final BackPressTarget owner;

   public BackPressHandler(BackPressTarget backPressTarget) {
      owner = backPressTarget;
   }

   /**
    * Does nothing when the fragment is no longer attached to an activity.
    */
   @Override
   public final void run() {
      ComponentActivity activity = owner.fragment.m();
      if (activity != null) {
         activity.onBackPressed();
      }
   }
}

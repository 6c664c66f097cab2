/*
 * Callback that receives the DetailFragment built for a chosen search result. PreviewClickAction
 * calls it.
 */
package app.search;

import app.detail.ui.DetailFragment;

public interface SuggestionListener {
   void onSuggestionChosen(DetailFragment detail);
}

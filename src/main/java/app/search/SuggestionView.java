/*
 * Contract for a screen that shows search results. It exposes the current search state, receives
 * start, success and failure callbacks for each SearchParams, and can show a detail fragment as a
 * dialog.
 */
package app.search;

import app.model.netflix.SearchParams;
import app.detail.ui.DetailFragment;
import app.search.SuggestionViewModel;

public interface SuggestionView {
   app.search2.SearchViewModel.SearchViewModelState getSearchState();

   void onSearchResult(SearchParams searchParams);

   void onSearchStarted(SearchParams searchParams);

   void onSearchFailed(SearchParams searchParams);

   void showDialog(DetailFragment detail);
}

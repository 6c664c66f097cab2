/*
 * Moves the year label of the detail screen below a long title. On each global layout pass it
 * measures the title against the root ConstraintLayout. When the title takes more than 80% of that
 * width, it re-anchors the year label under the title's start edge.
 */
package app.detail.ui

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdelio.letsflix.R

class YearLayoutAdjuster(
        private val detail: DetailFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Runs again on every layout callback while registered. The null checks on the fragment's view
     * keep requireView from throwing when the view is gone or lacks either id.
     */
    override fun onGlobalLayout() {
        // After views have been laid out, check the suggestion detail view and layout specs
        // to adjust in case the movie name is really long
        if (detail.view?.findViewById<TextView>(R.id.suggestionTitle) != null &&
            detail.view?.findViewById<ConstraintLayout>(R.id.detailRoot) != null
        ) {
            // The comparison uses measured pixel widths. For a root of 1000 and a title of 850,
            // 850 > 800, so the year moves; a title of 800 leaves it in place.
            if ((detail.requireView().findViewById<TextView>(R.id.suggestionTitle).measuredWidth
                    .toDouble()) > (detail.requireView().findViewById<ConstraintLayout>(R.id.detailRoot)
                    .measuredWidth * 0.80)
            ) {

                // The year label's params must be ConstraintLayout.LayoutParams, or the cast
                // throws.
                val yearTextView = detail.requireView().findViewById<TextView>(R.id.suggestionYear)
                val params =
                    yearTextView.layoutParams as ConstraintLayout.LayoutParams

                // The margins are plain pixel values, since LayoutParams margins are not scaled by
                // density.
                params.apply {
                    startToStart = detail.requireView().findViewById<TextView>(R.id.suggestionTitle).id
                    topToBottom = detail.requireView().findViewById<TextView>(R.id.suggestionTitle).id
                    topMargin = 4
                    marginStart = 8
                    // Clearing the side-by-side constraints avoids leaving the year with two start
                    // anchors and a bottom anchor that conflict with topToBottom.
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    startToEnd = ConstraintLayout.LayoutParams.UNSET
                }
                // The params are set back on the label so the new constraints are applied.
                detail.requireView().findViewById<TextView>(R.id.suggestionYear).layoutParams = params
                // Make sure to let ConstraintLayout recompute positions
                detail.requireView().findViewById<TextView>(R.id.suggestionYear).requestLayout()
            }
        }
    }

}

package app.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.google.firebase.analytics.FirebaseAnalytics
import com.evdelio.letsflix.R
import org.koin.core.KoinComponent
import org.koin.core.inject
import app.model.netflix.NetflixSearchResult
import android.widget.TextView
import app.utils.formatText

/**
 * Card that shows one search result. The overloaded constructors let it be built from code or from
 * XML.
 */
internal class GridViewHolder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : CardView(context, attrs, defStyle), KoinComponent {

    // Analytics lazy declaration
    private val mFirebaseAnalytics by inject<FirebaseAnalytics>()


    private var viewCache: HashMap<Int, View>? = null
    @JvmField
    var item: NetflixSearchResult? = null

    private val yearRegex = Regex("(\\(\\d{4}\\))")

    @JvmField
    var host: SuggestionListener? = null

    @JvmField
    var callback: InterstitialAdManager? = null


    /** Applies the background colour and inflates the item layout */
    private fun setupDimensions() {
        setBackgroundColor(resources.getColor(R.color.materialDarkGrey))
        inflate(context, R.layout.grid_view_holder, this)
    }

    /**
     * Inflating at construction makes the child views exist before any findCachedView lookup.
     */
    init {
        setupDimensions()
    }


    /** Looks up a child view once and keeps it cached by its id */
    @JvmName("_\$_findCachedViewById")
    fun findCachedView(id: Int): View? {
        // The map is created on the first lookup, not when the card is built.
        viewCache =
                if (viewCache == null) {
                    HashMap()
                } else {
                    viewCache
                }


        var childView: View? = viewCache!![id]

        // On a miss the view is found and its result stored. A stored null reads the same as a
        // miss, so an id missing from the layout is searched again on every call.
        if (childView == null) {
            childView = findViewById(id)
            viewCache!![id] = childView
        }

        return childView
    }

    /** The title as the grid shows it: the year in parentheses removed, then cleaned. */
    fun formatTitle(title: String): String = formatText(yearRegex.replace(title, ""))

    /** Shows a new title, e.g. a translation, on this card. */
    fun updateTitle(title: String) {
        (findCachedView(R.id.titleGrid) as TextView).text = formatTitle(title)
    }

    companion object {
        /** The analytics instance of the card, for the Java code that shows the interstitial on a click. */
        @JvmStatic
        fun getAnalytics(holder: GridViewHolder): FirebaseAnalytics = holder.mFirebaseAnalytics
    }
}

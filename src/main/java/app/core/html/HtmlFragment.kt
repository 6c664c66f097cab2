/*
 * Shows the page at the URL given to newInstance in a WebView that fills the fragment and is built
 * in code, with no layout.
 */
package app.core.html

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

/**
 * Shows one page (an asset URL such as file:///android_asset/faq-en.html) in a WebView.
 */
class HtmlFragment : Fragment() {

    companion object {
        private const val URL = "url"

        @JvmStatic
        fun newInstance(url: String): HtmlFragment = HtmlFragment().apply {
            // The URL goes in the arguments bundle so it is still there when the system recreates
            // the fragment through its no-argument constructor.
            arguments = Bundle().apply { putString(URL, url) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply { loadUrl(requireArguments().getString(URL)!!) }
}

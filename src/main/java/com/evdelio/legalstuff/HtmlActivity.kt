/*
 * Shows one bundled HTML page in an HtmlFragment, chosen by the PageType passed in the intent
 * extra fragmentToStart. onCreate makes the toolbar the action bar. It then maps the page type to
 * a toolbar title and an asset path, and adds the fragment to rootContextView. Any menu selection
 * closes the activity.
 */
package com.evdelio.legalstuff

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.core.html.HtmlFragment
import com.evdelio.letsflix.R

class HtmlActivity : AppCompatActivity() {

    /**
     * Callers pass one of these as a Serializable extra. Each maps to one fixed asset, except FAQ,
     * whose file depends on the device language.
     */
    enum class PageType {
        ABOUT,
        IMPRINT,
        PRIVACY,
        FAQ
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        var toolbar = findViewById<Toolbar>(R.id.toolbar)
        // This must run before supportActionBar is read on the next line, so that the title and Up
        // arrow set below apply to this toolbar.
        delegate.setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        val bundle: Bundle? = intent.extras
        // The as? cast gives null for a missing extra or a value of another type. Nothing below
        // then runs, and the screen stays empty under the toolbar.
        val pageToStart: PageType? = bundle?.getSerializable("fragmentToStart") as? PageType
        pageToStart?.let {
            val fm: FragmentManager = supportFragmentManager
            val ft: FragmentTransaction = fm.beginTransaction()
            val path: String
            when (it) {
                PageType.ABOUT -> {
                    actionBar?.setTitle(resources.getString(R.string.About))
                    path = "file:///android_asset/legal.html"
                }
                PageType.IMPRINT -> {
                    actionBar?.setTitle(resources.getString(R.string.imprint))
                    path = "file:///android_asset/impressum.html"
                }
                PageType.PRIVACY -> {
                    actionBar?.setTitle(resources.getString(R.string.privacy))
                    path = "file:///android_asset/privacy.html"
                }
                PageType.FAQ -> {
                    actionBar?.setTitle(resources.getString(R.string.faq))
                    // Only the first locale counts. A device set to German gets faq-de.html, while
                    // one set to French falls back to faq-en.html.
                    val lan = ConfigurationCompat.getLocales(resources.configuration)[0].language
                    when (lan) {
                        "en", "de", "es", "pt" -> path = "file:///android_asset/faq-${lan}.html"
                        else -> path = "file:///android_asset/faq-en.html"
                    }
                }
            }
            // The fragment is added on every creation, including recreation after rotation,
            // but committed only on the first: a recreated activity gets the restored one back.
            ft.add(R.id.rootContextView, HtmlFragment.newInstance(path), "HtmlFragment")
            if (savedInstanceState == null) ft.commit()
        }
    }


    /**
     * Any item, including the Up arrow enabled in onCreate, just finishes the activity and returns
     * to whichever screen started it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }
}

/*
 * Drives a search form whose radio group, spinners and keyword field are filled from the view
 * model's saved state when the view is created, and read back into a SearchParams when the search
 * button is pressed. onAttach prepares the rating list and ad helper, and onViewCreated builds the
 * audio language map, sets adapters and listeners, and restores selections through small Runnable
 * classes. The click handler writes the chosen values into the view model state, then hands
 * freshly built params to the host's SuggestionView. Each spinner position is turned into a search
 * value by indexing the value list of the same map whose keys fed its adapter. onResume toggles
 * the video button and preloads ads.
 */
package app.search2

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.mapper.CountryCodes
import app.mapper.GenreMapper
import app.model.netflix.MediaType
import app.model.netflix.SearchParams
import app.prefs.PrefsStore
import app.search.InterstitialAdManager
import app.search.SuggestionView
import app.utils.animateGlow
import app.utils.formatGenre
import app.utils.onClick
import com.google.firebase.analytics.FirebaseAnalytics
import com.evdelio.letsflix.R
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.Date
import java.util.Locale
import java.util.SortedMap

class SearchFragment : Fragment(), KoinComponent {

    /**
     * Injected through Koin; events are sent to it only when the "enableAnalytics" preference is
     * true.
     */
    private val analytics: FirebaseAnalytics by inject()
    /**
     * Scoped to this fragment, so its state outlives view recreation and is what every selector
     * restores from.
     */
    val viewModel: SearchViewModel by viewModels()

    /**
     * Assigned in onAttach, so it is ready before onViewCreated builds the rating adapter from it;
     * position 0 holds the localized "all" label.
     */
    lateinit var imdbRatingList: List<String>

    /**
     * The host activity, cast in onAttach; it receives the params of every search.
     */
    private var listener: SuggestionView? = null

    /**
     * Exposed as a plain field for Java callers; stays null when no activity was available at
     * attach time, and every use goes through a safe call.
     */
    @JvmField
    var adHelper: InterstitialAdManager? = null

    /**
     * Selects the spinner entry equal to a stored rating string; it must run after the rating
     * adapter is set, or there is nothing to select.
     */
    class ImdbRatingSelector(private val imdbRating: String?, private val fragment: SearchFragment) : Runnable {
        override fun run() {
            val spinner = fragment.requireView().`findViewById`<Spinner>(R.id.imdbRatingSpinner)
            // Searching linearly ...
            val index = fragment.imdbRatingList.indexOf(imdbRating)
            // A rating that is not listed, such as the "0.0" that the first entry ("all") searches
            // with, selects that first entry.
            if (index < 0) return spinner!!.setSelection(0)
            spinner!!.setSelection(index)
        }
    }

    /**
     * Reads the genre id for the current spinner position; the same radio id → map choice as
     * populateGenreSpinner keeps the value list aligned with the displayed keys, e.g. position 3
     * gives the fourth value of the same map. With no radio button checked (-1) the combined map
     * is used.
     */
    private fun getSelectedGenre(): String {
        val genreMapToUse = when (requireView().findViewById<RadioGroup>(R.id.typeRadioGrp)!!.checkedRadioButtonId) {
            R.id.movieRadioBtn -> GenreMapper.genreMap
            R.id.seriesRadioBtn -> GenreMapper.genreMapSeries
            else -> GenreMapper.genreMapBoth
        }

        val keyList = genreMapToUse.values.toList()

        return keyList[requireView().findViewById<Spinner>(R.id.genreSpinner)!!.selectedItemPosition]
    }

    /**
     * Builds the search request from the form in SearchParams' positional order. A "MOVIE" type
     * gives type "MOVIE", while the ALL case is sent as an empty string. Rating position 0 ("all")
     * becomes "0.0", and sorting position 0 becomes "rating" while any other becomes "dateDesc".
     * The offset always starts at 0 and the timestamp is the current time. countryMap must already
     * be set, which holds because only the search click calls this, and that listener is
     * registered after the map is built.
     */
    private fun buildSearchParams(): SearchParams {
        val type = when {
            requireView().findViewById<RadioGroup>(R.id.typeRadioGrp)!!.checkedRadioButtonId == R.id.movieRadioBtn -> MediaType.MOVIE
            requireView().findViewById<RadioGroup>(R.id.typeRadioGrp)!!.checkedRadioButtonId == R.id.seriesRadioBtn -> MediaType.SERIES
            else -> MediaType.ALL
        }
        val genreId = getSelectedGenre()
        return SearchParams(
            genreId,
            if (type.name != "ALL") type.name else "",

            if (requireView().findViewById<Spinner>(R.id.imdbRatingSpinner)!!.selectedItemPosition == 0)
                "0.0"
            else
                imdbRatingList[requireView().findViewById<Spinner>(R.id.imdbRatingSpinner)!!.selectedItemPosition],
            CountryCodes.toCountryId(PrefsStore.prefs?.getString("detectedCountryNameCode", "US") ?: "US"),
            countryMap.values.toList()[requireView().`findViewById`<Spinner>(R.id.audio_language_spinner).selectedItemPosition] ?: "",
            if (requireView().`findViewById`<Spinner>(R.id.sorting_options_spinner).selectedItemPosition == 0) "rating" else "dateDesc",
            0,  // current offset
            System.currentTimeMillis(),
            requireView().`findViewById`<EditText>(R.id.keyword_search_field).text.toString()
        )
    }

    /**
     * Restores the type radio button from the stored code: 0 checks movies, 1 checks series and
     * any other value checks both, the same encoding the search handler writes (0, 1, 2).
     */
    class MovieTypeRadioSelector(private val fragment: SearchFragment) : Runnable {
        override fun run() {
            val typeToSelect = fragment.viewModel.state.selectedType
            var typeRadioBtnId = R.id.bothRadioBtn
            if (typeToSelect == 0) {
                typeRadioBtnId = R.id.movieRadioBtn
            } else if (typeToSelect == 1) {
                typeRadioBtnId = R.id.seriesRadioBtn
            }
            fragment.requireView().findViewById<RadioGroup>(R.id.typeRadioGrp)!!.check(typeRadioBtnId)
        }
    }

    /**
     * Shows localized genre names (map keys) in the spinner for the given type, then reselects the
     * stored genre id by finding it among the map values. If the stored id is not in this map, for
     * example a series-only genre after switching to movies, the index is -1 and the spinner keeps
     * its first entry.
     */
    fun populateGenreSpinner(type: MediaType) {
        val genreMapToUse = when {
            type == MediaType.MOVIE ->
                GenreMapper.genreMap

            type == MediaType.SERIES ->
                GenreMapper.genreMapSeries

            else ->
                GenreMapper.genreMapBoth
        }

        requireView().findViewById<Spinner>(R.id.genreSpinner)!!.adapter =
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                genreMapToUse.keys.toList()
            )

        val genreToSelect = viewModel.state.selectedGenre
        val index = genreMapToUse.values.indexOf(genreToSelect)
        if (index != -1) {
            requireView().findViewById<Spinner>(R.id.genreSpinner)!!.setSelection(index)
        }
    }

    /**
     * Rebuilds the genre list whenever the checked type changes; the reselection uses the genre
     * saved at the last search, not the one on screen.
     */
    class MediaTypeChangeListener(private val fragment: SearchFragment) : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            val type = when (checkedId) {
                R.id.movieRadioBtn ->
                    MediaType.MOVIE

                R.id.seriesRadioBtn ->
                    MediaType.SERIES

                else ->
                    MediaType.ALL
            }
            fragment.populateGenreSpinner(type)
        }
    }

    /**
     * Sets the audio spinner position computed in onViewCreated from the detected country.
     */
    class AudioLanguageSelector(
        private val fragment: SearchFragment,
        private val languageIndex: Int
    ) : Runnable {
        override fun run() {
            fragment.requireView().findViewById<Spinner>(R.id.audio_language_spinner)!!
                .setSelection(languageIndex)
        }
    }

    /**
     * Puts the saved keyword back into the search field; a null keyword leaves it empty.
     */
    class KeywordFieldUpdater(private val keyword: String?, private val fragment: SearchFragment) : Runnable {
        override fun run() {
            fragment.requireView().findViewById<EditText>(R.id.keyword_search_field)!!.setText(keyword)
        }
    }

    /**
     * Resets sorting to position 0, the IMDb rating order that buildSearchParams sends as
     * "rating".
     */
    class SortingOptionReset(private val fragment: SearchFragment) : Runnable {
        override fun run() {
            fragment.requireView().`findViewById`<Spinner>(R.id.sorting_options_spinner).setSelection(0)
        }
    }

    /**
     * Localized language name → language value sent in the search; built in onViewCreated and read
     * by buildSearchParams and the audio spinner.
     */
    private lateinit var countryMap: SortedMap<String, String>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement SuggestionView; otherwise this cast throws a ClassCastException
        // during attach.
        listener = context as SuggestionView
        adHelper = activity?.let { InterstitialAdManager(it) }
        imdbRatingList = listOf(
            getString(R.string.all),
            "5.0",
            "5.5",
            "6.0",
            "6.5",
            "6.5",
            "7.0",
            "7.5",
            "8.0",
            "8.5"
        )
    }

    /** A view of the form by its id (for the Java helpers beside this fragment). */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        onCreate(savedInstanceState)
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.search_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // localized audio language name -> language name used for searching
        countryMap = requireContext().let {
            // A sorted map orders entries by the localized names' natural String order, so the
            // spinner lists languages alphabetically and keys and values iterate in matching
            // order. The "all" entry maps to an empty string, meaning no audio filter.
            sortedMapOf(
                it.getString(R.string.english) to "English",
                it.getString(R.string.spanish) to "Spanish",
                it.getString(R.string.dutch) to "Dutch",
                it.getString(R.string.arabic) to "Arabic",
                it.getString(R.string.french) to "French",
                it.getString(R.string.german) to "German",
                it.getString(R.string.brazilian) to "Brazilian",
                it.getString(R.string.swedish) to "Swedish",
                it.getString(R.string.all) to "",
                it.getString(R.string.finnish) to "Finnish",
                it.getString(R.string.danish) to "Danish",
                it.getString(R.string.norwegian) to "Norwegian",
                it.getString(R.string.japanese) to "Japanese",
                it.getString(R.string.portuguese) to "Portuguese",
                it.getString(R.string.indonesian) to "Indonesian",
                it.getString(R.string.italian) to "Italian",
                it.getString(R.string.czech) to "Czech",
                it.getString(R.string.greek) to "Greek",
                it.getString(R.string.korean) to "Korean",
                it.getString(R.string.cantonese) to "Cantonese",
                it.getString(R.string.hungarian) to "Hungarian",
                it.getString(R.string.hebrew) to "Hebrew",
                it.getString(R.string.hindi) to "Hindi",
                it.getString(R.string.polish) to "Polish",
                it.getString(R.string.romanian) to "Romanian",
                it.getString(R.string.russian) to "Russian",
                it.getString(R.string.vietnamese) to "Vietnamese",
                it.getString(R.string.mandarin) to "Mandarin",
                it.getString(R.string.thai) to "Thai",
                it.getString(R.string.turkish) to "Turkish",
            )
        }

        requireView().findViewById<Button>(R.id.buttonSearch)!!.onClick {

            // Logs the search only when the "enableAnalytics" preference is true; if prefs are
            // null the comparison is false and nothing is sent. An empty type is mapped back to
            // "ALL" so MediaType.valueOf does not throw on it.
            fun logSearchWithAnalytics(searchParams: SearchParams) {
                val country = viewModel.state.selectedCountry ?: ""
                val imdb: String = searchParams.imdbRatingMin
                val audio: String = searchParams.audio
                val type: String = searchParams.type
                val genre = formatGenre(MediaType.valueOf(if (type == "") "ALL" else type), viewModel.state.selectedGenre)


                if (PrefsStore.prefs?.getBoolean("enableAnalytics", false) == true)
                    bundleOf(
                        "searchParams_country" to country,
                        "searchParams_imdb" to imdb,
                        "searchParams_audio" to audio,
                        "searchParams_type" to type,
                        "searchParams_genre" to genre
                    ).also {
                        this.analytics.logEvent("onSearchBtnClicked", it)
                    }
            }

            requireView().findViewById<Button>(R.id.buttonSearch)!!.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.click
                )
            )

            // Hides the keyboard that the keyword field may have opened before the results appear.
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                .let { it as InputMethodManager }
                .hideSoftInputFromWindow(requireView().windowToken, 0)

            val searchParams = buildSearchParams()
            // A new search restarts paging: the counter and offset go to 0. The country is stored
            // as the raw code (such as "US"), while the params carry the converted country id. The
            // type codes 0, 1 and 2 match what MovieTypeRadioSelector reads back.
            viewModel.state.run {
                numberOfSearches = 0
                currentOffset = 0
                selectedAudioLanguage = searchParams.audio
                selectedCountry = PrefsStore.prefs?.getString("detectedCountryNameCode", "US") ?: "US"
                selectedImdBRating = searchParams.imdbRatingMin
                keyword = searchParams.keyword
                selectedType = if (searchParams.type == "MOVIE") {
                    0
                } else if (searchParams.type == "SERIES") {
                    1
                } else {
                    2
                }
                selectedGenre = getSelectedGenre()
            }

            adHelper?.showInterstitial(analytics, false)
            // A second buildSearchParams call, so these params carry a new timestamp.
            listener?.onSearchFailed(buildSearchParams())
            logSearchWithAnalytics(searchParams)
        }

        // onViewCreated already runs on the main thread, so runOnUiThread executes this
        // immediately; the radio button is checked before the line below reads it. The change
        // listener is not yet attached, so populateGenreSpinner is called explicitly afterwards.
        requireActivity().runOnUiThread(MovieTypeRadioSelector(this))
        val mediaTypeToSelectGenre = when (requireView().findViewById<RadioGroup>(R.id.typeRadioGrp)!!.checkedRadioButtonId) {
            R.id.movieRadioBtn -> MediaType.MOVIE
            R.id.seriesRadioBtn -> MediaType.SERIES
            else -> MediaType.ALL
        }

        populateGenreSpinner(mediaTypeToSelectGenre)

        // Depending on selected type, we present different genres in spinner,
        // so update the genre list as soon as the media type radioButton changes
        requireView().findViewById<RadioGroup>(R.id.typeRadioGrp)!!
            .setOnCheckedChangeListener(MediaTypeChangeListener(this))

        // update imdb spinner
        requireView().findViewById<Spinner>(R.id.imdbRatingSpinner)!!.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            imdbRatingList
        )

        // Runs after the rating adapter above is set, so the stored rating can be found in it.
        requireActivity().runOnUiThread(
            ImdbRatingSelector(
                viewModel.state.selectedImdBRating,
                this
            )
        )

        // update audio language spinner
        requireView().findViewById<Spinner>(R.id.audio_language_spinner)!!.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            countryMap.keys.toList()
        )

        var language = ""
        // Picks a default audio language from the detected country code, for example "br" →
        // "Portuguese" → the index of "Portuguese" among countryMap's values in sorted-key order.
        // Unlisted countries keep "" and land on the "all" entry. The audio spinner is always set
        // from the country, never from the state's selectedAudioLanguage.
        val countryNameCode = (PrefsStore.prefs?.getString("detectedCountryNameCode", "US") ?: "US").lowercase(Locale.getDefault())
        when (countryNameCode) {
            "gb" -> language = "English"
            "us" -> language = "English"
            "au" -> language = "English"
            "ca" -> language = "English"
            "br" -> language = "Portuguese"
            "mx" -> language = "Spanish"
            "ar" -> language = "Spanish"
            "in" -> language = "Hindi"
            "de" -> language = "German"
            "fr" -> language = "French"
            "za" -> language = "English"
            "pt" -> language = "Portuguese"
            "cz" -> language = "Czech"
            "it" -> language = "Italian"
            "jp" -> language = "Japanese"
            "es" -> language = "Spanish"
            "tr" -> language = "Turkish"
            "th" -> language = "Thai"
        }

        val defaultAudioLanguage =
            if (language.isNotEmpty())
                countryMap.values.indexOf(language)
            else
                countryMap.values.indexOf("")

        requireActivity().runOnUiThread(AudioLanguageSelector(this, defaultAudioLanguage))

        // populate sorting options spinner
        requireView().findViewById<Spinner>(R.id.sorting_options_spinner)!!.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            listOf(getString(R.string.imdbrating), getString(R.string.netflixdate))
        )

        // Sorting is not restored from state; every new view starts on the first option.
        requireActivity().runOnUiThread(SortingOptionReset(this))

        // Runs before the text watcher below is added, so restoring a keyword does not fire it;
        // only later edits change the controls' enabled state.
        requireActivity().runOnUiThread(
            KeywordFieldUpdater(
                viewModel.state.keyword,
                this
            )
        )

        // Signs in with the same country id that buildSearchParams sends.
        viewModel.signInAnonymously(
            requireActivity(),
            CountryCodes.toCountryId(PrefsStore.prefs?.getString("detectedCountryNameCode", "US") ?: "US")
        )

        // Shows the tutorial when the caller asks for it or when the stored flag is false; with no
        // prefs the second test is null == false, which is false.
        if (arguments?.getBoolean("showTutorial") == true || PrefsStore.prefs?.getBoolean("tutorialSeen", false) == false) {
            startTutorial()
        } else {
        }

        requireView().findViewById<EditText>(R.id.keyword_search_field)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Any non-empty keyword disables every filter control, so a keyword search is entered
            // without the filters; clearing the field enables them again.
            override fun afterTextChanged(s: Editable?) {
                var isEnabled = true
                // don't let spinner values be active if user starts typing thing on
                // search query field
                requireView().findViewById<EditText>(R.id.keyword_search_field)!!.let {
                    if (it.text.toString() != "") {
                        isEnabled = false
                    }
                }
                requireView().findViewById<Spinner>(R.id.audio_language_spinner)!!.isEnabled = isEnabled
                requireView().findViewById<Spinner>(R.id.imdbRatingSpinner)!!.isEnabled = isEnabled
                requireView().findViewById<Spinner>(R.id.audio_language_spinner)!!.isEnabled = isEnabled
                requireView().findViewById<Spinner>(R.id.genreSpinner)!!.isEnabled = isEnabled
                requireView().findViewById<RadioButton>(R.id.bothRadioBtn)!!.isEnabled = isEnabled
                requireView().findViewById<RadioButton>(R.id.seriesRadioBtn)!!.isEnabled = isEnabled
                requireView().findViewById<RadioButton>(R.id.movieRadioBtn)!!.isEnabled = isEnabled
                requireView().findViewById<Spinner>(R.id.sorting_options_spinner)!!.isEnabled = isEnabled
            }
        })
    }

    /**
     * Explains the search form in a dialog and records that the tutorial has been seen.
     */
    fun startTutorial() {
        // The OK button has no handler and simply closes the dialog; the seen flag is written as
        // soon as the dialog is shown, not when it is dismissed.
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle(R.string.tutorial_title)
            .setMessage(R.string.tutorial_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
        PrefsStore.prefs?.edit()?.putBoolean("tutorialSeen", true)?.apply()
    }

    /**
     * Hides the watch video button when the stored purchase id equals "remove_ads", or when less
     * than one hour (1000 * 3600 ms) has passed since the stored time of the last video play.
     * Otherwise it shows the button and attaches its click handler.
     */
    override fun onResume() {
        super.onResume()

        // don't display watch video button if user has paid for premium
        if (PrefsStore.prefs?.getString("skuPurchaseId", "0") == "remove_ads"
            ||
            // also don't display if user hasn't waited for a certain time between now and
            // then when video was last watched
            Date((PrefsStore.prefs?.getLong("timeStampOfLastVideoPlay", 1575322127) ?: 1575322127).plus(1000 * 3600)) > Date() // default: some time in past
        ) {
            requireView().findViewById<Button>(R.id.watch_video_btn)?.visibility = View.GONE
        } else {
            requireView().findViewById<Button>(R.id.watch_video_btn)?.visibility = View.VISIBLE
            requireView().`findViewById`<Button>(R.id.watch_video_btn)
                ?.onClick(WatchVideoClickHandler(this))
        }

        // Restarts the glow animation on every resume.
        requireView().`findViewById`<LinearLayout>(R.id.glowLayout)?.animateGlow()

        // Ads are preloaded on every resume so they are ready for the next search or video tap;
        // nothing loads when adHelper is null.
        adHelper?.loadRewardedVideo()
        adHelper?.loadInterstitial()
    }

}

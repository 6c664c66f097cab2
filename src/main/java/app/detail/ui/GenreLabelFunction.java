/*
 * Maps a numeric genre id to its localized label. invoke takes a Number, looks up the matching
 * string resource through the application context and returns it, or returns an empty string for
 * an id it does not know. A single shared instance is exposed as a one-argument Kotlin function,
 * so it can be passed wherever a Function1 is expected.
 */
package app.detail.ui;

import app.mapper.GenreMapper;

import com.evdelio.letsflix.LetsFlixApplication;
import com.evdelio.letsflix.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Extends Lambda with arity 1, so Kotlin code sees it as a one-parameter function.
 */
public final class GenreLabelFunction extends Lambda implements Function1 {
    /**
     * The class holds no state, so one shared instance serves all callers.
     */
    public static final GenreLabelFunction instance = new GenreLabelFunction();

    public GenreLabelFunction() {
        super(1);
    }

    /**
     * Takes and returns Object to fit the erased Function1 interface; the result is always a
     * String.
     */
    @Override
    public Object invoke(Object obj) {
        // Any Number works: an Integer or Long id is narrowed with intValue, so 10759L becomes
        // 10759. A null argument throws NullPointerException and a non-Number throws
        // ClassCastException.
        int intValue = ((Number) obj).intValue();
        GenreMapper genreMapper = GenreMapper.INSTANCE;
        // Each case maps one id to its own string resource. Labels are read at call time, so they
        // follow the application context's configuration at that moment.
        switch (intValue) {
            // The ids are not contiguous: 12, 14, 16 and 18 each have a label, but 13, 15 and 17
            // return the empty string.
            case 12:
                String string = LetsFlixApplication.getAppContext().getString(R.string.adventure_genre);
                // The Intrinsics call after each getString asserts that the result is non-null;
                // its text only names the expression in the error message.
                Intrinsics.checkExpressionValueIsNotNull(string, "LetsFlixApplication.appC\u2026R.string.adventure_genre)");
                return string;
            case 14:
                String string2 = LetsFlixApplication.getAppContext().getString(R.string.fantasy_genre);
                Intrinsics.checkExpressionValueIsNotNull(string2, "LetsFlixApplication.appC\u2026g(R.string.fantasy_genre)");
                return string2;
            case 16:
                String string3 = LetsFlixApplication.getAppContext().getString(R.string.animation_genre);
                Intrinsics.checkExpressionValueIsNotNull(string3, "LetsFlixApplication.appC\u2026R.string.animation_genre)");
                return string3;
            case 18:
                String string4 = LetsFlixApplication.getAppContext().getString(R.string.drama_genre);
                Intrinsics.checkExpressionValueIsNotNull(string4, "LetsFlixApplication.appC\u2026ing(R.string.drama_genre)");
                return string4;
            case 27:
                String string5 = LetsFlixApplication.getAppContext().getString(R.string.horror_genre);
                Intrinsics.checkExpressionValueIsNotNull(string5, "LetsFlixApplication.appC\u2026ng(R.string.horror_genre)");
                return string5;
            // 28 yields the plain action label, while 10759 below yields the combined action and
            // adventure label, and 12 yields the adventure label alone.
            case 28:
                String string6 = LetsFlixApplication.getAppContext().getString(R.string.action_genre);
                Intrinsics.checkExpressionValueIsNotNull(string6, "LetsFlixApplication.appC\u2026ng(R.string.action_genre)");
                return string6;
            case 35:
                String string7 = LetsFlixApplication.getAppContext().getString(R.string.comedy_genre);
                Intrinsics.checkExpressionValueIsNotNull(string7, "LetsFlixApplication.appC\u2026ng(R.string.comedy_genre)");
                return string7;
            case 36:
                String string8 = LetsFlixApplication.getAppContext().getString(R.string.history_genre);
                Intrinsics.checkExpressionValueIsNotNull(string8, "LetsFlixApplication.appC\u2026g(R.string.history_genre)");
                return string8;
            case 37:
                String string9 = LetsFlixApplication.getAppContext().getString(R.string.western);
                Intrinsics.checkExpressionValueIsNotNull(string9, "LetsFlixApplication.appC\u2026tString(R.string.western)");
                return string9;
            // 53 and 80 yield the thriller and crime labels. They sit apart from the run 27 to 37,
            // in which only 27, 28, 35, 36 and 37 appear.
            case 53:
                String string10 = LetsFlixApplication.getAppContext().getString(R.string.thriller_genre);
                Intrinsics.checkExpressionValueIsNotNull(string10, "LetsFlixApplication.appC\u2026(R.string.thriller_genre)");
                return string10;
            case 80:
                String string11 = LetsFlixApplication.getAppContext().getString(R.string.crime_genre);
                Intrinsics.checkExpressionValueIsNotNull(string11, "LetsFlixApplication.appC\u2026ing(R.string.crime_genre)");
                return string11;
            case 99:
                String string12 = LetsFlixApplication.getAppContext().getString(R.string.documentary_genre);
                Intrinsics.checkExpressionValueIsNotNull(string12, "LetsFlixApplication.appC\u2026string.documentary_genre)");
                return string12;
            // 878 gives the science fiction label; 10765 gives a separate sci-fi and fantasy
            // label, and 14 gives a fantasy label.
            case 878:
                String string13 = LetsFlixApplication.getAppContext().getString(R.string.science_fiction_genre);
                Intrinsics.checkExpressionValueIsNotNull(string13, "LetsFlixApplication.appC\u2026ng.science_fiction_genre)");
                return string13;
            case 9648:
                String string14 = LetsFlixApplication.getAppContext().getString(R.string.mystery_genre);
                Intrinsics.checkExpressionValueIsNotNull(string14, "LetsFlixApplication.appC\u2026g(R.string.mystery_genre)");
                return string14;
            case 10402:
                String string15 = LetsFlixApplication.getAppContext().getString(R.string.music_genre);
                Intrinsics.checkExpressionValueIsNotNull(string15, "LetsFlixApplication.appC\u2026ing(R.string.music_genre)");
                return string15;
            case 10749:
                String string16 = LetsFlixApplication.getAppContext().getString(R.string.romances_genre);
                Intrinsics.checkExpressionValueIsNotNull(string16, "LetsFlixApplication.appC\u2026(R.string.romances_genre)");
                return string16;
            case 10751:
                String string17 = LetsFlixApplication.getAppContext().getString(R.string.family_genre);
                Intrinsics.checkExpressionValueIsNotNull(string17, "LetsFlixApplication.appC\u2026ng(R.string.family_genre)");
                return string17;
            // 10752 gives the war label, and 10768 gives a distinct war and politics label.
            case 10752:
                String string18 = LetsFlixApplication.getAppContext().getString(R.string.war_genre);
                Intrinsics.checkExpressionValueIsNotNull(string18, "LetsFlixApplication.appC\u2026tring(R.string.war_genre)");
                return string18;
            // The run from 10759 to 10768 covers every id in that range except 10760 and 10761,
            // which fall through to default.
            case 10759:
                String string19 = LetsFlixApplication.getAppContext().getString(R.string.action_adventure_genre);
                Intrinsics.checkExpressionValueIsNotNull(string19, "LetsFlixApplication.appC\u2026g.action_adventure_genre)");
                return string19;
            case 10762:
                String string20 = LetsFlixApplication.getAppContext().getString(R.string.kids_genre);
                Intrinsics.checkExpressionValueIsNotNull(string20, "LetsFlixApplication.appC\u2026ring(R.string.kids_genre)");
                return string20;
            case 10763:
                String string21 = LetsFlixApplication.getAppContext().getString(R.string.news_genre);
                Intrinsics.checkExpressionValueIsNotNull(string21, "LetsFlixApplication.appC\u2026ring(R.string.news_genre)");
                return string21;
            case 10764:
                String string22 = LetsFlixApplication.getAppContext().getString(R.string.reality_genre);
                Intrinsics.checkExpressionValueIsNotNull(string22, "LetsFlixApplication.appC\u2026g(R.string.reality_genre)");
                return string22;
            case 10765:
                String string23 = LetsFlixApplication.getAppContext().getString(R.string.sci_fi_and_fantasy_genre);
                Intrinsics.checkExpressionValueIsNotNull(string23, "LetsFlixApplication.appC\u2026sci_fi_and_fantasy_genre)");
                return string23;
            case 10766:
                String string24 = LetsFlixApplication.getAppContext().getString(R.string.soap_genre);
                Intrinsics.checkExpressionValueIsNotNull(string24, "LetsFlixApplication.appC\u2026ring(R.string.soap_genre)");
                return string24;
            case 10767:
                String string25 = LetsFlixApplication.getAppContext().getString(R.string.talk_genre);
                Intrinsics.checkExpressionValueIsNotNull(string25, "LetsFlixApplication.appC\u2026ring(R.string.talk_genre)");
                return string25;
            case 10768:
                String string26 = LetsFlixApplication.getAppContext().getString(R.string.war_and_politics_genre);
                Intrinsics.checkExpressionValueIsNotNull(string26, "LetsFlixApplication.appC\u2026g.war_and_politics_genre)");
                return string26;
            // Unmatched ids return an empty string rather than null, so callers that join labels
            // may need to drop blanks.
            default:
                return "";
        }
    }
}

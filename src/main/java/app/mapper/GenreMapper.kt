/*
 * Supplies the search form's genre choices as three maps: one for movies, one for series and one
 * for both. All three share the 24 id-list constants, so a genre offered in two maps searches the
 * same ids. genreMapBoth holds every constant and is the union of the other two maps. Each map is
 * written in alphabetical order by display name, and linkedMapOf keeps that order when iterated.
 * formatGenre in ViewUtils goes the other way: it finds the first entry whose value equals a given
 * string.
 */
package app.mapper

/**
 * The genres of the search form: ordered maps from a genre's display name to the comma-separated
 * uNoGS genre ids searched for it. The id strings are exactly the ones AnonymousSignInTask
 * prefetches (a cached result is keyed by the string's hashCode), and the first movie genre is
 * SearchViewModelState's default.
 */
object GenreMapper {
    /**
     * A genre's ids may also belong to other genres: 11804 here is in INDEPENDENT, 788212 and 9584
     * are in CRIME, 852490 is in INTERNATIONAL and 43048 is in THRILLERS.
     */
    private const val ACTION_ADVENTURE = "90176,76501,75418,46576,30140,27756,11804,10702,10673,9584,899,788212,43048,43040,7442,852490"
    private const val ANIME = "11146,9302,7424,6721,3063,2729,2653,452,2867624,2867325,2797624,2316199,2246382,1819777,1663282,1623841,1622375,1522235,1522234,1519826,1433679,1408777"
    /**
     * BLOCKBUSTERS is one of seven genres offered for movies but not for series. The others are
     * INDEPENDENT, INTERNATIONAL, MUSIC, POLITICS, ROMANCE and SPORTS.
     */
    private const val BLOCKBUSTERS = "90176,90166,90139"
    /**
     * The id 50232 is shared with SCIENCE_NATURE.
     */
    private const val DOCUMENTARIES = "10105,2243108,50232"
    /**
     * Ids are joined by commas with no spaces, and the string is compared as a whole. Reordering
     * its ids or adding spaces means strings saved earlier no longer match it, either in
     * formatGenre or by hashCode.
     */
    private const val DRAMAS = "9873,9299,7539,7243,6889,6763,6616,6206,5763,5012,4961,4425,4282,3947,3916,3682,3653,3179,2893,2757,2748,2696,1255,794,500,384,11,2691116,2638104,2070663,1655810,1502288,1208954,1208621,89804,78628,76507,75459,72354,71591,62235,62140,62116,58796,58755,58677,56169,52904,52148,34204,31901,29809,26056,26009,25955,13158,12994,11729,11714,11075,852493"
    private const val INTERNATIONAL = "1474327,1475312,1461986,1295410,1208954,1208951,1208621,1195213,1192483,852494,852493,852491,852490,852488"
    private const val INDEPENDENT = "7077,3269,875,384,69192,56184,11804,9916"
    private const val KIDS_FAMILY = "1218090,751423,413820,74253,65925,52843,28233,28083,28034,27950,27480,89513,65218,58879,52849,51058,51056,48586,783,2245805,2072262,10056,52847"
    /**
     * None of the STAND_UP ids are in this list, so Comedies and Stand-Up Comedy search disjoint
     * id sets.
     */
    private const val COMEDIES = "7539,10375,6548,72407,17648,43040,52847,52140,56174,58905,63115,59169,61330,63092,61132,26049,31694,4058,9702,9736,9434,7120,6102,5756,5610,5475,5286,4906,4426,4195,3996,3519,3300,2030,1474,1009,1333288,1208951,852492,711366,89585,79871,78655"
    private const val CRIME = "788212,37938,26146,26126,26009,10499,9584,6889,6051,5824,4058,1884,78463"
    private const val MUSIC = "52852,88635,84489,84488,84483,32392,13573,13335,1701,90361"
    private const val POLITICS = "51063,82489,69946,2300054,846815,846810,89804"
    private const val ROMANCE = "265,35800,58900,36103,29281,26156,502675,53915,26056,1295410,26052,26049,9916,9257,7908,3830,3329,1655810,61656,1474327,78250,62752,31273"
    private const val SCI_FI_FANTASY = "6926,11014,852491,4734,3916,3327,1694,1626246,1192483,108533,90166,75448,47147,9744"
    private const val SPORTS = "9327,7243,5286,4370"
    private const val STAND_UP = "77599,77230,11559,11039,10778"
    private const val THRILLERS = "43048,6867,6047,5505,3269,1774,1321,972,89811,78507,75390,65558,58798,46588,43048,11140,11014,10719,10504,10499,10306,9147,852488"
    private const val SCIENCE_NATURE = "52780,50232,49110,2595,49547,48768,2595"
    private const val HORROR = "48303,45028,42023,10944,9509,8711,8195,4809,1694,83059,75930,75804,75405,65209,48303,1475312"
    /**
     * BIOGRAPHIES, CLASSICS, MYSTERIES, REALITY, SCIENCE_NATURE and TEEN are offered in
     * genreMapSeries and genreMapBoth but not in the movie map.
     */
    private const val BIOGRAPHIES = "1208621,71591,71590,5349"
    private const val REALITY = "49266,48785,48762,9833,2070390"
    private const val MYSTERIES = "60951,53915,52904,52147,9299,2340"
    private const val TEEN = "1159493,75445,72407,72384,72354"
    /**
     * Each of the four ids here also appears in another list: 972 in THRILLERS, 794 in DRAMAS, and
     * 35800 and 29281 in ROMANCE.
     */
    private const val CLASSICS = "972,794,35800,29281"

    /** Genres offered for movies. */
    val genreMap: Map<String, String> = linkedMapOf(
        "Action & Adventure" to ACTION_ADVENTURE,
        "Anime" to ANIME,
        "Blockbusters" to BLOCKBUSTERS,
        "Comedies" to COMEDIES,
        "Crime" to CRIME,
        "Documentaries" to DOCUMENTARIES,
        "Dramas" to DRAMAS,
        "Horror" to HORROR,
        "Independent" to INDEPENDENT,
        "International" to INTERNATIONAL,
        "Kids & Family" to KIDS_FAMILY,
        "Music & Musicals" to MUSIC,
        "Politics" to POLITICS,
        "Romance" to ROMANCE,
        "Sci-Fi & Fantasy" to SCI_FI_FANTASY,
        "Sports" to SPORTS,
        "Stand-Up Comedy" to STAND_UP,
        "Thrillers" to THRILLERS
    )

    /** Genres offered for series. */
    val genreMapSeries: Map<String, String> = linkedMapOf(
        "Action & Adventure" to ACTION_ADVENTURE,
        "Anime" to ANIME,
        "Biographies" to BIOGRAPHIES,
        "Classics" to CLASSICS,
        "Comedies" to COMEDIES,
        "Crime" to CRIME,
        "Documentaries" to DOCUMENTARIES,
        "Dramas" to DRAMAS,
        "Horror" to HORROR,
        "Kids & Family" to KIDS_FAMILY,
        "Mysteries" to MYSTERIES,
        "Reality TV" to REALITY,
        "Sci-Fi & Fantasy" to SCI_FI_FANTASY,
        "Science & Nature" to SCIENCE_NATURE,
        "Stand-Up Comedy" to STAND_UP,
        "Teen" to TEEN,
        "Thrillers" to THRILLERS
    )

    /** Genres offered when movies and series are searched together. */
    val genreMapBoth: Map<String, String> = linkedMapOf(
        "Action & Adventure" to ACTION_ADVENTURE,
        "Anime" to ANIME,
        "Biographies" to BIOGRAPHIES,
        "Blockbusters" to BLOCKBUSTERS,
        "Classics" to CLASSICS,
        "Comedies" to COMEDIES,
        "Crime" to CRIME,
        "Documentaries" to DOCUMENTARIES,
        "Dramas" to DRAMAS,
        "Horror" to HORROR,
        "Independent" to INDEPENDENT,
        "International" to INTERNATIONAL,
        "Kids & Family" to KIDS_FAMILY,
        "Music & Musicals" to MUSIC,
        "Mysteries" to MYSTERIES,
        "Politics" to POLITICS,
        "Reality TV" to REALITY,
        "Romance" to ROMANCE,
        "Sci-Fi & Fantasy" to SCI_FI_FANTASY,
        "Science & Nature" to SCIENCE_NATURE,
        "Sports" to SPORTS,
        "Stand-Up Comedy" to STAND_UP,
        "Teen" to TEEN,
        "Thrillers" to THRILLERS
    )
}

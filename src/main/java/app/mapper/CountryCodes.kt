package app.mapper

import java.util.Locale

/**
 * Turns the country the user picked (ISO 3166 alpha-2, e.g. "DE") into the id uNoGS gives that
 * country's Netflix catalogue. "78", the United States, is the answer for any code uNoGS has no
 * catalogue for.
 */
object CountryCodes {
    /**
     * Also the answer for an empty or unknown code.
     */
    private const val UNITED_STATES = "78"

    private val countryIds = mapOf(
        "AR" to "21",
        "AU" to "23",
        "BE" to "26",
        "BR" to "29",
        "CA" to "33",
        "CH" to "34",
        "DE" to "39",
        "FR" to "45",
        "GB" to "46",
        "MX" to "65",
        "NL" to "67",
        "SE" to "73",
        "US" to UNITED_STATES,
        "IS" to "265",
        "JP" to "267",
        "PT" to "268",
        "IT" to "269",
        "ES" to "270",
        "CZ" to "307",
        "GR" to "327",
        "HK" to "331",
        "HU" to "334",
        "IL" to "336",
        "IN" to "337",
        "KR" to "348",
        "LT" to "357",
        "PL" to "392",
        "RO" to "400",
        "RU" to "402",
        "SG" to "408",
        "SK" to "412",
        "TH" to "425",
        "TR" to "432",
        "ZA" to "447"
    )

    /**
     * Locale.ROOT keeps the upper-casing the same on every device; under a Turkish locale "in"
     * would otherwise become "İN" and miss India.
     */
    fun toCountryId(isoCode: String): String =
        countryIds[isoCode.uppercase(Locale.ROOT)] ?: UNITED_STATES
}

package generated.outline.support.strings

/**
 * Starts a StringBuilder holding the given text; the toString methods of the TMDB models share it.
 */
fun newBuilder(text: String): StringBuilder = StringBuilder(text)

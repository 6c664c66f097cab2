package app.data.translation;

/**
 * Holds no members.
 */
public final class TranslationHelper {
}

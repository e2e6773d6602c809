package unnamed;

/**
 * Starts a StringBuilder with a given text.
 */
public final class StringBuilderFactory {
    /**
     * Returns a new builder holding s; a null s throws NullPointerException.
     */
    public static StringBuilder of(String s) {
        return new StringBuilder(s);
    }
}

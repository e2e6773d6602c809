package unnamed;

/**
 * Joins two parts of a file name into a StringBuilder.
 */
public final class FileNameBuilder {
    public static StringBuilder join(String a, String b) {
        // Returns the builder, so callers can keep appending, e.g. a suffix after join("crop_",
        // name).
        return new StringBuilder(a).append(b);
    }
}

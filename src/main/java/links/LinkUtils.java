package links;

public final class LinkUtils {
    private LinkUtils() {
    }

    /** The link trimmed and without trailing slashes. */
    public static String normalizeLink(String link) {
        String value = link == null ? "" : link.trim();
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }
}

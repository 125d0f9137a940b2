package text;

public final class StringHelper {
    /**
     * Joins the string forms of the arguments, in order, into one string.
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}

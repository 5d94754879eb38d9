package garlenix.societymanagement.db_code;

/**
 * When the system property "society.server" is set (e.g. http://127.0.0.1:8080), it replaces the
 * scheme and host of a request url and the path is kept; unset, the url stays as written.
 */
public class ServerUrl {
    public static String of(String url) {
        String server = System.getProperty("society.server");
        if (server == null)
            return url;
        // The path starts at the first '/' after "//". A url with nothing after the host makes
        // indexOf return -1, and substring throws.
        return server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }
}

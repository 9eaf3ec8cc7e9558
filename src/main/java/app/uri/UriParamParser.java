package app.uri;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the query parameters of a deep link into a map: first value of each name, left encoded
 * as in the link (the router decodes the payload with UrlDecoder).
 */
public final class UriParamParser {

    private UriParamParser() {
    }

    public static Map<String, String> parse(Uri uri) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = (uri == null || uri.isOpaque()) ? null : uri.getEncodedQuery();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = Uri.decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!params.containsKey(name)) {
                params.put(name, eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return params;
    }
}

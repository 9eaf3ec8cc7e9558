package app.token;

/**
 * The platform's own HTTP agent string, e.g. "Dalvik/2.1.0 (Linux; U; Android 15; ...)".
 */
public class DefaultTokenSource implements TokenSource {

    @Override
    public String getToken() {
        return System.getProperty("http.agent");
    }
}

package app.token;

/**
 * The platform's own HTTP agent string, e.g. "Dalvik/2.1.0 (Linux; U; Android 15; ...)".
 */
public class DefaultUserAgentSource implements UserAgentSource {

    @Override
    public String getUserAgent() {
        return System.getProperty("http.agent");
    }
}

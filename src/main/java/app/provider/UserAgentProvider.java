/*
 * Returns the user agent of one DefaultUserAgentSource, shared by all callers and made when the
 * class loads.
 */
package app.provider;

import app.token.DefaultUserAgentSource;
import app.token.UserAgentSource;

public final class UserAgentProvider {

    private static final UserAgentSource provider = new DefaultUserAgentSource();

    public static String getUserAgent() {
        return provider.getUserAgent();
    }
}

package app.token;

/**
 * Supplies the User-Agent the weather downloads identify themselves with.
 */
public interface UserAgentSource {
    String getUserAgent();
}

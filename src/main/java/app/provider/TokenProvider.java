package app.provider;

import app.token.DefaultTokenSource;
import app.token.TokenSource;

public final class TokenProvider {

    private static final TokenSource provider = new DefaultTokenSource();

    public static String getToken() {
        return provider.getToken();
    }
}

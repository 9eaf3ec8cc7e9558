package proxy;

/**
 * A media request played through a proxy data source: the URL to read and the key the live
 * sources are kept under.
 */
public class ProxyRequest {

    private final String key;
    private final String url;

    public ProxyRequest(String key, String url) {
        this.key = key;
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}

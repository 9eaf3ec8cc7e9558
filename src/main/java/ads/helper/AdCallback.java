/*
 * Listener a caller passes to hear when an ad fails, closes or is shown.
 */
package ads.helper;

public interface AdCallback {
    void error();
    void close();
    void show();
}

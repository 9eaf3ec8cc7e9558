package presenter;

import app.bridge.Bridge;
import proxy.ActivityProxy;

/**
 * The web page's proxy. WebPageActivity reads its intent and drives the page itself, so the
 * proxy only follows its lifecycle.
 */
public class WebPagePresenter extends ActivityProxy<Bridge> {

    public WebPagePresenter(Bridge view) {
        super(view);
    }
}

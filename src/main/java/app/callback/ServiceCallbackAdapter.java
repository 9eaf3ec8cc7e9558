/*
 * Abstract listener base whose onChanged does nothing, so subclasses need only supply the progress
 * callbacks.
 */
package app.callback;

import proxy.ProxyRequest;

public abstract class ServiceCallbackAdapter implements ServiceCallback.Listener {


    @Override
    public void onChanged(ProxyRequest request, int delay) {
    }
}

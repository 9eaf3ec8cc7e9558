/*
 * Contract for starting work for a ProxyRequest, with a Listener that receives change delays,
 * progress values and progress messages.
 */
package app.callback;

import android.content.Context;

import proxy.ProxyRequest;

public interface ServiceCallback {
    void start(Context activity, ProxyRequest request, Listener listener);

    interface Listener {

        void onChanged(ProxyRequest request, int delay);

        void onProgress(ProxyRequest request, int progress);

        void onProgressMessage(ProxyRequest request, int progress, String msg);
    }
}

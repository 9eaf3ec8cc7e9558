/*
 * Attaches a PlayerView to a root view in the layout.
 */
package app.player;

import android.view.View;

public interface PlayerViewBinder {

    void bind(PlayerView playerView, View root);

}

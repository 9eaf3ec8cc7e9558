/*
 * Describes a view that a player draws into, which can be shown, hidden, given a cover drawable
 * and bound to typed data through a weak context reference.
 */
package app.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

import app.player.base.PlayerBase;

public interface PlayerView<T> extends PlayerBase {

    void hide();

    View getView();

    void show();

    void setCover(Drawable drawable);

    void bindData(T data, WeakReference<Context> contextRef, boolean smallVideo);

    void setVisible(boolean visible);

}

package mvp;

import androidx.annotation.NonNull;

/**
 * What a proxy may ask of the screen it serves.
 */
public interface BaseView {

    /**
     * Shows a short message to the user; a screen that is not in front drops it.
     */
    void showMessage(@NonNull String message);
}

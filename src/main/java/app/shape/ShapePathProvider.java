/*
 * Resolves a CornerSize against the shape bounds and passes the resulting number to addCornerPath,
 * the point where a corner's path is added to the ShapePath.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapePath;

public class ShapePathProvider {

    public void addCornerShape(@NonNull ShapePath shapePath, float startAngle, float endAngle,
                               @NonNull RectF bounds, @NonNull CornerSize cornerSize) {
        // The size is fixed here from the given bounds, so addCornerPath receives a plain number
        // and never sees the CornerSize.
        addCornerPath(shapePath, startAngle, endAngle, cornerSize.getCornerSize(bounds));
    }

    // Subclasses supply the corner path; the base class has none.
    public void addCornerPath(@NonNull ShapePath shapePath, float startAngle, float endAngle,
                              float cornerSize) {
        throw null;
    }

}

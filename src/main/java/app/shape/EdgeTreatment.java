package app.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapePath;

/**
 * Class that may be overridden to customize the shape of an edge.
 */
public class EdgeTreatment {
  /** Draws a straight edge of the given length into the shapePath object. */
  public void addEdgeTreatment(
      float length, float leftInterpolation, float size, @NonNull ShapePath shapePath) {
    shapePath.lineTo(length, 0);
  }

  /**
   * Returns whether this edge treatment is used; always false for the base class.
   */
  boolean isEdgeTreatmentUsed() {
    return false;
  }
}

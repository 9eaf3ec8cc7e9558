/*
 * Gives a fixed corner size that ignores the shape bounds, with instances compared by that stored
 * size.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/**
 * Implementation of {@link CornerSize} that wraps a given size.
 */
public final class AbsoluteCornerSize implements CornerSize {
  private final float size;

  /**
   * Wrap the given corner size.
   */
  public AbsoluteCornerSize(float size) {
    this.size = size;
  }

  @Override
  public float getCornerSize(@NonNull RectF bounds) {
    // The bounds are ignored, so the same corner applies to a shape of any size.
    return size;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AbsoluteCornerSize)) return false;

    AbsoluteCornerSize that = (AbsoluteCornerSize) o;
    // Two instances are equal exactly when their stored sizes compare equal as floats.
    return size == that.size;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {size});
  }
}

package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/**
 * An implementation of {@link CornerSize} that wraps another {@link CornerSize} and transforms the
 * size using the given additive offset. If the specified offset is negative, the resultant size
 * will always be at least 0.
 */
public final class OffsetCornerSize implements CornerSize {
  private final CornerSize wrapped;
  private final float offset;

  /**
   * Wrap the given corner size transforming it by the given offset.
   */
  public OffsetCornerSize(float offset, @NonNull CornerSize other) {
    // Merge in nested OffsetCornerSizes to avoid wrapping other OffsetCornerSizes.
    while (other instanceof OffsetCornerSize) {
      offset += ((OffsetCornerSize) other).offset;
      other = ((OffsetCornerSize) other).wrapped;
    }
    this.wrapped = other;
    this.offset = offset;
  }

  @Override
  public float getCornerSize(@NonNull RectF bounds) {
    return Math.max(0, wrapped.getCornerSize(bounds) + offset);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof OffsetCornerSize)) return false;

    OffsetCornerSize that = (OffsetCornerSize) o;
    return wrapped.equals(that.wrapped) && offset == that.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {wrapped, offset});
  }
}

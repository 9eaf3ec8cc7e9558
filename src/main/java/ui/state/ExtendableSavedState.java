/*
 * View saved state that carries a map of named Bundles alongside its superclass state.
 * writeToParcel writes the superclass state, then the entry count, then the keys as one string
 * array, then the bundles as one typed array. The private Parcel constructor reads them back in
 * that same order into parallel arrays, and CREATOR calls that constructor with or without a class
 * loader.
 */
package ui.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
  @NonNull
  public final SimpleArrayMap<String, Bundle> states;

  public ExtendableSavedState(Parcelable source) {
    super(source);
    states = new SimpleArrayMap<>();
  }

  private ExtendableSavedState(@NonNull Parcel in, ClassLoader loader) {
    super(in, loader);
    int size = in.readInt();
    // readStringArray fills an array whose length must equal the stored count, so the array is
    // sized from the int read just before it.
    String[] keys = new String[size];
    in.readStringArray(keys);
    Bundle[] values = new Bundle[size];
    in.readTypedArray(values, Bundle.CREATOR);
    states = new SimpleArrayMap<>(size);

    // Keys and bundles share indices, so entry i of each array forms one map entry again.
    for (int i = 0; i < size; ++i) {
      states.put(keys[i], values[i]);
    }
  }

  public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
      new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        @Nullable
        public ExtendableSavedState createFromParcel(@NonNull Parcel in) {
          // The plain variant passes a null loader to the same constructor.
          return new ExtendableSavedState(in, null);
        }

        @Override
        @NonNull
        public ExtendableSavedState createFromParcel(@NonNull Parcel in, ClassLoader loader) {
          return new ExtendableSavedState(in, loader);
        }

        @Override
        @NonNull
        public ExtendableSavedState[] newArray(int size) {
          return new ExtendableSavedState[size];
        }
      };

  @Override
  @NonNull
  public String toString() {
    return "ExtendableSavedState{"
        + Integer.toHexString(System.identityHashCode(this))
        + " states="
        + states
        + "}";
  }

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    int size = states.size();
    dest.writeInt(size);
    String[] keys = new String[size];
    Bundle[] values = new Bundle[size];

    // The keys and values are copied into two parallel arrays in map order, and the reading
    // constructor zips them back together by index.
    for (int i = 0; i < size; ++i) {
      keys[i] = states.keyAt(i);
      values[i] = states.valueAt(i);
    }

    dest.writeStringArray(keys);
    // Flag 0 writes each bundle with no extra Parcelable write flags.
    dest.writeTypedArray(values, 0);
  }
}

package app.forecast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns the bytes of a marshalled Parcelable (as a reminder alarm's intent carries them) back
 * into the object.
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}

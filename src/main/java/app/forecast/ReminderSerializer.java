package app.forecast;

import android.os.Parcel;

/**
 * Turns a scheduled reminder into the bytes an alarm's intent carries (read back with
 * ParcelUtils.unmarshall and ReminderParcel.CREATOR).
 */
public final class ReminderSerializer {

    private ReminderSerializer() {
    }

    public static byte[] serialize(ReminderParcel reminder) {
        Parcel parcel = Parcel.obtain();
        try {
            reminder.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}

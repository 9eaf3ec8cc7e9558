/*
 * Holds one reminder's weather snapshot and lets Android pass it between components as a
 * Parcelable. The snapshot covers a type, date and weekday text, condition text and code, two long
 * time values, and the low and high temperatures. writeToParcel and the Parcel constructor must
 * stay field-for-field in step. CREATOR is the entry point the framework uses to rebuild
 * instances.
 */
package app.forecast;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import strings.StringLookup;

public class ReminderParcel implements Parcelable{

    public int reminderType;

    public String date;
    public String week;
    public String weatherState;
    public int weatherStateCode;
    public long time;
    public long timestamp;
    public int lowTemp;
    public int highTemp;

    public ReminderParcel() {
    }

    @Override
    public String toString() {
        return StringLookup.decode("") + reminderType + StringLookup.decode("") + date + "'"
                + StringLookup.decode("") + week + "'" + StringLookup.decode("")
                + weatherState + "'" + StringLookup.decode("") + weatherStateCode + StringLookup.decode("") + time
                + StringLookup.decode("") + timestamp + StringLookup.decode("") + lowTemp + StringLookup.decode("")
                + highTemp + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Fields are written in declaration order with matching int, String and long widths. The
        // Parcel constructor reads them back in exactly this order, so adding or reordering a
        // field means changing both places together; otherwise every later field is read from the
        // wrong position.
        dest.writeInt(reminderType);
        dest.writeString(date);
        dest.writeString(week);
        dest.writeString(weatherState);
        dest.writeInt(weatherStateCode);
        dest.writeLong(time);
        dest.writeLong(timestamp);
        dest.writeInt(lowTemp);
        dest.writeInt(highTemp);
    }

    protected ReminderParcel(Parcel in) {
        reminderType = in.readInt();
        date = in.readString();
        week = in.readString();
        weatherState = in.readString();
        weatherStateCode = in.readInt();
        time = in.readLong();
        timestamp = in.readLong();
        lowTemp = in.readInt();
        highTemp = in.readInt();
    }

    /**
     * Android finds this static field by name when unparcelling. createFromParcel delegates to the
     * protected constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<ReminderParcel> CREATOR = new Creator<ReminderParcel>() {
        @Override
        public ReminderParcel createFromParcel(Parcel in) {
            return new ReminderParcel(in);
        }

        @Override
        public ReminderParcel[] newArray(int size) {
            return new ReminderParcel[size];
        }
    };

}

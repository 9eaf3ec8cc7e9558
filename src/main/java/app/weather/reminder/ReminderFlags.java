/*
 * Holds one public mutable static int that any class can read or write directly.
 */
package app.weather.reminder;

public class ReminderFlags {
    public static int value;
}

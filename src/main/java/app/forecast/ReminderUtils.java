/*
 * Assigns reminder priorities by type and orders reminder lists by them, highest priority first
 * and earliest show time next.
 */
package app.forecast;

import com.global.data.RemindersInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReminderUtils {

    public static void applyPriority(RemindersInfo remindersInfo) {
        if (remindersInfo == null) return;
        // Types 1–2 get 99, 3–7 get 98 and 9 gets 97; any other type keeps its current priority.
        switch (remindersInfo.reminderType) {
            case 1:
            case 2:
                remindersInfo.priority = 99;
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                remindersInfo.priority = 98;
                break;
            case 9:
                remindersInfo.priority = 97;
                break;
        }
    }

    public static void sortByPriority(List<RemindersInfo> remindersInfoList) {
        if (remindersInfoList == null) return;
        // higher priority first, then earlier show time
        Collections.sort(remindersInfoList, new Comparator<RemindersInfo>() {
            @Override
            public int compare(RemindersInfo o1, RemindersInfo o2) {
                // The arguments are swapped to sort priority in descending order. Example: 98 at
                // time 5 and 98 at time 10 tie, so time 5 comes first.
                int result = Integer.compare(o2.priority, o1.priority);
                if (result != 0) {
                    return result;
                }
                return Long.compare(o1.showTime, o2.showTime);
            }
        });
    }
}

/*
 * Package-private TimerTask that a java.util.Timer can schedule.
 */
package app.reminder2;

import java.util.TimerTask;

class ReminderTask extends TimerTask {

    @Override
    public void run() {
    }
}

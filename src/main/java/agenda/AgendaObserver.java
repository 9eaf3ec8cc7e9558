package agenda;

import android.database.ContentObserver;
import android.os.Handler;

import app.events.EventBus2;

/**
 * Watches the calendar's instances: when they change, the agenda widget is asked to refresh, with
 * the same request the widget makes itself (15).
 */
public class AgendaObserver extends ContentObserver {

    public AgendaObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        EventBus2.getDefault().request(15);
    }
}

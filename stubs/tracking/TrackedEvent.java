/*
 * Part of the stand-in for the analytics tracker SDK (package "tracking"): one logged event as
 * kept in the app.database ORM until it has been reported.
 */
package tracking;

import annotation.Column;
import annotation.Table;

@Table(db = "tracker_events", name = "events")
public class TrackedEvent {
    @Column(primaryKey = true, autoIncrement = true)
    long id;
    String name;
    String data;
    long time;
}

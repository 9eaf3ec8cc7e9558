/*
 * Base for the monitors: it holds the host to notify, the context used to register receivers, and
 * the listener list that subclasses lock on.
 */
package app.state2;

import android.content.Context;

import java.util.ArrayList;

public abstract class StateMonitor {

	protected MonitorHost callback;
	protected Context context;
	protected final ArrayList<StateListener> listeners = new ArrayList<StateListener>();

	public StateMonitor(MonitorHost callback, Context context) {
		super();
		this.callback = callback;
		this.context = context;
	}

	public abstract void register(StateListener listener);

}

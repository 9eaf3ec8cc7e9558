/*
 * Watches battery-changed broadcasts for listeners that ask for charge state, and hands each
 * broadcast to a ChargeController built with this monitor. notifyListeners passes a charging flag
 * to every stored listener and calls the host once if any of them reports a change.
 */
package app.state2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class ChargeMonitor extends StateMonitor {

	private ChargeReceiver receiver;
	private ChargeController controller;


	public ChargeMonitor(MonitorHost callback, Context context) {
		super(callback, context);
	}

	@Override
	public void register(StateListener listener) {
		if (listener.needsChargeState()) {
			if (receiver == null) {
				// The controller is built before the receiver registers because onReceive calls
				// it, and the sticky battery-changed broadcast can be delivered right after
				// registering.
				controller = new ChargeController(this);
				receiver = new ChargeReceiver();
				receiver.register();
			}

			synchronized (listeners) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * 充电状态改变监听器
	 *
	 */
	private final class ChargeReceiver extends BroadcastReceiver {


		@Override
		public void onReceive(Context context, Intent intent) {
			dispatchChange();
		}

		private void dispatchChange() {
			controller.update();
		}

		/**
		 * 注册监听充电状态改变监听器
		 */
		private void register() {
			IntentFilter ifilter = new IntentFilter();
			ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
			context.registerReceiver(this, ifilter);
		}


	}

	void notifyListeners(boolean isCharging) {
			synchronized (listeners) {
				int size = listeners.size();
				boolean updated = false;
				for (int i = 0; i < size; i++) {
					StateListener l = listeners.get(i);
					updated |= l.onChargeStateChanged(isCharging);
				}
				if (updated) {
					callback.onStateChanged();
				}

		}
	}

}

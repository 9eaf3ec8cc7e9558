/*
 * Watches battery-changed broadcasts for listeners that ask for battery state and tells them
 * whether the charge is low. The first such register call creates and registers one receiver. Each
 * broadcast posts a check task to the main handler, which works out the low flag, passes it to
 * every listener, and calls the host once if any listener reports a change.
 */
package app.state2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import event.MainHandler;
import task.NamedTask;

final class BatteryMonitor extends StateMonitor {

	private BatteryReceiver2 receiver;

	public BatteryMonitor(MonitorHost callback, Context context) {
		super(callback, context);
	}

	@Override
	public void register(StateListener listener) {
		// Listeners that don't need battery state are not stored and don't cause the receiver to
		// be registered.
		if (listener.needsBatteryState()) {
			// Created only once; later listeners share the same receiver.
			if (receiver == null) {
				receiver = new BatteryReceiver2();
				receiver.register();
			}
			synchronized (listeners) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * 电池信息改变监听器
	 *
	 */
	private final class BatteryReceiver2 extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			postBatteryCheck(intent);
		}

		/**
		 * 提交电池电量检测任务
		 */
		private void postBatteryCheck(Intent intent) {
			MainHandler.getHandler().post(new BatteryCheckTask(intent));
		}

		/**
		 * 注册电池改变监听器
		 */
		private void register() {
			IntentFilter ifilter = new IntentFilter();
			ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
			context.registerReceiver(this, ifilter);
		}

		private boolean isLowBattery(Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			// Integer percent, e.g. level 30 of scale 200 gives 15, which counts as low, and 31 of
			// 200 also gives 15 since the division truncates; a reading of 0 is never treated as
			// low.
			int percent = level * 100 / scale;
			if (percent <= 15 && percent > 0)
			// 电量小于指定值且大于0
			{
				return true;
			}
			return false;

		}

		/**
		 * 通知监听器电量状态
		 *
		 */

		private void notifyListeners(boolean isLow) {
			synchronized (listeners) {
				int size = listeners.size();
				boolean updated = false;
				for (int i = 0; i < size; i++) {
					StateListener l = listeners.get(i);
					updated |= l.onBatteryLowChanged(isLow);
					// 先执行onBatteryLowChanged(isLow) 方法再算updated是否需要改变
				}
				// The host is told at most once per broadcast, however many listeners changed.
				if (updated) {
					callback.onStateChanged();
				}
			}
		}

		private class BatteryCheckTask extends NamedTask {

			private Intent intent;

			private BatteryCheckTask(Intent i) {
				super("Check&Update Battery State");
				intent = i;
			}

			@Override
			public void execute() {
				if (intent != null) {
					notifyListeners(isLowBattery(intent));
				}
			}
		}

	}
}

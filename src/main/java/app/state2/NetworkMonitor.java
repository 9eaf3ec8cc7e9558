/*
 * Tracks connectivity-change broadcasts for listeners that ask for network state and reports a
 * coarse network class to them. Each broadcast reschedules one shared check task a second later on
 * the main handler, so a burst of broadcasts yields a single check. The task classifies the active
 * network, passes the class to every listener, and calls the host once if any listener reports a
 * change.
 */
package app.state2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import event.MainHandler;
import task.NamedTask;
import app.util.ScreenUtils2;

final class NetworkMonitor extends StateMonitor {
	private NetworkReceiver receiver;

	public NetworkMonitor(MonitorHost callback, Context context) {
		super(callback, context);
	}

	/**
	 * 网络状态检测任务
	 *
	 */
	NamedTask networkTask = new NamedTask("Check&Update NetWork State") {

		@Override
		public void execute() {

			int type = getNetworkType();
			notifyListeners(type);
		}

	};

	/**
	 * 网络信息改变监听器
	 *
	 */
	private class NetworkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			postCheck();
		}

		private IntentFilter createFilter() {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			return filter;

		}

		/**
		 * 注册网络改变监听器
		 */
		private void register() {
			IntentFilter filter = createFilter();
			context.registerReceiver(this, filter);

		}
	}

	/**
	 * 获取当前网络类型
	 * 返回 0 表示未连接，其余按网络类型分为 1、2、3
	 */
	private int getNetworkType() {
		NetworkInfo info = ScreenUtils2.getActiveNetworkInfo(context);
		// No active network, or one that is neither connected nor connecting, gives 0; connecting
		// already counts as connected.
		if (info != null && info.isConnectedOrConnecting()) {
			switch (info.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				// Mobile subtypes LTE, eHRPD and HSPA+ give 1; UMTS, HSPA, CDMA and EVDO give 2;
				// any other subtype gives 3.
				switch (info.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_LTE:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					return 1;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
					return 2;
				default:
					return 3;
				}
			// Wi-Fi, WiMAX and Ethernet rank with the fastest mobile subtypes as 1, and any other
			// connection type gives 3.
			case ConnectivityManager.TYPE_WIFI:
			case ConnectivityManager.TYPE_WIMAX:
			case ConnectivityManager.TYPE_ETHERNET:
				return 1;
			default:
				return 3;
			}
		} else {
			return 0;
		}
	}

	private void postCheck() {
		// Removing the queued run first restarts the one-second wait, e.g. broadcasts at 0 ms and
		// 600 ms lead to a single check at about 1600 ms.
		MainHandler.getHandler().removeCallbacks(networkTask);
		MainHandler.getHandler().postDelayed(networkTask, 1000);
	}

	private void notifyListeners(int type) {
		synchronized (listeners) {
			int size = listeners.size();
			boolean updated = false;
			for (int i = 0; i < size; i++) {
				StateListener l = listeners.get(i);
				updated |= l.onNetworkTypeChanged(type);
			}
			if (updated) {
				callback.onStateChanged();
			}

		}
	}

	/**
	 * 注册监听器
	 */

	@Override
	public void register(StateListener listener) {
		if (listener.needsNetworkState()) {
			// The receiver is registered with the first listener that needs network state and then
			// shared.
			if (receiver == null) {
				receiver = new NetworkReceiver();
				receiver.register();
			}
			synchronized (listeners) {
				listeners.add(listener);
			}

		}
	}

}

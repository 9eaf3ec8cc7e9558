/*
 * Tracks connectivity and tells registered observers the current network class. Adding the first
 * observer registers a receiver for CONNECTIVITY_ACTION, and removing the last one unregisters it.
 * Each broadcast only schedules a check one second later on the main handler, dropping any check
 * still pending, so a burst of broadcasts collapses into one. The check reads the active network,
 * sorts it into a code, stores it in the static networkType and passes the code and NetworkInfo to
 * each observer. getNetworkTypeName reads that static, so it reflects the last check made by any
 * instance.
 */
package com.android.core.receivermanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import common.ChangeObserver;
import event.MainHandler;

import app.util.ScreenUtils2;

import task.NamedTask;

/**
 * Description: 用于网络变化<br/>
 */

public final class NetworkChangeController extends ReceiverController{

    public NetworkChangeController(Context context){
        super(context);
    }
    /**
     * Created with the first observer and cleared when the list empties, so it is non-null only
     * while registered.
     */
    private NetworkChangeTracer tracer;

    // -1: 无网络, 0: 未知, 1: 2G, 2: 3G, 3: 4G, 4: wifi
    private static volatile int networkType;

    @Override
    public void addListener(ChangeObserver observer){
        // Duplicates are not checked, so an observer added twice is notified twice.
        listeners.add(observer);

        if(tracer == null){
            tracer = new NetworkChangeTracer();
            tracer.register();
        }
    }

    @Override
    public void removeListener(ChangeObserver observer){
        listeners.remove(observer);

        // Unregistering when the list empties stops the context from delivering broadcasts to a
        // receiver nobody listens to.
        if(listeners.size() == 0 && tracer != null){
            tracer.unregister();
            tracer = null;
        }
    }

    /**
     * Runs on the main handler's thread and uses the context held by the base class.
     */
    private NamedTask networkCheckTask = new NamedTask("Check&Update NetWork State"){
        @Override
        public void execute(){
            NetworkInfo networkInfo = ScreenUtils2.getActiveNetworkInfo(context);
            int type = classifyNetwork(networkInfo);
            networkType = type;
            notifyListeners(type, networkInfo);
        };
    };

    public void scheduleNetworkCheck() {
        // Removing before posting keeps at most one check pending; e.g. three broadcasts 200 ms
        // apart yield a single check 1 s after the last one.
        MainHandler.getHandler().removeCallbacks(networkCheckTask);
        MainHandler.getHandler().postDelayed(networkCheckTask, 1000L);
    }

    private int classifyNetwork(NetworkInfo networkInfo){
        // No active network, or one that is neither connected nor connecting, gives -1 before the
        // type is looked at.
        if(networkInfo == null || !networkInfo.isConnectedOrConnecting()){
            return -1;
        }
        switch(networkInfo.getType()){
            case ConnectivityManager.TYPE_MOBILE:
                switch(networkInfo.getSubtype()){
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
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
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return 3;
                    // Mobile subtypes not listed fall to 0 and report unknown.
                    default:
                        return 0;
                }
            // Wifi, WiMAX and Ethernet all map to 4, which is reported as wifi.
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_ETHERNET:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * The static starts at 0, so this returns unknown until the first check has run.
     */
    public static String getNetworkTypeName(){
        switch(networkType){
            case -1:
                return "none";
            case 1:
                return "2G";
            case 2:
                return "3G";
            case 3:
                return "4G";
            case 4:
                return "wifi";
            default:
                return "unknown";
        }
    }

    private void notifyListeners(int type, NetworkInfo info){
        if(listeners == null || listeners.isEmpty()){
            return;
        }

        // Observers are called by index, with the count read once when the loop starts.
        synchronized(listeners){
            int length = listeners.size();
            for(int i = 0; i < length; i ++){
                listeners.get(i).onChanged("networkChanged", type, info);
            }
        }
    }

    /**
     * The context argument of onReceive is unused; register and unregister both go through the
     * controller's context, so they pair up on the same one.
     */
    @SuppressWarnings("deprecation")
    private class NetworkChangeTracer extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent){
            scheduleNetworkCheck();
        }

        private void register(){
            IntentFilter filter = createIntentFilter();
            context.registerReceiver(this, filter);
        }

        private void unregister(){
            context.unregisterReceiver(this);
        }

        private IntentFilter createIntentFilter(){
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            return filter;
        }
    }
}

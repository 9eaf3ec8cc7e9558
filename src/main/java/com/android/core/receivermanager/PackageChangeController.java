/*
 * Forwards package added, changed, removed, replaced and install broadcasts to observers as
 * ("packageChanged", action, package name). As in the other controllers, the first observer
 * registers the receiver and removing the last one unregisters it. The package name is the
 * scheme-specific part of the intent's data URI.
 */
package com.android.core.receivermanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import common.ChangeObserver;

/**
 * Description: 用于监听应用安装, 卸载, 替换
 */

public final class PackageChangeController extends ReceiverController{

    public PackageChangeController(Context context){
        super(context);
    }

    private PackageChangeTracer tracer;

    @Override
    public void addListener(ChangeObserver observer){
        listeners.add(observer);

        if(tracer == null){
            tracer = new PackageChangeTracer();
            tracer.register();
        }
    }

    @Override
    public void removeListener(ChangeObserver observer){
        listeners.remove(observer);

        if(listeners.size() == 0 && tracer != null){
            tracer.unregister();
            tracer = null;
        }
    }

    /**
     * Public, so callers may push an intent directly; the intent must carry a data URI, because
     * getData() is dereferenced without a check.
     */
    public void dispatchPackageChange(Intent intent){
        if(listeners == null || listeners.isEmpty()){
            return;
        }

        synchronized(listeners){
            int length = listeners.size();
            for(int i = 0; i < length; i ++){
                listeners.get(i).onChanged("packageChanged", intent.getAction(), intent.getData().getSchemeSpecificPart());
            }
        }
    }

    public class PackageChangeTracer extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent){
            dispatchPackageChange(intent);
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
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
            // With the package scheme set, the filter matches only intents whose data is a
            // package: URI, which these broadcasts carry.
            filter.addDataScheme("package");

            return filter;
        }
    }
}

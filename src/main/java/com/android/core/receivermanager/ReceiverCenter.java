/*
 * Broadcast receiver whose onReceive does nothing, so any intent delivered to it is dropped.
 */
package com.android.core.receivermanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverCenter extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent){
    }
}

/*
 * Stand-in for the TopOn ad SDK (com.anythink), an ad service no registry serves.
 * Only the member the project calls. init records the app id; no network is contacted.
 */
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {
    private static String appId;

    private ATSDK() {
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
    }
}

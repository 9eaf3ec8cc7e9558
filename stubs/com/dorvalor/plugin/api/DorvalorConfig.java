/*
 * Stand-in for the Dorvalor ad plug-in library (not served by any registry; its ad-info and
 * report servers are unknown). Only the members the project's DorvalorReceiver calls.
 */
package com.dorvalor.plugin.api;

/** Where the host app sets the listener of ad infos; none until it does. */
public final class DorvalorConfig {

    private static volatile DorvalorInfoListener listener;

    private DorvalorConfig() {
    }

    public static DorvalorInfoListener getDorvalorInfoListener() {
        return listener;
    }

    public static void setDorvalorInfoListener(DorvalorInfoListener infoListener) {
        listener = infoListener;
    }
}

/*
 * Stand-in for the Dorvalor ad plug-in library (not served by any registry; its ad-info and
 * report servers are unknown). Only the members the project's DorvalorReceiver calls.
 */
package com.dorvalor.plugin.api;

/** Told of an ad the plug-in saw shown (type 4) or clicked, as JSON text. */
public interface DorvalorInfoListener {

    void dorvalorInfoOnShow(String info);

    void dorvalorInfoOnClick(String info);
}

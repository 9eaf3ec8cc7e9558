/*
 * Stand-in for the TopOn ad SDK (com.anythink): extra facts passed when a splash ad is dismissed.
 * No member is used by the project.
 */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}

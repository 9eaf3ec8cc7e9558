/*
 * Stand-in for the TopOn ad SDK (com.anythink): download-confirm details passed to a splash
 * listener. No member is used by the project.
 */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}

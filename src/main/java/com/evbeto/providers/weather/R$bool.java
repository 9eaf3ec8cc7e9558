/*
 * Holds the integer resource ID for the force_refresh_channel boolean resource.
 */
package com.evbeto.providers.weather;

public final class R$bool {
  public static final int force_refresh_channel = 2131034117;
  
  private R$bool() {}
}

/*
 * Integer resource ID for the raw resource citysofweather_new.
 */
package com.evbeto.providers.weather;

public final class R$raw {
  public static final int citysofweather_new = 2131820546;
  
  private R$raw() {}
}

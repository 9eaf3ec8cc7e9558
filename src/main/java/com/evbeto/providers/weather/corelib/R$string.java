/*
 * Resource ID for app_name_core_lib, declared in the corelib package rather than the weather
 * package.
 */
package com.evbeto.providers.weather.corelib;

public final class R$string {
  public static final int app_name_core_lib = 2131886386;
  
  private R$string() {}
}

/*
 * Integer resource IDs for the launcher icon and its round variant.
 */
package com.evbeto.providers.weather;

public final class R$mipmap {
  public static final int ic_launcher = 2131689474;
  
  public static final int ic_launcher_round = 2131689475;
  
  private R$mipmap() {}
}

/*
 * Holds one mutable static int; any write to baseValue changes what every later getBaseValue call
 * returns.
 */
package app.util;

public class ConfigUtils {
  public static int baseValue = 0xff46b3ec;

  public static int getBaseValue() {
    return baseValue;
  }
}

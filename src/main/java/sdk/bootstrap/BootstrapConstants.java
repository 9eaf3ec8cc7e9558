/*
 * Holds one shared boxed Boolean constant whose value is false.
 */
package sdk.bootstrap;

public final class BootstrapConstants {
    public static final Boolean DEFAULT_FLAG = false;
}

/*
 * Build-time switch that AdSettings reads to choose a shorter ad cache lifetime.
 */
package ads.helper;

public final class AdDebugFlags {
    public static final Boolean debugMode = false;
}

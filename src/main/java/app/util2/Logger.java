/*
 * Holds a process-wide logging switch set through setEnabled, alongside four level-named entry
 * points that each take a tag and a message.
 */
package app.util2;

public class Logger {

    private static boolean logEnabled = true;

    public static void setEnabled(boolean enabled){
        logEnabled = enabled;
    }

    public static void logError(String tag, String msg){
    }

    public static void logDebug(String tag, String msg){
    }

    public static void logInfo(String tag, String msg){
    }

    public static void logVerbose(String tag, String msg){
    }

}

package app.log;

public final class Logger {

    /**
     * 设置日志级别
     * @param level 日志级别
     */
    public static void setLevel(int level) {
        // NO-OP - 不执行任何操作
    }

    /**
     * 记录INFO级别日志
     * @param tag 日志标签
     * @param message 日志消息
     */
    public static void info(String tag, String message) {
        // NO-OP - 不执行任何操作
    }

    /**
     * 记录DEBUG级别日志
     * @param tag 日志标签
     * @param message 日志消息
     */
    public static void debug(String tag, String message) {
        // NO-OP - 不执行任何操作
    }

    /**
     * 记录ERROR级别日志
     * @param tag 日志标签
     * @param message 日志消息
     * @param throwable 异常对象
     */
    public static void error(String tag, String message, Throwable throwable) {
        // NO-OP - 不执行任何操作
    }
}

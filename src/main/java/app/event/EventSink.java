package app.event;

/**
 * 事件日志接口
 */
public interface EventSink {
    /**
     * 上报事件.
     *
     * @param action 事件
     * @param label  事件的子分类
     * @param value  事件value
     */
    void logEvent(String category, String action, String label, long value);

    /**
     * 延迟事件上报.
     *
     * @param action 延迟事件
     * @param label  事件的子分类
     * @param value  事件value
     */
    void logEventDelayed(String category, String action, String label, long value);
}

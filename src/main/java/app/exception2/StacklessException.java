package app.exception2;

/**
 * Base exception that does not record a stack trace.
 */
public abstract class StacklessException extends Exception {

    protected static final boolean IN_TEST_RUN = System.getProperty("surefire.test.class.path") != null;
    protected static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    StacklessException() {
    }

    /**
     * Disables filling in the stack trace.
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}

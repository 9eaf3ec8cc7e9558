package app.exception2;

/**
 * Pre-allocated exception without a stack trace, shared as a single instance.
 */
public final class PreallocatedException extends StacklessException {
    private static final PreallocatedException INSTANCE = new PreallocatedException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }

    private PreallocatedException() {
    }

    public static PreallocatedException getInstance() {
        // In a test run a new instance is returned on every call.
        return IN_TEST_RUN ? new PreallocatedException() : INSTANCE;
    }
}

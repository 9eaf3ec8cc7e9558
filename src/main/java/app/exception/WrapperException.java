/*
 * Checked exception whose only constructor wraps a given throwable as its cause.
 */
package app.exception;

public class WrapperException extends Exception {

    public WrapperException(Throwable cause) {
        super(cause);
    }
}

package request;

/**
 * The failure a request hands to its callback: a message and, where the source has one, a code
 * (an HTTP status, or a code the caller sets).
 */
public class RequestError {

    private final int code;
    private final String message;

    public RequestError(String message) {
        this(0, message);
    }

    public RequestError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "RequestError{code=" + code + ", message=" + message + "}";
    }
}

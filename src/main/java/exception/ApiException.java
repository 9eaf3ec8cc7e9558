package exception;

import java.io.IOException;

/**
 * A failed API call with the app's own error code (1: no network) or the server's error status,
 * thrown from the HTTP interceptors so the call fails like any other I/O error.
 */
public class ApiException extends IOException {

    public ApiException(int code, String message) {
        super("[" + code + "] " + message);
    }
}

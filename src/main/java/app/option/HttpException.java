/*
 * IOException that records an HTTP status code, which every constructor also appends to the
 * message.
 */
package app.option;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpException extends IOException {
  private static final long serialVersionUID = 1;

  private final int statusCode;

  public HttpException(int statusCode) {
    this("Http request failed", statusCode);
  }

  public HttpException(String message, int statusCode) {
    this(message, statusCode, null);
  }

  @SuppressWarnings("WeakerAccess")
  public HttpException(String message, int statusCode, @Nullable Throwable cause) {
    // For example, code 404 with the default message gives "Http request failed, status code:
    // 404".
    super(message + ", status code: " + statusCode, cause);
    this.statusCode = statusCode;
  }


}

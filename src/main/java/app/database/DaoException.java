/*
 * Unchecked exception that the DAO layer wraps database and reflection failures in.
 */
package app.database;

public class DaoException extends RuntimeException {
  DaoException(String message) {
    // The one-argument form passes a null cause.
    this(message, (Throwable)null);
  }

  DaoException(String message, Throwable cause) {
    super(message, cause);
  }
}

/*
 * Checked exception that carries only a message string, with no cause.
 */
package app.domain.exception;

public final class ResponseException extends Exception {
    public ResponseException(String message) {
        super(message);
    }
}

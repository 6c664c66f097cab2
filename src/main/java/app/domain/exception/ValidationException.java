/*
 * Checked exception that carries only a message string, with no cause.
 */
package app.domain.exception;

public final class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}

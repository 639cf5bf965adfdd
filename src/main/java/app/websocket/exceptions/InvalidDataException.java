package app.websocket.exceptions;

/**
 * Thrown when frame data breaks the protocol; carries the close code to answer with.
 */
public class InvalidDataException extends Exception {
    public final int closeCode;

    public InvalidDataException(String message, int closeCode) {
        super(message);
        this.closeCode = closeCode;
    }

    public InvalidDataException(Throwable cause, int closeCode) {
        super(cause);
        this.closeCode = closeCode;
    }
}

package app.websocket.exceptions;

/**
 * A frame that can't be read; answered with close code 1002 (protocol error).
 */
public class InvalidFrameException extends InvalidDataException {
    public InvalidFrameException(String message) {
        super(message, 1002);
    }

    public InvalidFrameException(Throwable cause) {
        super(cause, 1002);
    }
}

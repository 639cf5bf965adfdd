/*
 * Exposes a close frame's reason text and code; either getter may throw on malformed data.
 */
package app.websocket;

import app.websocket.exceptions.InvalidDataException;
import app.websocket.exceptions.InvalidFrameException;

public interface CloseFrame extends Framedata {
    String getMessage() throws InvalidDataException;

    int getCloseCode() throws InvalidFrameException;
}

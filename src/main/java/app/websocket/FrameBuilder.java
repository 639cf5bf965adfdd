/*
 * Adds to frame data a payload setter that may reject invalid data.
 */
package app.websocket;

import java.nio.ByteBuffer;

import app.websocket.exceptions.InvalidDataException;

public interface FrameBuilder extends Framedata {
    void setPayload(ByteBuffer byteBuffer) throws InvalidDataException;
}

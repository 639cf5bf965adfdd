/*
 * Describes a websocket frame by its opcode, final-fragment flag, masking flag and payload buffer.
 */
package app.websocket;

import java.nio.ByteBuffer;

public interface Framedata {

    public enum Opcode {
        CONTINUOUS,
        TEXT,
        BINARY,
        PING,
        PONG,
        CLOSING
    }

    boolean isFin();

    Opcode getOpcode();

    boolean isTransferMasked();

    ByteBuffer getPayloadData();
}

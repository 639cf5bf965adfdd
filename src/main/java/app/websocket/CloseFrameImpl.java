/*
 * Models a websocket close frame whose close code and reason text are kept in step with its
 * payload bytes. setPayload reads the first two bytes as an unsigned code, rejects codes that may
 * not be sent, and decodes the rest as the reason. setCodeAndMessage works the other way: it
 * builds those bytes and feeds them back through setPayload, so both paths share the same checks.
 * Code 1005 stands for a frame without a code and yields an empty payload.
 */
package app.websocket;

import java.nio.ByteBuffer;

import app.websocket.exceptions.InvalidDataException;
import app.websocket.exceptions.InvalidFrameException;
import app.websocket.util.TextCodec;

public final class CloseFrameImpl extends BaseFrame implements CloseFrame {
    public static final ByteBuffer EMPTY = ByteBuffer.allocate(0);
    public int closeCode;
    public String message;

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final int getCloseCode() {
        return this.closeCode;
    }

    @Override
    public final ByteBuffer getPayloadData() {
        // Code 1005 means no code was given, so an empty buffer is returned whatever payload was
        // stored.
        if (this.closeCode == 1005) {
            return EMPTY;
        }
        return this.payload;
    }

    @Override
    public final void setPayload(ByteBuffer byteBuffer) throws InvalidDataException {
        this.payload = byteBuffer;
        this.closeCode = 1005;
        // The mark lets reset restore the buffer's position after getShort consumes the code
        // bytes.
        byteBuffer.mark();
        if (byteBuffer.remaining() >= 2) {
            // Placing the short in the low half of a zeroed four-byte buffer reads it as unsigned:
            // bytes 0xFF 0xFF give 65535, not -1.
            ByteBuffer allocate = ByteBuffer.allocate(4);
            allocate.position(2);
            allocate.putShort(byteBuffer.getShort());
            allocate.position(0);
            int i = allocate.getInt();
            this.closeCode = i;
            if (i == 1006 || i == 1015 || i == 1005 || i > 4999 || i < 1000 || i == 1004) {
                throw new InvalidFrameException(new StringBuilder("closecode must not be sent over the wire: ").append(this.closeCode).toString());
            }
        }
        byteBuffer.reset();
        // Fewer than two bytes means there is no code, and the whole payload is decoded as the
        // message.
        if (this.closeCode == 1005) {
            this.message = TextCodec.decode(this.payload);
            return;
        }
        ByteBuffer byteBuffer2 = this.payload;
        int position = byteBuffer2.position();
        try {
            byteBuffer2.position(byteBuffer2.position() + 2);
            this.message = TextCodec.decode(byteBuffer2);
        } catch (IllegalArgumentException e) {
            throw new InvalidFrameException(e);
        } finally {
            // Restoring the position keeps the stored payload starting at the code bytes.
            byteBuffer2.position(position);
        }
    }

    public final void setCodeAndMessage(String str, int i) throws InvalidDataException {
        String str2 = "";
        if (str == null) {
            str = str2;
        }
        // 1015 is turned into 1005 and its message is discarded, so it never reaches the wire
        // check.
        if (i == 1015) {
            i = 1005;
        } else {
            str2 = str;
        }
        if (i == 1005) {
            // Without a code, a reason is an error; otherwise the method returns without building
            // a payload.
            if (str2.length() > 0) {
                throw new InvalidDataException("A close frame must have a closecode if it has a reason", 1002);
            }
            return;
        }
        byte[] b = TextCodec.encode(str2);
        ByteBuffer allocate = ByteBuffer.allocate(4);
        // putInt writes the code big-endian, and moving to position 2 leaves only its low two
        // bytes to copy; code 1000 becomes 0x03 0xE8.
        allocate.putInt(i);
        allocate.position(2);
        ByteBuffer allocate2 = ByteBuffer.allocate(b.length + 2);
        allocate2.put(allocate);
        allocate2.put(b);
        allocate2.rewind();
        // Passing the built buffer through setPayload validates the code and sets closeCode and
        // message.
        setPayload(allocate2);
    }

    @Override
    public final String toString() {
        return super.toString() + "code: " + this.closeCode;
    }

    public CloseFrameImpl() {
        super(Framedata.Opcode.CLOSING);
        this.fin = true;
    }

    public CloseFrameImpl(String str, int i) throws InvalidDataException {
        super(Framedata.Opcode.CLOSING);
        this.fin = true;
        setCodeAndMessage(str, i);
    }

    public CloseFrameImpl(int i) throws InvalidDataException {
        super(Framedata.Opcode.CLOSING);
        this.fin = true;
        setCodeAndMessage("", i);
    }
}

/*
 * Message metadata built from a default instance, an info string and an object array. The
 * constructor decodes a flags integer from the start of the string, and getSyntax and
 * isMessageSetWireFormat test its bits.
 */
package app.measurement.internal;

public final class RawMessageInfo implements MessageInfo {
    public final MessageLite defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(GeneratedMessageLite generatedMessageLite, String info, Object[] objects) {
        this.defaultInstance = generatedMessageLite;
        this.info = info;
        this.objects = objects;
        char charAt = info.charAt(0);
        // A first char below 55296 is the whole flags value; a first char of 1 gives flags 1.
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // Flags span several chars, 13 bits each, until a char below the surrogate range
        int c = charAt & 8191;
        int i = 13;
        int i2 = 1;
        while (true) {
            int i3 = i2 + 1;
            char charAt2 = info.charAt(i2);
            if (charAt2 >= 55296) {
                c |= (charAt2 & 8191) << i;
                i += 13;
                i2 = i3;
            } else {
                // The terminating char is added in full above the bits gathered so far. For
                // example, 0xE000 contributes 0, and a following 3 gives 3 << 13 = 24576.
                this.flags = c | (charAt2 << i);
                return;
            }
        }
    }

    @Override // app.measurement.internal.MessageInfo
    public final Syntax getSyntax() {
        // Bit 1 wins over bit 4, so flags 5 reads as PROTO2. Only values with bit 4 set and bit 1
        // clear read as EDITIONS, and all others read as PROTO3.
        if ((this.flags & 1) != 0) {
            return Syntax.PROTO2;
        }
        if ((this.flags & 4) == 4) {
            return Syntax.EDITIONS;
        }
        return Syntax.PROTO3;
    }

    @Override // app.measurement.internal.MessageInfo
    public final boolean isMessageSetWireFormat() {
        return (this.flags & 2) == 2;
    }

    public final String getInfo() {
        return this.info;
    }

    public final Object[] getObjects() {
        return this.objects;
    }

    @Override // app.measurement.internal.MessageInfo
    public final MessageLite getDefaultInstance() {
        return this.defaultInstance;
    }
}

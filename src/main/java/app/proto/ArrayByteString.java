/*
 * Wraps a byte array as a fixed-size byte sequence, checking and caching its length once in the
 * constructor. byteAt bounds-checks every read. internalByteAt reads directly, for callers that
 * have already checked the index. validate has nothing to check.
 */
package app.proto;

import app.callbacks.FormatHelper;

public final class ArrayByteString extends LiteralByteSequence {
    public final int size;

    public ArrayByteString(byte[] bArr) {
        super(bArr);
        ByteSequence.checkSize(bArr.length);
        this.size = bArr.length;
    }

    @Override // app.proto.ByteSequence
    public final byte byteAt(int i) {
        int i2 = this.size;
        // One test covers both bounds. For size 4 and index 4, (4 - 5) | 4 is negative, and any
        // negative index also makes the OR negative.
        if (((i2 - (i + 1)) | i) >= 0) {
            return this.bytes[i];
        }
        if (i < 0) {
            throw new ArrayIndexOutOfBoundsException(FormatHelper.build(22, "Index < 0: ", i));
        }
        StringBuilder sb2 = new StringBuilder(40);
        sb2.append("Index > length: ");
        sb2.append(i);
        sb2.append(", ");
        sb2.append(i2);
        throw new ArrayIndexOutOfBoundsException(sb2.toString());
    }

    @Override // app.proto.ByteSequence
    public final void validate() {
    }

    @Override // app.proto.ByteSequence
    public final byte internalByteAt(int i) {
        return this.bytes[i];
    }

    @Override // app.proto.ByteSequence
    public final int size() {
        return this.size;
    }
}

/*
 * Protobuf-lite style message with an int status and a long value. Each field has a presence bit
 * in bitField, set by its static setter and tested by hasStatus or hasValue. invokeMethod answers
 * the GeneratedMessageLite base's requests for new instances, builders, message info, the default
 * instance and a lazily created shared parser.
 */
package app.measurement.internal;

public final class LongValueProto extends GeneratedMessageLite<LongValueProto, LongValueProto.Builder> implements MessageLiteOrBuilder {
    /**
     * Bit 1 marks status and bit 2 marks value, so a message with both set has bitField 3.
     */
    private int bitField;
    private int status;
    private long value;
    private static volatile Parser<LongValueProto> PARSER;
    private static final LongValueProto DEFAULT_INSTANCE = new LongValueProto();

    public static final class Builder extends GeneratedMessageLite.GeneratedBuilder<LongValueProto, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(LongValueProto.DEFAULT_INSTANCE);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(LongValueProto.class, DEFAULT_INSTANCE);
    }

    public static LongValueProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setStatus(LongValueProto longValueProto, int i) {
        longValueProto.bitField |= 1;
        longValueProto.status = i;
    }

    public static void setValue(LongValueProto longValueProto, long j) {
        longValueProto.bitField |= 2;
        // Setting the value 0 still marks it present, so hasValue tells an explicit 0 apart from
        // an unset field.
        longValueProto.value = j;
    }

    @Override // app.measurement.internal.GeneratedMessageLite
    public final Object invokeMethod(int i) {
        // i is one-based: MethodSwitchMap.ordinals[i - 1] selects the case, and an unmapped value
        // throws UnsupportedOperationException.
        switch (MethodSwitchMap.ordinals[i - 1]) {
            case 1:
                return new LongValueProto();
            case 2:
                return new Builder();
            case 3: {
                Object[] objArr = {"", "", ""};
                LongValueProto longValueProto = DEFAULT_INSTANCE;
                return new RawMessageInfo(longValueProto, "", objArr);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // Double-checked locking on the volatile PARSER makes concurrent first callers
                // share one parser instance.
                Parser<LongValueProto> parser = PARSER;
                if (parser == null) {
                    synchronized (LongValueProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultParser<>();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final boolean hasValue() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasStatus() {
        return (this.bitField & 1) != 0;
    }

    public final int getStatus() {
        return this.status;
    }

    public final long getValue() {
        // Returns 0 when hasValue is false.
        return this.value;
    }
}

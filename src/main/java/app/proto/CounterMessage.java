/*
 * A message with count, total, limit, offset and two boolean fields, built through CounterBuilder.
 * dynamicMethod answers the runtime's numbered requests, and its schema info carries the
 * CountModes and LimitModes verifiers. The default instance is built and registered when the class
 * loads.
 */
package app.proto;

import app.ui.vector.LimitModes;

public final class CounterMessage extends LiteMessage implements ProtoMessageOrBuilder {
    private static final CounterMessage DEFAULT_INSTANCE;
    private boolean active_;
    private int bitField0_;
    private int count_;
    private boolean enabled_;
    private int limit_;
    private int offset_;
    private int total_;

    static {
        CounterMessage counterMessage = new CounterMessage();
        DEFAULT_INSTANCE = counterMessage;
        LiteMessage.registerDefaultInstance(CounterMessage.class, counterMessage);
    }

    @Override // app.proto.LiteMessage
    public final Object dynamicMethod(LiteMessage message, int i) {
        // Code 1 returns the initialized flag, 3 the schema info, 4 a new message, 5 a
        // CounterBuilder and 6 the default instance. Other codes return null.
        int ordinal = i - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new CounterBuilder();
                }
                return new CounterMessage();
            }
            Object[] objArr = {"", "", "", enums.CountModes.VERIFIER, "", "", "", LimitModes.VERIFIER, ""};
            CounterMessage counterMessage = DEFAULT_INSTANCE;
            return new MessageInfo(counterMessage, "", objArr);
        }
        return (byte) 1;
    }

    public static CounterMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

/*
 * A message with a count, an id and a nested ModeMessage. For the builder request it returns
 * ConfigDefaultBuilder(1), the variant seeded from this message's default instance. Its schema
 * info carries the SessionModes verifier, and the default instance is registered when the class
 * loads.
 */
package app.proto;

public final class SessionMessage extends LiteMessage implements ProtoMessageOrBuilder {
    private static final SessionMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private int count_;
    private int id_;
    private ModeMessage mode_;

    static {
        SessionMessage sessionMessage = new SessionMessage();
        DEFAULT_INSTANCE = sessionMessage;
        LiteMessage.registerDefaultInstance(SessionMessage.class, sessionMessage);
    }

    @Override // app.proto.LiteMessage
    public final Object dynamicMethod(LiteMessage message, int i) {
        // Code 1 returns the initialized flag, 3 the schema info, 4 a new instance, 5 the builder
        // and 6 the default instance. Other codes return null.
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
                    return new ConfigDefaultBuilder(1);
                }
                return new SessionMessage();
            }
            Object[] objArr = {"", "", modes.SessionModes.VERIFIER, "", ""};
            SessionMessage sessionMessage = DEFAULT_INSTANCE;
            return new MessageInfo(sessionMessage, "", objArr);
        }
        return (byte) 1;
    }

    public static SessionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

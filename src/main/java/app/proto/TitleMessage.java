/*
 * A message with one title string, empty by default. For the builder request it returns
 * ValueBuilder, which is seeded from this class's default instance. The default instance is
 * registered when the class loads.
 */
package app.proto;

public final class TitleMessage extends LiteMessage implements ProtoMessageOrBuilder {
    private static final TitleMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private String title_ = "";

    static {
        TitleMessage titleMessage = new TitleMessage();
        DEFAULT_INSTANCE = titleMessage;
        LiteMessage.registerDefaultInstance(TitleMessage.class, titleMessage);
    }

    @Override // app.proto.LiteMessage
    public final Object dynamicMethod(LiteMessage message, int i) {
        // Code 1 returns the initialized flag, 3 the schema info, 4 a new instance, 5 a
        // ValueBuilder and 6 the default instance. Other codes return null.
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
                    return new ValueBuilder();
                }
                return new TitleMessage();
            }
            Object[] objArr = {"", ""};
            TitleMessage titleMessage = DEFAULT_INSTANCE;
            return new MessageInfo(titleMessage, "", objArr);
        }
        return (byte) 1;
    }

    public static TitleMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

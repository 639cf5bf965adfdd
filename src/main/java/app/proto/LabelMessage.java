/*
 * A message holding a label and a subtitle string, both empty by default. setLabel is the static
 * mutator that builders use. dynamicMethod answers the runtime's numbered requests and returns a
 * LabelBuilder for the builder request. The default instance is made and registered when the class
 * loads.
 */
package app.proto;

public final class LabelMessage extends LiteMessage implements ProtoMessageOrBuilder {
    private static final LabelMessage DEFAULT_INSTANCE;
    /**
     * Bit 0 marks the label as set.
     */
    private int bitField0_;
    private String label_ = "";
    private String subtitle_ = "";

    static {
        LabelMessage labelMessage = new LabelMessage();
        DEFAULT_INSTANCE = labelMessage;
        LiteMessage.registerDefaultInstance(LabelMessage.class, labelMessage);
    }

    public static LabelBuilder newBuilder() {
        return (LabelBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setLabel(LabelMessage labelMessage, String str) {
        // getClass() throws NullPointerException for a null str before any state changes, so null
        // never reaches label_.
        str.getClass();
        labelMessage.bitField0_ |= 1;
        labelMessage.label_ = str;
    }

    @Override // app.proto.LiteMessage
    public final Object dynamicMethod(LiteMessage message, int i) {
        // Code 1 returns the initialized flag, 3 the schema info, 4 a new instance, 5 a
        // LabelBuilder and 6 the default instance. Other codes return null.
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
                    return new LabelBuilder(0);
                }
                return new LabelMessage();
            }
            Object[] objArr = {"", "", ""};
            LabelMessage labelMessage = DEFAULT_INSTANCE;
            return new MessageInfo(labelMessage, "", objArr);
        }
        return (byte) 1;
    }

    public static LabelMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

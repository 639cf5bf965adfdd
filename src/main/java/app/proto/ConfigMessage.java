/*
 * Holds a configuration message with a header, details, a list of entries and an int list, plus
 * static mutators that builders call to change an instance. addAllItems first turns an immutable
 * int list into a growable copy, then appends each option's number. dynamicMethod answers the
 * runtime's numbered requests: the initialized flag, schema info, a new instance, a builder or the
 * default instance. The default instance is created and registered once, when the class loads.
 */
package app.proto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class ConfigMessage extends LiteMessage implements ProtoMessageOrBuilder {
    private static final Tagged TAG = new tags.NumberedTag(2);
    private static final ConfigMessage DEFAULT_INSTANCE;
    /**
     * Bit 0 records that first_ has been set.
     */
    private int bitField0_;
    private ConfigHeader first_;
    private ConfigDetails second_;
    private ProtoList items_ = ArrayProtoList.EMPTY;
    private IntProtoList third_ = IntArrayProtoList.EMPTY;

    static {
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        LiteMessage.registerDefaultInstance(ConfigMessage.class, configMessage);
    }

    public static ConfigBuilder newBuilder() {
        return (ConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Stores the header with no null check and marks it present in bit 0.
     */
    public static void setFirst(ConfigMessage configMessage, ConfigHeader header) {
        configMessage.first_ = header;
        configMessage.bitField0_ |= 1;
    }

    public static void addAllItems(ConfigMessage configMessage, ArrayList arrayList) {
        IntProtoList list = configMessage.third_;
        // Replaces an immutable list with a growable copy before adding.
        if (!((AbstractProtoList) list).mutable) {
            IntArrayProtoList arrayList2 = (IntArrayProtoList) list;
            int i2 = arrayList2.size;
            // Doubles the capacity, or uses 10 for an empty list, so a list of 6 grows to 12. The
            // next check throws when i2 + i2 overflows to a value below i2.
            int capacity = i2 == 0 ? 10 : i2 + i2;
            if (capacity < i2) {
                throw new IllegalArgumentException();
            }
            // Copies into the larger array but keeps the old element count, so the slots past size
            // are spare room.
            configMessage.third_ = new IntArrayProtoList(Arrays.copyOf(arrayList2.array, capacity), arrayList2.size);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ConfigOption option = (ConfigOption) it.next();
            IntProtoList target = configMessage.third_;
            // Each option is stored as its numeric value, not as the object.
            int number = option.number();
            ((IntArrayProtoList) target).addInt(number);
        }
    }

    @Override // app.proto.LiteMessage
    public final Object dynamicMethod(LiteMessage message, int i) {
        // Request codes are 1-based. Code 1 returns the initialized flag (byte 1), 3 the schema
        // info, 4 a new message, 5 a builder and 6 the default instance. Any other code, including
        // 2, returns null.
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
                    return new ConfigBuilder(0);
                }
                return new ConfigMessage();
            }
            Object[] objArr = {"", "", "", "", ConfigEntry.class, "", ConfigOption.verifier()};
            ConfigMessage configMessage = DEFAULT_INSTANCE;
            return new MessageInfo(configMessage, "", objArr);
        }
        return (byte) 1;
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

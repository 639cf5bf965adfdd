/*
 * Builder for ConfigMessage. Both constructors seed from the same default instance, and the int
 * argument is not read.
 */
package app.proto;

public final class ConfigBuilder extends LiteMessageBuilder {
    public ConfigBuilder() {
        super(ConfigMessage.getDefaultInstance());
    }

    public ConfigBuilder(int i) {
        super(ConfigMessage.getDefaultInstance());
    }
}

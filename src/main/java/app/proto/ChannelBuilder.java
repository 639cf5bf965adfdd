/*
 * Builder for ChannelMessage, seeded from its shared default instance.
 */
package app.proto;

public final class ChannelBuilder extends LiteMessageBuilder {
    public ChannelBuilder() {
        super(ChannelMessage.getDefaultInstance());
    }
}

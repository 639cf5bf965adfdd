/*
 * Builder for HandlerMessage, seeded from that message's shared default instance.
 */
package app.proto;

public final class HandlerBuilder extends LiteMessageBuilder {
    public HandlerBuilder() {
        super(HandlerMessage.getDefaultInstance());
    }
}

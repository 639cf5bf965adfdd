/*
 * Builder for TitleMessage, seeded from its shared default instance.
 */
package app.proto;

public final class ValueBuilder extends LiteMessageBuilder {
    public ValueBuilder() {
        super(TitleMessage.getDefaultInstance());
    }
}

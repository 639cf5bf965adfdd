/*
 * Builder seeded from SessionDataMessage's shared default instance.
 */
package app.proto;

public final class SessionBuilder extends LiteMessageBuilder {
    public SessionBuilder() {
        super(SessionDataMessage.getDefaultInstance());
    }
}

/*
 * Builder whose seed depends on its argument: 1 picks SessionMessage's default instance, and any
 * other value picks ModeMessage's.
 */
package app.proto;

public final class ConfigDefaultBuilder extends LiteMessageBuilder {
    public ConfigDefaultBuilder(int i) {
        super(i != 1 ? ModeMessage.getDefaultInstance() : SessionMessage.getDefaultInstance());
    }
}

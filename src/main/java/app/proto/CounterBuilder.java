package app.proto;

public final class CounterBuilder extends LiteMessageBuilder {
    public CounterBuilder() {
        super(CounterMessage.getDefaultInstance());
    }
}

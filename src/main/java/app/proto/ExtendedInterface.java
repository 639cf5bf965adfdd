package app.proto;

public interface ExtendedInterface extends ProtoList {
}

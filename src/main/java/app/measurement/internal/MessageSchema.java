/*
 * Operations on messages of type T: size, hash, equality, initialization check, freezing, merging,
 * writing, parsing from a byte range and creating new instances.
 */
package app.measurement.internal;

import java.io.IOException;

public interface MessageSchema<T> {
    int getSerializedSize(T t);

    int hashCode(T t);

    boolean isInitialized(T t);

    void makeImmutable(T t);

    void writeTo(Object message, OutputWriter writer) throws IOException;

    void mergeFrom(T t, T t2);

    GeneratedMessageLite newInstance();

    void parseFrom(T t, byte[] bArr, int i, int i2, ExtensionRegistryLite extensionRegistryLite) throws IOException;

    boolean equals(T t, T t2);
}

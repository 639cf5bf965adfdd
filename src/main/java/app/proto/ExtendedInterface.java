/*
 * Interface that adds nothing to ProtoList beyond its own type.
 */
package app.proto;

import app.measurement.internal.ProtoList;

public interface ExtendedInterface extends ProtoList {
}

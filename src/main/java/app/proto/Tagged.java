/*
 * Marker interface with no members, the declared type of tag objects such as ConfigMessage's TAG.
 */
package app.proto;

public interface Tagged {
}

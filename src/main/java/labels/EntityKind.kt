/*
 * Two entity kinds, each exposing a fixed prefix string through Prefixed.
 */
package labels

internal enum class EntityKind(override val prefix: String) : Prefixed {
    CATEGORY(prefix = "Category"),
    SERVICE(prefix = "Service"),
}

/*
 * Sealed interface that gives each implementing kind a fixed prefix string.
 */
package labels

internal sealed interface Prefixed {

    val prefix: String
}

/*
 * Provider with no members of its own; its companion creates two distinct shared instances on
 * first access.
 */
package app.ui.action

import app.proto.ProtoProvider

class NoOpProvider : ProtoProvider {
    companion object {
        val firstInstance = NoOpProvider()
        val secondInstance = NoOpProvider()
    }
}

/*
 * A zero-argument callback that does nothing, for use wherever a () -> Unit is required but no
 * action is wanted.
 */
package audiobook.ui

import kotlin.jvm.internal.Lambda

class NoOpLambda : Lambda<Unit>(0), () -> Unit {
    override fun invoke() = Unit
}

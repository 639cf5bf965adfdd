/*
 * A Runnable whose run does nothing, for places that require an action.
 */
package app.subscription

import java.lang.Runnable as Action

class NoOpAction : Action {
    override fun run() {
        //do nothing
    }
}

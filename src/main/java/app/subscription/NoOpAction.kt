package app.subscription

import app.action.Action

/**
 * run has no effect, so invoking it any number of times changes nothing.
 */
class NoOpAction : Action {
    override fun run() {
        //do nothing
    }
}

/*
 * Delivers the result's drawable to the target at once, with no animation; its stateless Factory
 * is the one Transition.Factory.DEFAULT uses.
 */
package app.transition

import app.request2.ApiRequestHeadersConfig
import app.request2.FeatureFlags
import app.request2.SuccessResult

/** Set the new [Drawable] immediately. */
class NoTransition(
  private val target: TransitionTarget,
  private val dataSource: ApiRequestHeadersConfig,
) : Transition {

  override fun transition() {
    // A SuccessResult goes to onDrawableStart and FeatureFlags to onDrawableStop; any other result
    // is ignored.
    when (dataSource) {
      is SuccessResult -> target.onDrawableStart(dataSource.drawable)
      is FeatureFlags -> target.onDrawableStop(dataSource.drawable)
    }
  }

  class Factory : Transition.Factory {
    override fun create(target: TransitionTarget, result: ApiRequestHeadersConfig) =
      NoTransition(target, result)

    /**
     * The Factory holds no state, so any two instances compare equal and share one class-based
     * hash.
     */
    override fun equals(other: Any?) = other is Factory

    override fun hashCode() = javaClass.hashCode()
  }
}

/*
 * A callable that does nothing, used as an inert button click.
 */
package plancard

object PlanCardNoOp: () -> Unit {
    override fun invoke() {
    }

}

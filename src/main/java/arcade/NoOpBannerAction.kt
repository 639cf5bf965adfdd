/*
 * A single callback object that performs no work when invoked.
 */
package arcade

object NoOpBannerAction : () -> Unit {
    override fun invoke() {
    }
}

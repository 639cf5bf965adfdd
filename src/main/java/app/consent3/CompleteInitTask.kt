/*
 * Reports the held controller to the launcher as a successful initialization result when invoked.
 */
package app.consent3

class CompleteInitTask(
    result: ServiceLocator2Holder
) : () -> Unit {
    private val result: ConsentUiController = result

    override fun invoke() {
        UsercentricsLauncher.finishInitialization(
            result = Result.success(result)
        )
    }
}

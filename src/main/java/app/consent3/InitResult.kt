/*
 * Carries either the ready controller or the Throwable that stopped initialization.
 */
package app.consent3

sealed class InitResult {
    class Success(val result: ConsentUiController) : InitResult()
    class Failure(val error: Throwable) : InitResult()

    companion object
}
